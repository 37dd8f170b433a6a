/*
 * Receives messages and passes device byte payloads to the activity. The weak reference lets a
 * destroyed activity be garbage-collected while messages are still queued, and such messages are
 * dropped.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler for device messages in the sence activity.
 * Delegates incoming data to handleDeviceData for parsing.
 */
class SenceMessageHandler extends Handler {

    WeakReference activityRef;

    public SenceMessageHandler(SenceActivity activity) {
        activityRef = new WeakReference<SenceActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SenceActivity activity = (SenceActivity)activityRef.get();
        if (activity == null)
            return;
        switch (msg.what) {
            case 3:
                // Only what 3 with a positive arg1 is handled. The bytes come from the msgdata key
                // of the message's bundle.
                if (msg.arg1 > 0) {
                    byte[] byteMsg = msg.getData().getByteArray("msgdata");
                    activity.handleDeviceData(byteMsg);
                }
                break;
        }
    }
}
