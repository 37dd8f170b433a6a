package com.example.helloworld;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The day's picture grid: message 1, a thumbnail is ready; the progress goes once all are. */
class ThumbnailReadyHandler extends Handler {
	final AllPictureActivity activity;

	ThumbnailReadyHandler(AllPictureActivity activityRef) {
		super(Looper.getMainLooper());
		activity = activityRef;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.adapter.notifyDataSetChanged();
		if (activity.adapter.thumbnailCount() >= AllPictureActivity.pictureList.size()) {
			activity.progressView.setVisibility(View.GONE);
		}
	}
}
