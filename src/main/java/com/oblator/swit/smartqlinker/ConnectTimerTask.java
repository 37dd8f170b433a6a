/*
 * One-shot timer task that reaches the activity through the listener that owns it and posts a
 * Message with what 1 to the activity's uiHandler.
 */
package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.TimerTask;

class ConnectTimerTask extends TimerTask {
    final ConnectTimerClickListener owner;

    ConnectTimerTask(ConnectTimerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        owner.activity.uiHandler.sendMessage(msg);
    }
}
