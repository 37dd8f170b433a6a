/*
 * One-shot task: calls queryDelay on the timer thread, then posts message 1 so the handler shows
 * the wait dialog and starts polling.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class OperationStartTask extends TimerTask {
	final DelayOperationFragment fragment;
	OperationStartTask(DelayOperationFragment f){
		fragment = f;
	}

	@Override
	public void run() {
		fragment.queryDelay();
        Message message = new Message();
        message.what = 1;
        fragment.handler.sendMessage(message);
	}

}
