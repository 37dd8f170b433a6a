/*
 * Timer task that posts a what 1 message to sendHandler, so each send runs on the handler's
 * thread.
 */
package com.oblator.irswitch;

import android.os.Message;

import java.util.TimerTask;

class ZidingyiTimerTask extends TimerTask {
    final ZidingyiFragment fragment;

    ZidingyiTimerTask(ZidingyiFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		fragment.sendHandler.sendMessage(message);
	}
}
