/*
 * One-shot task: sends the first query from the timer thread, then posts message 1 so the handler
 * shows the wait dialog and starts the retries.
 */
package com.oblator.seekbar;

import android.os.Message;

import java.util.TimerTask;

class DelayStartTask extends TimerTask {
	final DelayTimeFragment fragment;
	DelayStartTask(DelayTimeFragment f){
		fragment = f;
	}

	@Override
	public void run() {
        fragment.sendQuery();
		Message message = new Message();
        message.what = 1;
        fragment.handler.sendMessage(message);
	}

}
