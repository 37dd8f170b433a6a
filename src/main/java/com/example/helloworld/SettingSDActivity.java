/*
 * Loads and edits a camera's SD recording settings. onCreate registers as the bridge's SD
 * listener, shows a loading dialog, requests the parameters and posts a delayed dismissal after 5
 * seconds. onRecordScheduleParams stores the values in sdInfo, works out the start and end hours
 * from the first day's mask, and sends message 2 to SettingSdHandler. onSetResult passes the
 * camera's result code on as the message. Save checks the length and the hour order, rebuilds one
 * day's mask and sends it for all seven days.
 */
package com.example.helloworld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.StorageUtils;

import java.util.ArrayList;
import java.util.Locale;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * A camera's SD card (extra cameraid): its size and state, recording on/off, overwrite when full, lock,
 * recording length (5..120 min) and daily hours; save sends them, format empties the card.
 */
public class SettingSDActivity extends Activity implements SDCardListener, View.OnClickListener {
	boolean dataLoaded = false;
	ProgressDialog loadingDialog;
	ProgressDialog formatDialog;
	String deviceId;
	/** End hour of the daily recording, 1..24 (end spinner). */
	int durationValue = 24;
	/** Start hour of the daily recording, 0..23 (start spinner). */
	int loopIndex = 0;
	int sdState = 0;
	View setLayout;
	View formatLayout;
	TextView totalText;
	TextView freeText;
	TextView statusText;
	CheckBox recordCheck;
	CheckBox coverCheck;
	CheckBox lockCheck;
	EditText durationText;
	Spinner startSpinner;
	Spinner endSpinner;
	/**
	 * Defaults used until the camera answers: length 10 minutes, no card.
	 */
	SdCardInfo sdInfo = new SdCardInfo(0, 0, 10, 0, 0, 0);
	private Handler handler = new SettingSdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_sd);
		deviceId = getIntent().getStringExtra("cameraid");
		setLayout = findViewById(R.id.sd_set_layout);
		formatLayout = findViewById(R.id.sd_format_layout);
		totalText = (TextView) findViewById(R.id.sd_total);
		freeText = (TextView) findViewById(R.id.sd_free);
		statusText = (TextView) findViewById(R.id.sd_status);
		recordCheck = (CheckBox) findViewById(R.id.sd_record);
		coverCheck = (CheckBox) findViewById(R.id.sd_cover);
		lockCheck = (CheckBox) findViewById(R.id.sd_lock);
		durationText = (EditText) findViewById(R.id.sd_duration);
		durationText.addTextChangedListener(new RangeTextWatcher(this));
		ArrayList<String> starts = new ArrayList<String>();
		ArrayList<String> ends = new ArrayList<String>();
		// Index i of the start list is hour i, and index i of the end list is hour i+1; for
		// example, end index 23 shows 24:00.
		for (int h = 0; h < 24; h++) {
			starts.add(String.format(Locale.US, "%02d:00", h));
			ends.add(String.format(Locale.US, "%02d:00", h + 1));
		}
		startSpinner = (Spinner) findViewById(R.id.sd_start_hour);
		endSpinner = (Spinner) findViewById(R.id.sd_end_hour);
		startSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, starts));
		endSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ends));
		// Matches the default durationValue of 24.
		endSpinner.setSelection(23);
		startSpinner.setOnItemSelectedListener(new IndexSelectListener(this));
		endSpinner.setOnItemSelectedListener(new IndexPlusOneSelectListener(this));
		findViewById(R.id.sd_save).setOnClickListener(this);
		findViewById(R.id.sd_format).setOnClickListener(this);
		findViewById(R.id.sd_back).setOnClickListener(this);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.sd_loading));
		loadingDialog.show();
		OblatorBridgeService.setSDCardInterface(this);
		NativeCaller.PPPPGetSystemParams(deviceId, 22);
		handler.postDelayed(new DismissDialogRunnable(this), 5000);
	}

	@Override
	public void onRecordScheduleParams(String did, int cover, int record, int length, int option, int schedule,
			int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16,
			int p17, int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int total, int free) {
		// The option value is kept as the lock flag.
		sdInfo = new SdCardInfo(cover, record, length, option, total, free);
		// The first day's mask (p5..p7, 4 bits an hour) gives the hours the spinners show.
		int[] mask = {p5, p6, p7};
		boolean found = false;
		for (int h = 0; h < 24; h++) {
			// Hour h is nibble h%8 of word h/8; p6 = 0x00000F00 marks only hour 10, giving
			// loopIndex 10 and durationValue 11. Only the first and last marked hours count, so
			// gaps between them are lost. If no hour is marked, the previous values stay.
			if (((mask[h / 8] >>> (4 * (h % 8))) & 15) != 0) {
				if (!found) {
					loopIndex = h;
					found = true;
				}
				durationValue = h + 1;
			}
		}
		sdState = sdInfo.isInserted();
		// The fields are set before the message is sent, so the handler reads the new values.
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onSetResult(String did, int paramType, int result) {
		// The result code itself becomes the message's what value, so SettingSdHandler branches on
		// it directly.
		handler.sendEmptyMessage(result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sd_save:
			save();
			break;
		case R.id.sd_format:
			new FormatSdTask(this).execute();
			break;
		default:
			finish();
			break;
		}
	}

	/** Sends the settings; the hours loopIndex..durationValue are set in the day mask (4 bits an hour). */
	private void save() {
		int duration = sdInfo.getDuration();
		// Limits are inclusive: 4 or 121 shows the range toast and nothing is sent.
		if (duration < 5 || duration > 120) {
			StorageUtils.showToast(getString(R.string.sdcard_range), this);
			return;
		}
		// The end must be after the start; start 10 and end 10 is rejected.
		if (durationValue <= loopIndex) {
			StorageUtils.showToast(getString(R.string.sd_hours_order), this);
			return;
		}
		int[] mask = new int[3];
		for (int h = loopIndex; h < durationValue; h++) {
			// Start 6 and end 10 set hours 6 to 9: word 0 becomes 0xFF000000 (shifts 24 and 28)
			// and word 1 becomes 0x000000FF (shifts 0 and 4).
			mask[h / 8] |= 0xF << (4 * (h % 8));
		}
		NativeCaller.PPPPSDRecordSetting(deviceId, coverCheck.isChecked() ? 1 : 0, recordCheck.isChecked() ? 1 : 0,
				duration, lockCheck.isChecked() ? 1 : 0, 1, mask[0], mask[1], mask[2], mask[0], mask[1], mask[2],
				mask[0], mask[1], mask[2], mask[0], mask[1], mask[2], mask[0], mask[1], mask[2], mask[0], mask[1],
				mask[2], mask[0], mask[1], mask[2]);
	}

	@Override
	protected void onDestroy() {
		// Clears the registration made in onCreate.
		OblatorBridgeService.setSDCardInterface(null);
		super.onDestroy();
	}
}
