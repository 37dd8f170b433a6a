package com.example.helloworld;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MyFragment fragment;

    RefreshTimerTask(MyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs on the timer thread, so it only posts message 1 to the fragment's resolution handler.
     */
    public void run() {
        Message message = new Message();
        message.what = 1;
        fragment.resolution.sendMessage(message);
    }
}
