/*
 * Timer task in which each run posts a fresh Message with what 5 to the activity's timerHandler,
 * so a repeating schedule produces one message per period.
 */
package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ListDeviceActivity activity;

    CountdownTask(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 5;
        activity.timerHandler.sendMessage(msg);
    }
}
