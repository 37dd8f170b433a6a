/*
 * Asks the camera for its SD card recordings when created and registers as the bridge service's
 * playback listener. Each file then arrives in onAlarmEvent. Events for this camera go to
 * RemoteFileHandler on the main thread. There showFile groups each file by date in the expandable
 * adapter and maps its date and time back to the file name. The last event hides the progress
 * view, and shows the empty view if no group was added. A child tap looks the name up from its
 * group and child text and opens PlayBackActivity.
 */
package com.example.helloworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.HashMap;
import java.util.Map;

import object.p2pcamcommon.client.PlayBackActivity;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * The recordings on a camera's SD card (extras cameraid, camera_name, camera_pwd), grouped by day. File names
 * start with yyyyMMddHHmmss; a tap on one plays it in PlayBackActivity.
 */
public class PlayRemoteListActivity extends Activity implements AlarmCallback, View.OnClickListener,
		ExpandableListView.OnChildClickListener {
	private PlaybackExpandableAdapter adapter;
	private View progressView;
	private View emptyView;
	private String cameraId;
	/** Each row's file name, by its date and time as the list shows them ("yyyy-MM-dd HH:mm:ss"). */
	private final Map<String, String> fileNames = new HashMap<String, String>();

	// Message 1: one file name (obj), arg1 = 1 after the last one.
	private final Handler handler = new RemoteFileHandler(this);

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
		ExpandableListView list = (ExpandableListView) findViewById(R.id.playremote_list);
		list.setAdapter(adapter);
		list.setOnChildClickListener(this);
		OblatorBridgeService.setPlayBackTFInterface(this);
		NativeCaller.PPPPGetSDCardRecordFileList(cameraId, 0, 100);
	}

	@Override
	public void onAlarmEvent(String did, String filename, int size, int pageCount, int end) {
		// Events for other cameras are dropped; the end flag travels as arg1 and the name as obj.
		if (cameraId.equals(did)) {
			handler.obtainMessage(1, end, 0, filename).sendToTarget();
		}
	}

	void showFile(Message msg) {
		String name = (String) msg.obj;
		// A null or short name is not listed, but the end flag in the same message is still
		// honoured.
		if (name != null && name.length() >= 14) {
			// A name starting yyyyMMddHHmmss becomes the group yyyy-MM-dd and the child HH:mm:ss.
			String date = name.substring(0, 4) + "-" + name.substring(4, 6) + "-" + name.substring(6, 8);
			String time = name.substring(8, 10) + ":" + name.substring(10, 12) + ":" + name.substring(12, 14);
			adapter.addChild(date, time);
			fileNames.put(date + " " + time, name);
			adapter.notifyDataSetChanged();
		}
		if (msg.arg1 == 1) {
			progressView.setVisibility(View.GONE);
			// Decided only once the end flag arrives, so an empty list shows nothing until the
			// camera reports its last file.
			emptyView.setVisibility(adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(this, PlayBackActivity.class);
		intent.putExtra("cameraid", cameraId);
		intent.putExtra("camera_name", getIntent().getStringExtra("camera_name"));
		intent.putExtra("filename",
				fileNames.get(adapter.getGroup(groupPosition) + " " + adapter.getChildText(groupPosition, childPosition)));
		startActivity(intent);
		return true;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears the registration made in onCreate.
		OblatorBridgeService.setPlayBackTFInterface(null);
		super.onDestroy();
	}
}
