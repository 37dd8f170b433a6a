package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery button of the picture dialogs. Closes the dialog and picks an image with request code
 * 10; the host then crops the returned URI. SenceActivity and ListDeviceActivity run inside
 * the tab host, so they start through their parent, which hands the result back.
 */
class PictureOption2Listener implements View.OnClickListener {
	final AlertDialog dialog;
	final Activity starter;

	PictureOption2Listener(SenceActivity activity) {
		this.dialog = activity.dialog;
		this.starter = activity.getParent();
	}

	PictureOption2Listener(ListDeviceActivity activity) {
		this.dialog = activity.dialog;
		this.starter = activity.getParent();
	}

	PictureOption2Listener(Group1FolderActivity activity) {
		this.dialog = activity.dialog;
		this.starter = activity;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		this.starter.startActivityForResult(intent, 10);
	}
}
