package com.oblator.swit.smartqlinker;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时发送轮询任务：向 UI 线程发送消息
 */
class SendPollTimerTask extends TimerTask {
    final Group1FolderActivity activity;

    SendPollTimerTask(Group1FolderActivity host) {
        activity = host;
    }

    /**
     * This runs on the Timer thread. Posting what=1 moves the send onto timerHandler's thread.
     */
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.timerHandler.sendMessage(msg);
    }
}
