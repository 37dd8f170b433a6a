/*
 * Timer task that takes one minute off DelayOperationFragment's delay on each run, cancels itself
 * at zero, and posts message 3 so the handler refreshes the display.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class OperationCountdownTask extends TimerTask {
	final DelayOperationFragment fragment;
	OperationCountdownTask(DelayOperationFragment f){
		fragment = f;
	}

	@Override
	public void run() {
		fragment.delayMinutes --;
		if (fragment.delayMinutes == 0)
			cancel();
        Message message = new Message();
        message.what = 3;
        fragment.handler.sendMessage(message);
	}

}
