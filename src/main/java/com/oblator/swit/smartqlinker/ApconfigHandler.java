/*
 * Handles what=0x03 on the handler's thread: the "msg" int is incremented, stored in
 * udpSearcher.count and passed to sendCommand. Other codes are ignored.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * AP配网Activity的Handler
 */
class ApconfigHandler extends Handler {
    /**
     * Weak, so a queued message does not keep a gone activity alive; after collection
     * handleMessage returns early.
     */
    WeakReference activityRef;

    public ApconfigHandler(ApconfigActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ApconfigActivity self = (ApconfigActivity) activityRef.get();
        if (self == null)
            return;
        switch (msg.what) {
            case 0x03:
                int value = msg.getData().getInt("msg");
                // Example: msg 2 stores count 3 and sends command 3.
                value++;
                self.udpSearcher.count = value;
                self.sendCommand(self.udpSearcher.count);
                break;
        }
    }
}
