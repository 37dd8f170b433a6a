/*
 * Fires on the Timer thread and posts what=5 to timerHandler, so the countdown text is decremented
 * on the handler's thread.
 */
package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时每秒滴答任务
 */
class CountdownTickTask extends TimerTask {
    final Group1FolderActivity activity;

    CountdownTickTask(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 5;
        activity.timerHandler.sendMessage(msg);
    }
}
