/*
 * Handler for the device list screen: a message whose what is 1 dismisses the activity's progress
 * dialog, and every message is then passed on to the base Handler.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
    final ListDeviceActivity activity;

    ActivityMessageHandler(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.dismissProgress();
        }

        super.handleMessage(msg);
    }
}
