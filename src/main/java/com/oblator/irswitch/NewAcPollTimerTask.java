/*
 * Timer task that posts a what 1 message to the fragment's handler, so each send happens on the
 * handler's thread.
 */
package com.oblator.irswitch;

import android.os.Message;

import java.util.TimerTask;

class NewAcPollTimerTask extends TimerTask {

    final NewAcFragment fragment;

    NewAcPollTimerTask(NewAcFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
        fragment.handler.sendMessage(msg);
	}

}
