/*
 * Handler that clears ShowCameraPictureActivity's loadingPictures flag when message 1 arrives and
 * ignores every other code.
 */
package com.example.helloworld;

import android.os.Handler;
import android.os.Message;

class ShowPictureHandler extends Handler {
	final ShowCameraPictureActivity activity;

	ShowPictureHandler(ShowCameraPictureActivity activityRef) {
		this.activity = activityRef;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingPictures = false;
			break;
		default:
			break;
		}
	}
}
