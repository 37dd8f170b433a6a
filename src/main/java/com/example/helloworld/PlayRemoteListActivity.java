package com.example.helloworld;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * The recordings on a camera's SD card (extras cameraid, camera_name, camera_pwd), grouped by day. File names
 * start with yyyyMMddHHmmss.
 */
public class PlayRemoteListActivity extends Activity implements AlarmCallback, View.OnClickListener {
	private PlaybackExpandableAdapter adapter;
	private View progressView;
	private View emptyView;
	private String cameraId;

	// Message 1: one file name (obj), arg1 = 1 after the last one.
	private final Handler handler = new Handler(Looper.getMainLooper(), this::showFile);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_remote_list);
		cameraId = getIntent().getStringExtra("cameraid");
		((TextView) findViewById(R.id.playremote_title)).setText(getIntent().getStringExtra("camera_name"));
		((ImageButton) findViewById(R.id.playremote_back)).setOnClickListener(this);
		progressView = findViewById(R.id.playremote_progress);
		emptyView = findViewById(R.id.playremote_empty);
		adapter = new PlaybackExpandableAdapter(this);
		((ExpandableListView) findViewById(R.id.playremote_list)).setAdapter(adapter);
		OblatorBridgeService.setPlayBackTFInterface(this);
		NativeCaller.PPPPGetSDCardRecordFileList(cameraId, 0, 100);
	}

	@Override
	public void onAlarmEvent(String did, String filename, int size, int pageCount, int end) {
		if (cameraId.equals(did)) {
			handler.obtainMessage(1, end, 0, filename).sendToTarget();
		}
	}

	private boolean showFile(Message msg) {
		String name = (String) msg.obj;
		if (name != null && name.length() >= 14) {
			adapter.addChild(name.substring(0, 4) + "-" + name.substring(4, 6) + "-" + name.substring(6, 8),
					name.substring(8, 10) + ":" + name.substring(10, 12) + ":" + name.substring(12, 14));
			adapter.notifyDataSetChanged();
		}
		if (msg.arg1 == 1) {
			progressView.setVisibility(View.GONE);
			emptyView.setVisibility(adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		OblatorBridgeService.setPlayBackTFInterface(null);
		super.onDestroy();
	}
}
