/*
 * Builds a text list of one camera's recorded videos once, when the screen is created. Each
 * database row's file path is checked on disk. A row whose file no longer exists is deleted from
 * the camera database. Every other row becomes a line with the formatted start time and the size
 * in KB. The list does not refresh while the screen stays open.
 */
package com.example.helloworld;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.io.File;
import java.util.ArrayList;

import object.p2pipcam.db.CameraDbManager;

/**
 * The videos the live view recorded for one camera (extras cameraid, camera_name): each file's start time and
 * size, newest first. Rows whose file is gone are removed from the camera database.
 */
public class AllVideoActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.all_video);
		String cameraId = getIntent().getStringExtra("cameraid");
		((TextView) findViewById(R.id.allvideo_title)).setText(getIntent().getStringExtra("camera_name"));
		((ImageButton) findViewById(R.id.allvideo_back)).setOnClickListener(this);

		CameraDbManager db = CameraDbManager.getInstance(this);
		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = db.queryVideos(cameraId);
		// Rows are shown in the order queryVideos returns them; nothing here sorts them.
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex("filepath"));
			File file = new File(path);
			if (!file.exists()) {
				// The stale row is removed at once, so later visits to this screen no longer meet
				// it; the loop then skips to the next row.
				db.deleteFile(cameraId, path, "video");
				continue;
			}
			// createtime is the camera id followed by yyyyMMddHHmmss.
			String t = cursor.getString(cursor.getColumnIndex("createtime"));
			// Keeps the trailing 14 digits in yyyyMMddHHmmss form, which are then cut into
			// yyyy-MM-dd HH:mm:ss; a createtime shorter than 14 characters would throw here.
			t = t.substring(t.length() - 14);
			// The size uses integer division, so a 1,500-byte file shows as 1 KB and a 900-byte
			// file as 0 KB.
			rows.add(t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10)
					+ ":" + t.substring(10, 12) + ":" + t.substring(12, 14) + "  " + (file.length() / 1024) + " KB");
		}
		cursor.close();
		ListView list = (ListView) findViewById(R.id.allvideo_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// Shown when the cursor had no rows or every row's file was gone.
		list.setEmptyView(findViewById(R.id.allvideo_empty));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
