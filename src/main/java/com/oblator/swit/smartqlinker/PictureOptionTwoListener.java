package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery button of ListDeviceActivity's picture dialog. Closes the dialog and picks an image
 * with request code 10; handleActivityResult then crops the returned URI. The device list runs
 * inside the tab host, so it starts through its parent, which hands the result back.
 */
class PictureOptionTwoListener implements View.OnClickListener {
	final ListDeviceActivity activity;

	PictureOptionTwoListener(ListDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.dialog.cancel();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		this.activity.getParent().startActivityForResult(intent, 10);
	}
}
