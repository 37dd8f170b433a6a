package com.example.helloworld;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The remote recordings list: message 1 brings one file name (obj), arg1 = 1 after the last one. */
class RemoteFileHandler extends Handler {
	final PlayRemoteListActivity activity;

	RemoteFileHandler(PlayRemoteListActivity activityRef) {
		super(Looper.getMainLooper());
		activity = activityRef;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showFile(msg);
	}
}
