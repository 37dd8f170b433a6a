/*
 * Timer task that only posts message 2, so that each resend of the set command runs on the
 * handler's thread.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class DelayQueryTask extends TimerTask {
	final DelayTimeFragment fragment;
	DelayQueryTask(DelayTimeFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		Message message = new Message();
        message.what = 2;
        fragment.handler.sendMessage(message);
	}
}
