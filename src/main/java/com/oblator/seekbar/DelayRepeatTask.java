/*
 * Timer task that posts message 5 on each tick, making DelayHandler resend the query on the main
 * thread and count the try.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class DelayRepeatTask extends TimerTask {
	final DelayTimeFragment fragment;
	DelayRepeatTask(DelayTimeFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		Message message = new Message();
        message.what = 5;
        fragment.handler.sendMessage(message);
	}
}
