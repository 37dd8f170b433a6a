/*
 * One-shot timer task. After its delay it posts a message from the timer thread to the activity's
 * uiHandler, which does the UI work.
 */
package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask{

    final StartCaptureClickListener owner;
    final Timer timer;
    DelayedRefreshTask(StartCaptureClickListener owner, Timer timer){
        this.owner = owner;
        this.timer = timer;
    }
    
    @Override
    public void run() {
        Message msg = new Message();
        // RefreshHandler treats what 1 as the signal to dismiss the wait dialog.
        msg.what = 1;
        owner.activity.uiHandler.sendMessage(msg);
        // The task runs once, so its timer's thread is ended here.
        timer.cancel();

    }
}
