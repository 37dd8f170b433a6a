package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Camera button of ListDeviceActivity's picture dialog. Closes the dialog and takes a photo into
 * <external storage>/xiaoma.jpg with request code 11; handleActivityResult then crops that file.
 * The device list runs inside the tab host, so it starts through its parent, which hands the
 * result back.
 */
class PictureOptionOneListener implements View.OnClickListener {
	final ListDeviceActivity activity;

	PictureOptionOneListener(ListDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.dialog.cancel();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
		this.activity.getParent().startActivityForResult(intent, 11);
	}
}
