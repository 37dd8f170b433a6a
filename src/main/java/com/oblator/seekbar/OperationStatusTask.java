/*
 * Timer task that posts message 2 on each run, making OperationHandler resend the set command with
 * the delay and switch state.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class OperationStatusTask extends TimerTask {
	final DelayOperationFragment fragment;
	OperationStatusTask(DelayOperationFragment f){
		fragment = f;
	}

	@Override
	public void run() {
        Message message = new Message();
        message.what = 2;
        fragment.handler.sendMessage(message);
	}

}
