/*
 * Lock screen for entering a gesture password. onCreate stores the boolean extra "true" as
 * isPwdSet, loads the hint strings and shows the first hint. While the screen is resumed, a
 * GesturePwdReceiver listens for "com.sz.anody.smarthome.gespwd", and it is unregistered on pause.
 * sendResultAndFinish reports an outcome by broadcasting "action_gesture" with "result" and "pwd"
 * inside this app's package, then closes.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class GesturePwd extends Activity {

	private String firstHint;
	
	String againHint;
	
	
	String retryHint;
	String errorHint;
	String maxErrorHint;
	int inputStep = 0;
	boolean isPwdSet = false;
	String firstPwd;
	
	String savedPwd;
	
	Bundle extras;
	Intent intent;
	
	TextView hintView;


	private void initViews() {

		ImageButton back = (ImageButton) findViewById(R.id.system_setting_ges_back);
		back.setOnClickListener(new GesturePwdBackListener(this));
		
		hintView = ((TextView) findViewById(R.id.handpwdhint));
		hintView.setText(firstHint);
	}

	/**
	 * Resets inputStep to 0 before reporting, so the gesture entry starts over if this instance is
	 * used again.
	 */
	final void sendResultAndFinish(boolean status, String pwd) {
		inputStep = 0;
		
		Intent sendIntent = new Intent("action_gesture");
		// Limits delivery to receivers in this app's own package.
		sendIntent.setPackage(getPackageName());
		Bundle extras = new Bundle();

		extras.putBoolean("result", status);
		extras.putString("pwd", pwd);
		sendIntent.putExtras(extras);
		sendBroadcast(sendIntent);
		Log.d("开始回调", "---------------------------------开始回调");
		finish();
	}
	
	private void enterFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enterFullScreen();

		intent = getIntent();
		extras = intent.getExtras();
		// Decides the Back behaviour below: when true, leaving sends a failure result.
		boolean result = extras.getBoolean("true");
		Log.d("EHOME", "Result : " + result);
		isPwdSet = result;

		setContentView(R.layout.lock_screen_layout);


		// The hints are loaded before initViews, which shows firstHint at once.
		firstHint = getString(R.string.inputhandpwdfirst);
		
		againHint = getString(R.string.inputhandpwdagain);
		
		retryHint = getString(R.string.gesretry);
		
		errorHint = getString(R.string.pwderr);
		
		maxErrorHint = getString(R.string.pwdbigthree);
		
		initViews();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {

			// When a password is set, Back reports false with the four-letter string "null" as
			// pwd, not a null value; otherwise the screen just closes without a broadcast.
			if (isPwdSet) {
				sendResultAndFinish(false, "null");
				
			} else {
				finish();
			}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	GesturePwdReceiver receiver;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, which registers a new receiver each time, so every registration is
		// released.
		unregisterReceiver(receiver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh receiver is created on each resume and holds this activity.
		receiver = new GesturePwdReceiver(this);
		IntentFilter filter = new IntentFilter("com.sz.anody.smarthome.gespwd");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Before Android 13 the signature permission keeps other apps' broadcasts out.
			registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}	
	
	
}
