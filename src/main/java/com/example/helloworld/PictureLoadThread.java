/*
 * Background thread that decodes each picture in AllPictureActivity's static pictureList at
 * reduced size, scales it with the activity's scaleBitmap and stores it in the activity's adapter
 * under its path. It notifies the activity's handler with message 1 after each picture. The
 * activity's running flag is checked before each picture and again before each notice, so clearing
 * it stops the loop and suppresses UI messages.
 */
package com.example.helloworld;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;

/**
 * 加载图片的线程
 */
class PictureLoadThread extends Thread {
	final AllPictureActivity activity;

	PictureLoadThread(AllPictureActivity activityRef) {
		super();
		activity = activityRef;
	}

	@Override
	public void run() {
		for (int i = 0; i < AllPictureActivity.pictureList.size(); ++i) {
			// Checked at the start of each pass. A picture already being decoded still finishes
			// and is saved.
			if (!activity.running) {
				break;
			}

			String picpath = (String) ((Map) AllPictureActivity.pictureList.get(i)).get("path");

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// 把图片的长宽缩小
			opts.inSampleSize = 6;
			// decodeFile may return null for an unreadable path. That null is passed on to
			// scaleBitmap unchanged.
			Bitmap orgBitmap = BitmapFactory.decodeFile(picpath, opts);
			Bitmap bitmapTmp = activity.scaleBitmap(orgBitmap);
			activity.adapter.save(bitmapTmp, picpath, 0);
			if (activity.running) {
				// Sent once per picture, so the handler sees one message for each bitmap saved.
				activity.handler.sendEmptyMessage(1);
			}
		}
		super.run();
	}

}
