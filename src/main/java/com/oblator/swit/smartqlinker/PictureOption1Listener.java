package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Camera button of the picture dialogs. Closes the dialog and takes a photo into
 * <external storage>/xiaoma.jpg with request code 11; the host then crops that file. SenceActivity
 * and ListDeviceActivity run inside the tab host, so they start through their parent, which hands
 * the result back.
 */
class PictureOption1Listener implements View.OnClickListener {
	final AlertDialog dialog;
	final Activity starter;

	PictureOption1Listener(SenceActivity activity) {
		this.dialog = activity.dialog;
		this.starter = activity.getParent();
	}

	PictureOption1Listener(ListDeviceActivity activity) {
		this.dialog = activity.dialog;
		this.starter = activity.getParent();
	}

	PictureOption1Listener(Group1FolderActivity activity) {
		this.dialog = activity.dialog;
		this.starter = activity;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
		this.starter.startActivityForResult(intent, 11);
	}
}
