/*
 * Lets the user crop a picture to a square image and shows the result from a fixed file on
 * external storage. onActivityResult routes by request code: code 1 crops the URI returned by a
 * picker, code 2 crops a fixed camera file, and code 3 (the crop itself) loads AMYPIC/mypic_1.jpg
 * into the image view. cropImage sends the crop intent with a 1:1 aspect ratio and 150×150 output,
 * and only starts it when external storage is mounted. onCreate displays the same file on launch.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.util.Locale;

public class PicCutDemoActivity extends Activity implements View.OnClickListener {
	private ImageView imageView = null;
	private Button cropButton = null;

	/**
	 * Creates the AMYPIC directory if it is missing and returns a file path inside it; for
	 * example, type 1 gives <external>/AMYPIC/mypic_1.jpg, the file that loadPicture and onCreate
	 * read.
	 */
	private String getPicPath(int type) {
		String phonePath = Environment.getExternalStorageDirectory()
				+ "/AMYPIC";
		File dir = new File(phonePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Locale.US keeps the %d digits in ASCII whatever the device locale is.
		String path = String.format(Locale.US, "%s/mypic_%d.jpg", dir, type);

		return path;
	}

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.imageView1);
		cropButton.setOnClickListener(this);
	}

	private void loadPicture(Intent data) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String phonePath = Environment.getExternalStorageDirectory()
					+ "/AMYPIC";
			File file = new File(phonePath, "mypic_" + 1 + ".jpg");
			// decodeFile returns null when the file is missing or cannot be decoded, and the image
			// view is then set to show nothing.
			Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
			imageView.setImageBitmap(picture);
		} else {
			logMessage("e-return");
		}
	}

	private void logMessage(String msg) {
		Log.d("EHOME", msg);
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(getPicPath(1))));
			// Request code 3 routes the crop result to the case 3 branch in onActivityResult,
			// which reads the file written through EXTRA_OUTPUT.
			startActivityForResult(intent, 3);
		} else {
			logMessage("e-return");
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Request code 1 expects the result intent to carry the chosen image URI in its data.
			cropImage(data.getData());
			logMessage("相册裁剪图片");
			break;
		case 2:
			String phonePath = Environment.getExternalStorageDirectory()
					+ "/xiaoma.jpg";
			Uri uri = Uri.fromFile(new File(phonePath));
			cropImage(uri);
			logMessage("拍照裁剪图片");

			break;
		case 3:
			// The picture is read from the fixed file path, so the contents of data are not used
			// beyond this null check.
			if (data != null) {
				loadPicture(data);
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();

		// Shows any previously cropped image at startup; the path is the same one getPicPath(1)
		// builds.
		String phonePath = Environment.getExternalStorageDirectory()
				+ "/AMYPIC";
		File file = new File(phonePath, "mypic_" + 1 + ".jpg");
		Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
		imageView.setImageBitmap(picture);
	}

}
