package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

/**
 * Receives CollectActivity's link messages. A status report (what 3, frame in "msgdata") hands
 * the offset of the device's MAC (kind, value, lock and alarm follow it), the frame, its net kind
 * (5 LAN, 6 relay) and its value to handleReceived.
 */
class CollectHandler extends Handler {
    final CollectActivity activity;

    CollectHandler(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3 && msg.arg1 > 0) {
            byte[] data = msg.getData().getByteArray("msgdata");
            if (data[0] == (byte) 0xAA && data[2] == 10) {
                activity.handleReceived(4, data, (byte) 5, data[11]);
            } else if (data[0] == (byte) 0xCC && data[14] == 10) {
                activity.handleReceived(16, data, (byte) 6, data[23]);
            }
        }
    }
}
