/*
 * Timer task that posts a what 2 message, making the handler move the seek bar on its own thread.
 */
package com.oblator.irswitch;

import android.os.Message;

import java.util.TimerTask;

class NewAcProgressTimerTask extends TimerTask {

    final NewAcFragment fragment;

    NewAcProgressTimerTask(NewAcFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		Message message = new Message();
		message.what = 2;
        fragment.handler.sendMessage(message);
	}

}
