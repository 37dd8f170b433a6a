/*
 * Shows the pictures from AllPictureActivity.pictureList one at a time in a Gallery, starting at
 * the position extra. The pictures are copied into a new list in onCreate, so adding to or
 * removing from the static list later does not change the adapter's items. Each selection sets the
 * title to a one-based "n/count". Message 1 goes to ShowPictureHandler once setup is done.
 */
package com.example.helloworld;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;

/**
 * The picture viewer: the day's snapshots of AllPictureActivity one at a time in a gallery, opened at the
 * tapped one (extra position).
 */
public class ShowCameraPictureActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	boolean loadingPictures = true;
	private Handler handler = new ShowPictureHandler(this);
	private TextView titleText;
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_camera_picture);
		titleText = (TextView) findViewById(R.id.showpicture_title);
		((ImageButton) findViewById(R.id.showpicture_back)).setOnClickListener(this);
		Gallery gallery = (Gallery) findViewById(R.id.showpicture_gallery);
		ArrayList pictures = new ArrayList(AllPictureActivity.pictureList);
		count = pictures.size();
		gallery.setAdapter(new GalleryImageAdapter(this, pictures));
		gallery.setOnItemSelectedListener(this);
		// Opens at the first picture when the extra is missing.
		gallery.setSelection(getIntent().getIntExtra("position", 0));
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 of 12 pictures shows "1/12".
		titleText.setText((position + 1) + "/" + count);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
