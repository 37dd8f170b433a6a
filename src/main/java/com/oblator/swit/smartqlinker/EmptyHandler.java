/*
 * Handler bound to the activity whose handleMessage does nothing, so any message sent to it is
 * consumed without effect.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

/**
 * 空处理器，handleMessage中不做任何处理。
 */
class EmptyHandler extends Handler {
    final ListDeviceActivity activity;

    EmptyHandler(ListDeviceActivity activity) {
        this.activity = activity;
    }

    /** 不处理任何消息 */
    public void handleMessage(Message msg) {
    }
}
