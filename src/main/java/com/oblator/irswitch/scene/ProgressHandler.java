package com.oblator.irswitch.scene;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	ProgressHandler(AirSceneFragment sceneFragment) {
		this.sceneFragment = sceneFragment;
	}

	final AirSceneFragment sceneFragment;

	/**
	 * Message 1 moves the seek bar to the fragment's progress. Other codes go only to the base
	 * handler.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.sceneFragment.logDebug("------------更新");
			this.sceneFragment.circleSeekBar
					.setProgress(this.sceneFragment.progress);
		}
		super.handleMessage(msg);
	}
}
