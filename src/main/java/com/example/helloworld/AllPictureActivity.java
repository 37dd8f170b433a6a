package com.example.helloworld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's snapshots of a camera as a grid (extras did, list = the files' paths, date); a tap opens the
 * picture viewer. The list is read by PictureLoadTask and the thumbnails made by PictureLoadThread.
 */
public class AllPictureActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/** The pictures shown ("path", "status"), shared with the picture viewer. */
	static List pictureList = new ArrayList();

	PictureGridAdapter adapter;
	ProgressDialog progressDialog;
	int loadState = 0;
	View emptyView;
	boolean hasMore = true;
	View progressView;
	int pageIndex = 0;
	View headerView;
	boolean running = false;
	Handler handler;
	private int thumbnailSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.all_picture);
		Intent intent = getIntent();
		ArrayList<String> paths = intent.getStringArrayListExtra("list");
		((TextView) findViewById(R.id.allpicture_title)).setText(intent.getStringExtra("date"));
		((ImageButton) findViewById(R.id.allpicture_back)).setOnClickListener(this);
		headerView = findViewById(R.id.allpicture_header);
		emptyView = findViewById(R.id.allpicture_empty);
		progressView = findViewById(R.id.allpicture_progress);
		GridView grid = (GridView) findViewById(R.id.allpicture_grid);
		thumbnailSize = getResources().getDisplayMetrics().widthPixels / 4;

		pictureList = new ArrayList();
		adapter = new PictureGridAdapter(this, paths == null ? new ArrayList<String>() : paths);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.dialog_please_wait));
		handler = new ThumbnailReadyHandler(this);
		running = true;
		new PictureLoadTask(this).execute();
	}

	/** Shrinks a decoded picture to the grid's thumbnail width, keeping its shape. */
	Bitmap scaleBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() == 0) {
			return bitmap;
		}
		int height = thumbnailSize * bitmap.getHeight() / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, thumbnailSize, Math.max(1, height), true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShowCameraPictureActivity.class);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
