/*
 * Timer task that posts a new Message with what 1 to the activity's listHandler, which moves the
 * work from the timer thread onto that handler.
 */
package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
    final ListDeviceActivity activity;

    ConnectTimeoutTask(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.listHandler.sendMessage(msg);
    }
}
