/*
 * Timer task that posts message 5 on each run, so OperationHandler resends the query on the main
 * thread and counts the try.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class OperationRepeatTask extends TimerTask {
	final DelayOperationFragment fragment;
	OperationRepeatTask(DelayOperationFragment f){
		fragment = f;
	}

	@Override
	public void run() {
        Message message = new Message();
        message.what = 5;
        fragment.handler.sendMessage(message);	
	}

}
