/*
 * Posts message code 1 to the fragment's handler on each run, so seek-bar updates run on that
 * handler's thread, not the timer thread.
 */
package com.oblator.irswitch.scene;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	ProgressTimerTask(AirSceneFragment sceneFragment) {
		this.sceneFragment = sceneFragment;
	}

	final AirSceneFragment sceneFragment;

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		this.sceneFragment.handler.sendMessage(msg);
	}
}
