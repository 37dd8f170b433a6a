/*
 * Adds a camera either from a typed id or from a LAN search. Search clears the result list and
 * calls NativeCaller.StartSearch. Each result arrives in onSearchResult and is posted to the main
 * looper, where SearchResultRunnable adds it to the adapter. Picking a result fills the id and
 * name fields. OK validates the id, stores the camera in SmartQlinkerDatabase and queues its id in
 * AppConfig for the list or folder screen. The activity is the bridge service's search listener
 * from onCreate until onDestroy.
 */
package com.example.helloworld;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.Map;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Adds a camera (kind 12) to the device list (extra groupkind 0) or to a folder (groupkind 1, foldername):
 * its 16-character id, password and name typed in, or the id picked from a LAN search.
 */
public class CameraAddActivity extends Activity implements AddCameraListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	SearchResultAdapter searchAdapter;
	private EditText idEdit;
	private EditText pwdEdit;
	private EditText nameEdit;
	/**
	 * Tied to the main looper so posted search results change the adapter on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_add);
		idEdit = (EditText) findViewById(R.id.cameraadd_id);
		pwdEdit = (EditText) findViewById(R.id.cameraadd_pwd);
		nameEdit = (EditText) findViewById(R.id.cameraadd_name);
		searchAdapter = new SearchResultAdapter(this);
		ListView list = (ListView) findViewById(R.id.cameraadd_list);
		list.setAdapter(searchAdapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.cameraadd_search).setOnClickListener(this);
		findViewById(R.id.cameraadd_ok).setOnClickListener(this);
		findViewById(R.id.cameraadd_back).setOnClickListener(this);
		// Must be undone in onDestroy so the service stops calling into a finished screen.
		OblatorBridgeService.setAddCameraInterface(this);
	}

	@Override
	public void onSearchResult(int cameraType, String deviceName, String port, String did, String deviceIp,
			int deviceParam) {
		// Duplicate ids are filtered in SearchResultRunnable, which refreshes the list only when
		// addDevice reports a new entry.
		handler.post(new SearchResultRunnable(this, did, deviceName));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> device = searchAdapter.getDevice(position);
		idEdit.setText(device.get("cameraid"));
		nameEdit.setText(device.get("camera_name"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cameraadd_search:
			searchAdapter.clear();
			// Refreshed right after clearing so old results vanish before the new search reports
			// anything.
			searchAdapter.notifyDataSetChanged();
			NativeCaller.StartSearch();
			break;
		case R.id.cameraadd_ok:
			addCamera();
			break;
		default:
			finish();
			break;
		}
	}

	/** As the device list's add-by-id dialog: name1 holds the password, name2 the name. */
	private void addCamera() {
		String did = idEdit.getText().toString();
		// Only exactly 16 characters pass; an empty field or a 15-character id shows the length
		// toast and nothing is stored.
		if (did.length() != 16) {
			Toast.makeText(this, R.string.idlength, Toast.LENGTH_SHORT).show();
			return;
		}
		int groupKind = getIntent().getIntExtra("groupkind", 0);
		SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
		// A true result stops with the ipcameraexit message before any name is written.
		if (db.addDevice((byte) 12, null, (byte) groupKind, (byte) 0, (byte) 0, did)) {
			Toast.makeText(this, R.string.ipcameraexit, Toast.LENGTH_SHORT).show();
			return;
		}
		// Slot 0 always gets the password field, even when it is empty; slot 1 is written only
		// when the name field has text.
		db.setName(did, pwdEdit.getText().toString(), (byte) 0);
		if (nameEdit.getText().length() > 0) {
			db.setName(did, nameEdit.getText().toString(), (byte) 1);
		}
		// Handed on as the collect screen does: the list or folder appends it when it resumes.
		if (groupKind == 1) {
			db.setGroupName(did, getIntent().getStringExtra("foldername"));
			// The id goes in at index nameCount and the count then advances, so the folder screen
			// sees one more entry.
			AppConfig.nameList[AppConfig.nameCount++] = did;
		} else {
			AppConfig.modeList[AppConfig.modeCount++] = did;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears the registration made in onCreate.
		OblatorBridgeService.setAddCameraInterface(null);
		super.onDestroy();
	}
}
