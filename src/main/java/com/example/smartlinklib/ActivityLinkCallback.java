/*
 * Receives search events from the link manager and posts one runnable per event to the activity's
 * handler. The toast and button work then runs on the thread that created that handler, not on the
 * thread that raised the event.
 */
package com.example.smartlinklib;

import android.util.Log;

class ActivityLinkCallback implements LinkCallback {

    final MainActivity activity;
    
    ActivityLinkCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        activity.handler.post(new TimeoutRunnable(this));
    }

    @Override
    public void onDeviceFound(DeviceInfo info) {
    	Log.e("NEWMdule", info.getIp());
        activity.handler.post(new DeviceFoundRunnable(this, info));
    }

    @Override
    public void onFinished() {
        activity.handler.post(new ConfigDoneRunnable(this));
    }
}
