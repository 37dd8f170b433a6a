/*
 * Timer task that posts a message with what 1 to the fragment's handler on each run, so the
 * handler does the sending.
 */
package com.oblator.irswitch;

import android.os.Message;

import java.util.TimerTask;

class DvbRepeatTask extends TimerTask {

	final NewDvbFragment fragment;

	public void run() {
		Message message = new Message();
		message.what = 1;
		fragment.handler.sendMessage(message);
	}

	DvbRepeatTask(NewDvbFragment fragment) {
		this.fragment = fragment;
	}

}
