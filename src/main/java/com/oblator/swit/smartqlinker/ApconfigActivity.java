/*
 * Screen where the user enters a Wi-Fi SSID and password, prefilled from the private "networkinfo"
 * preferences, to send to a module as AT-style text over UDP broadcast. onCreate checks the
 * network kind and, when it is non-zero, opens a DeviceConnection on local port 8866. sendCommand
 * then broadcasts one of four command strings to port 48899. The listeners and ApconfigHandler
 * each receive this activity, and stopSearch tears down the progress dialog and the connection on
 * back and in onDestroy.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class ApconfigActivity extends Activity {
	ProgressDialog progressDialog;
	private ImageButton backButton;

	EditText ssidInput;
	EditText passwordInput;
	private Button startButton;
	CheckBox showPasswordCheck;
	String ssid;
	String password;

	private SharedPreferences prefs;

	public String broadcastAddress = "255.255.255.255";
	public int udpPort = 48899;
	public String moduleName = "HF-A11ASSISTHREAD";
	public String commandQuery = "AT+Q";
	public String commandReset = "AT+Z";
	public String okResponse = "+ok";
	public String commandWifi = "AT+W";
	public String commandWpaKey = "AT+WSKEY=WPA2PSK,AES,";
	public String commandSsid = "AT+WSSSID=";
	private boolean debug = true;
	private String logTag = "EHOME";

	DeviceConnection udpSearcher = null;
	boolean searching = false;
	byte deviceType = 0;
	private boolean enabled = true;

	public ApconfigHandler handler = new ApconfigHandler(this);

	/**
	 * Stores the boxes' current text under APSSID and APPASSWORD, the keys initViews reads back;
	 * commit writes synchronously. Needs prefs from initViews.
	 */
	final void saveCredentials() {
		String ssidText = ssidInput.getText().toString();
		String passwordText = passwordInput.getText().toString();

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("APPASSWORD", passwordText);
		editor.putString("APSSID", ssidText);
		editor.commit();
	}

	/**
	 * Maps a step to a broadcast: 1 sends okResponse, 2 the SSID command, 3 the WPA2 key command,
	 * 4 the reset command; other values send nothing. Needs udpSearcher, which onCreate creates
	 * only for a non-zero device type.
	 */
	void sendCommand(int cmd) { 
		if (cmd == 1) {
			udpSearcher.startDiscovery(okResponse, broadcastAddress, udpPort);
		} else if (cmd == 2) {
			// Uses the ssid field, not the input box; ssid "Home" gives "AT+WSSSID=Home".
			udpSearcher.startDiscovery(commandSsid + ssid, broadcastAddress,
					udpPort);
		} else if (cmd == 3) {
			// password "abc12345" gives "AT+WSKEY=WPA2PSK,AES,abc12345".
			udpSearcher.startDiscovery(commandWpaKey + password,
					broadcastAddress, udpPort);
		} else if (cmd == 4) {
			udpSearcher.startDiscovery(commandReset, broadcastAddress, udpPort);
		}
	}

	void logDebug(String message) {
		if (debug) {
			Log.d(logTag, "" + message);
		}
	}

	private void initViews() {
		// Prefs are loaded before the boxes are filled from them; nothing stored yields empty
		// text.
		prefs = this.getSharedPreferences("networkinfo", Context.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.apconfig_back);
		startButton = (Button) findViewById(R.id.apconfig_start);

		ssidInput = (EditText) findViewById(R.id.apconfig_ssid_input);
		passwordInput = (EditText) findViewById(R.id.apconfig_passwd_input);
		showPasswordCheck = (CheckBox) findViewById(R.id.showpwd);

		ssidInput.setText(prefs.getString("APSSID", ""));
		passwordInput.setText(prefs.getString("APPASSWORD", ""));
		showPasswordCheck.setChecked(false);

		backButton.setOnClickListener(new ApconfigCloseListener(this));
		startButton.setOnClickListener(new ApConnectListener(this));
		showPasswordCheck
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	final void showToast(int messageResId) {
		Toast toast = Toast.makeText(this, messageResId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The dialog is dismissed only while searching and the flag is then cleared, so a repeated
	 * call, such as back followed by onDestroy, skips it; the connection is stopped on every call
	 * when it exists.
	 */
	final void stopSearch() {
		if (searching) {
			progressDialog.dismiss();
			searching = false;
		}
		if (udpSearcher != null) {
			udpSearcher.stopAll();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity上面的状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Title removal and fullscreen flags come before setContentView, as Android requires for
		// window features.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.apconfig);

		deviceType = ListDeviceActivity.networkKind(this);
		// The Wi-Fi MAC is loaded before the connection is built, which takes
		// ListDeviceActivity.macAddress.
		ListDeviceActivity.loadWifiMac(this);
		this.initViews();

		// Device type 0 means no usable network: no connection is made and a toast is shown
		// instead.
		if (deviceType != 0 && udpSearcher == null) {
			udpSearcher = new DeviceConnection(this, handler, deviceType, 25,
					ListDeviceActivity.macAddress);
			if (udpSearcher.openSocket(8866)) {
				logDebug("udp server start working to recever data");
			}
		} else {
			showToast(R.string.connectnetandcheck);
		}

	}

	// 点击手机back则结束；
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down stops the search and closes the screen, consuming the event; other keys
		// get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			stopSearch();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		stopSearch();
		super.onDestroy();
	}

}
