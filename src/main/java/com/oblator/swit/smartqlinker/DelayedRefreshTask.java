package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask{

    final StartCaptureClickListener owner;
    DelayedRefreshTask(StartCaptureClickListener owner){
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Runs on the Timer thread, so it posts message 1 instead of touching views.
        Message msg = new Message();
        msg.what = 1;
        owner.activity.uiHandler.sendMessage(msg);

    }
}
