/*
 * Splash screen that works out the network kind, reads the phone's Wi-Fi MAC, opens a
 * DeviceConnection on local UDP port 8866, and starts either a broadcast request or a discovery
 * command. The handler, the dialog listeners and the key listener are all built with a reference
 * to this activity. startDelayed runs InitRunnable after 500 ms. checkDogAndProceed either shows a
 * dialog or moves on to the guide, gesture-password or tab screen, chosen from the "start"
 * preferences. Static helpers use those preferences through the static prefs field, so they need
 * onCreate to have run.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oblator.help.GuideActivity;

import java.util.Locale;

public class CC3XSplashScreen extends Activity {




	/**
	 * Created in onCreate only when the network kind is non-zero, so most uses null-check it.
	 */
	DeviceConnection udpSearcher = null;
	private String logTag = "EHOME";
	private boolean debug = true;
	SmartQlinkerDatabase dogManager = SmartQlinkerDatabase.getInstance();

	private int defaultNetKind = 1;
	private int netKind = 0;
	/**
	 * Filled from the Wi-Fi MAC by storeMac and passed to DeviceConnection and the discovery
	 * command.
	 */
	byte[] deviceMac = new byte[6];
	boolean macFound = false;
	boolean waiting = true;
	boolean started = false;
	String macAddress = null;
	byte[] targetMac = new byte[6];
	boolean firstRun = true;
	boolean dogRequired = false;
	public SplashMessageHandler handler = new SplashMessageHandler(this);

	EditText pwdEditText;
	EditText dogPwdInput2;
	EditText dogPwdInput1;
	/**
	 * Static and assigned in onCreate from the "start" file; the static helpers throw
	 * NullPointerException if used before then.
	 */
	public static SharedPreferences prefs;

	/**
	 * Maps one hex digit of either case to 0..15, so 'b' and 'B' both give 11; '0' and any non-hex
	 * character both give 0.
	 */
	private static byte hexCharToNibble(char hexChar) {
		byte value = 0;
		switch (hexChar) {
		case '1':
			value = 1;
			break;
		case '2':
			value = 2;
			break;
		case '3':
			value = 3;
			break;
		case '4':
			value = 4;
			break;
		case '5':
			value = 5;
			break;
		case '6':
			value = 6;
			break;
		case '7':
			value = 7;
			break;
		case '8':
			value = 8;
			break;
		case '9':
			value = 9;
			break;
		case 'a':
			value = 10;
			break;
		case 'b':
			value = 11;
			break;
		case 'c':
			value = 12;
			break;
		case 'd':
			value = 13;
			break;
		case 'e':
			value = 14;
			break;
		case 'f':
			value = 15;
			break;
		case 'A':
			value = 10;
			break;
		case 'B':
			value = 11;
			break;
		case 'C':
			value = 12;
			break;
		case 'D':
			value = 13;
			break;
		case 'E':
			value = 14;
			break;
		case 'F':
			value = 15;
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * Folds the raw kind into 0, 1 or 2: 1 and 3 become 1, 2 stays 2, anything else 0. Only a raw
	 * 0 also posts message 4 to the handler.
	 */
	private int mapNetKind(byte value) {
		int code = 0;
		if (value == 0) {
			code = 0;
			this.sendDataMessage(4, null, 0);
		} else if (value == 1 || value == 3) {
			code = 1;
		} else if (value == 2) {
			code = 2;
		}
		return code;
	}

	/**
	 * Stored under CURRENTAREA; getCurrentArea returns 0 when unset.
	 */
	public static void saveCurrentArea(int currentArea) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("CURRENTAREA", currentArea);
		editor.commit();
	}

	/**
	 * The int travels in the message's data bundle under "msg".
	 */
	void sendIntMessage(int messageType, int intValue) {
		Message tmpMsg = new Message();
		tmpMsg.what = messageType;

		Bundle bundle = new Bundle();
		bundle.putInt("msg", intValue);
		tmpMsg.setData(bundle);

		this.handler.sendMessage(tmpMsg);
	}

	/**
	 * arg1 and the byte array under "msgdata" are attached only when arg1 is non-zero; with arg1 0
	 * only the what code is sent, as in mapNetKind.
	 */
	private void sendDataMessage(int messageType, byte[] data, int arg1) {
		Message tmpMsg = new Message();
		tmpMsg.what = messageType;

		if (arg1 != 0) {
			tmpMsg.arg1 = arg1;
			Bundle bundle = new Bundle();
			bundle.putByteArray("msgdata", data);
			tmpMsg.setData(bundle);
		}
		this.handler.sendMessage(tmpMsg);
	}

	/**
	 * GESPWD flags whether the gesture password is needed and GESPWDSTRING holds it;
	 * proceedToNextScreen opens GesturePwd while the flag is true.
	 */
	public static void saveGesturePwd(boolean isneed, String pwd) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("GESPWD", isneed);
		editor.putString("GESPWDSTRING", pwd);
		editor.commit();
	}

	public static boolean isGesturePwdSet() {
		return prefs.getBoolean("GESPWD", false);
	}

	/**
	 * START defaults to true, so the guide opens until this clears it; later launches then skip
	 * the guide.
	 */
	public static void clearStartFlag() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("START", false);
		editor.commit();
	}

	/**
	 * Expects at least 12 hex digits without separators, else the array index throws; a colon
	 * would count as 0. Each digit pair forms a byte, high digit first: "a1b2c3d4e5f6" gives
	 * 10*16+1 = 161, stored as byte -95, then 0xB2 and so on.
	 */
	public static byte[] parseMacAddress(String str) {
		byte[] result = new byte[6];
		byte[] macBytes = new byte[12];
		char[] strChar = str.toCharArray();
		int index = 0;
		for (index = 0; index < 12; index++) {
			
			macBytes[index] = hexCharToNibble(strChar[index]);
			
		}
		for (index = 0; index < 6; index++) {
			
			result[index] = (byte) (macBytes[2 * index] * 16 + macBytes[2 * index + 1]);
			
		}
		return result;
	}

	/**
	 * Falls back to the literal text "null" when nothing is stored.
	 */
	public static String getGesturePwdString() {
		return prefs.getString("GESPWDSTRING", "null");
	}

	void showToast(int resId) {
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	void logDebug(String message) {
		if (debug) {
			Log.d(logTag, "" + message);
		}
	}

	public static int getCurrentArea() {
		return prefs.getInt("CURRENTAREA", 0);
	}

	/**
	 * Both branches schedule startDelayed, so hasScanned does not change the result.
	 */
	final void continueStart() {
		if (udpSearcher.hasScanned) {
			startDelayed();
		} else {
			this.startDelayed();
		}
	}

	

	private DialogInterface.OnClickListener confirmListener = new ConfirmDeviceInfoListener(this);

	private void showLoginFailedDialog() {

		Dialog d = new AlertDialog.Builder(CC3XSplashScreen.this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.loginfailed)
				.setNegativeButton(R.string.exit, new SplashDialogConfirm(this))
				.setPositiveButton(R.string.changedeviceinfo,
						new SplashDialogClickListener(this))
				.setMessage(R.string.connectpwddogout).create();
		d.show();
	}

	final void exitApp() {
		if (udpSearcher != null) {
			udpSearcher.stopAll();
		}
		this.finish();
	}

	/**
	 * Relaunches this screen with its own intent after stopping the connection; transitions are
	 * suppressed around finish and start so the swap isn't animated.
	 */
	final void restartSelf() {
		if (udpSearcher != null) {
			udpSearcher.stopAll();
		}
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	private void showNetworkFailedDialog() {
		Dialog d = new AlertDialog.Builder(CC3XSplashScreen.this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.loginfailed)
				.setNegativeButton(R.string.softkey_quit,
						new SplashExitDialogListener(this))
				.setPositiveButton(R.string.setnetwork,
						new NetworkFailedSetListener(this))
				.setMessage(R.string.loginfailedmess).create();
		d.show();

	}

	/**
	 * InitRunnable runs on the calling thread's Looper 500 ms later; new Handler() needs that
	 * thread to have a Looper.
	 */
	final void startDelayed() {
		new Handler().postDelayed(new InitRunnable(this), 500); 
	}

	/**
	 * A check is made only when the group holds kind 13. With dogRequired false it shows the
	 * login-failed dialog. On the first run with dogRequired true it asks for a 6-digit password.
	 * Otherwise, and with no kind 13, it proceeds.
	 */
	final void checkDogAndProceed() {
		if (dogManager.groupHasThisKind((byte) 13)) {
			if (!dogRequired) {
				this.showLoginFailedDialog();
			} else {
				if (firstRun) {
					this.showPwdDialog(6, R.string.devicepwd, null);
				} else {
					proceedToNextScreen();
				}
			}
		} else {
			proceedToNextScreen();
		}
	}

	/**
	 * Stops the connection, then opens one next screen and finishes this one: the guide while
	 * START is unset or true, else GesturePwd when a gesture password is set, else the tab screen.
	 * The guide and tab screens receive netKind as "netkind".
	 */
	final void proceedToNextScreen() {
		if (udpSearcher != null) {
			udpSearcher.stopAll();
			udpSearcher.stopAndCheck();
		}
		
		if (prefs.getBoolean("START", true)) {
			Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra("netkind", netKind);
			startActivity(intent);
			this.finish();
		} else {
			if (isGesturePwdSet()) {
				if (udpSearcher != null) {
					udpSearcher.stopAll();
					udpSearcher.stopAndCheck();
				}
				Intent intent = new Intent();
				intent.setClass(CC3XSplashScreen.this, GesturePwd.class);
				Bundle data = new Bundle();
				// GesturePwd receives a boolean false under the key "true".
				data.putBoolean("true", false);
				intent.putExtras(data);
				startActivity(intent);
				this.finish();
			} else {
				Intent intent = new Intent(this, LBTabActivity.class);
				intent.putExtra("netkind", netKind);
				startActivity(intent);
				this.finish();
			}
		}
	}

	/**
	 * Must run before setContentView, which Android requires for window features.
	 */
	private void setupFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	

	private DialogInterface.OnClickListener pwdOkListener = new ScreenPasswordClickListener(this);

	private DialogInterface.OnClickListener pwdCancelListener = new ExitDialogListener(this);
	private DialogInterface.OnKeyListener keyListener = new SplashKeyListener(this);

	/**
	 * The counter reads "max / current", so maxLen 6 with null text gives "6 / 0". Under 30 the
	 * box is single-line, numeric for exactly 6 and text otherwise; 30 or more gives a multi-line
	 * URI box.
	 */
	public void showPwdDialog(int maxLen, int titleId, String text) {
		View pwdDialogView = LayoutInflater.from(this).inflate(
				R.layout.pwd_dialog_layout, null);
		pwdEditText = (EditText) pwdDialogView.findViewById(R.id.pwd_editText);
		pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if (text != null)
			pwdEditText.setText(text);
		int curLen = 0;
		if (text != null)
			curLen = text.length();

		String n = String.format(Locale.US, "%d / %d", maxLen, curLen);
		TextView textLen = (TextView) pwdDialogView
				.findViewById(R.id.pwd_char_num_textView);
		textLen.setText(n);

		if (maxLen < 30) {
			pwdEditText.setSingleLine(true);
			if (maxLen == 6)
				pwdEditText.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			else
				pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			pwdEditText.setSingleLine(false);
			pwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
		}
		// The length filter caps typing at maxLen, and CharCounterWatcher gets the counter view.
		pwdEditText.setFilters(new InputFilter[] { new LengthFilter(maxLen) });
		pwdEditText.addTextChangedListener(new CharCounterWatcher(this,maxLen, textLen));

		// With prefilled text the box takes focus and the cursor goes to the end.
		if (text != null) {
			pwdEditText.requestFocus();
			pwdEditText.setSelection(text.length());
		}

		Builder b = new Builder(CC3XSplashScreen.this);
		b.setOnKeyListener(this.keyListener);
		b.setTitle(titleId).setIcon(R.drawable.ic_launcher)
				.setView(pwdDialogView)
				.setNegativeButton(R.string.softkey_quit, this.pwdCancelListener);
		b.setPositiveButton(R.string.softkey_ok, this.pwdOkListener);
		b.setCancelable(true);
		b.show();

	}

	/**
	 * When the connection info has no MAC and Wi-Fi is off, MacAddressFetchThread is started with
	 * the WifiManager instead. Otherwise the address, possibly null, goes straight to storeMac.
	 */
	public void readWifiMac(Context ctx) {
		WifiManager wifiManager = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
			if (macAddress == null && !wifiManager.isWifiEnabled()) {
				new MacAddressFetchThread(this, wifiManager).start();
			} else {
				storeMac(macAddress);
			}
		}
	}

	/**
	 * Parses colon-separated hex, so "0a:1b:2c:3d:4e:5f" gives 10, 27, 44, 61, 78, 95, copied into
	 * deviceMac. Null leaves deviceMac unchanged; at most six parts are expected.
	 */
	public void storeMac(String macStr) {
		if (macStr != null) {
			byte[] mac = new byte[6];
			String[] strs = macStr.split(":");
			int index = 0;
			for (index = 0; index < strs.length; index++) {
				mac[index] = (byte) Integer.parseInt(strs[index], 16);
				deviceMac[index] = mac[index];
			}
		}
	}

	/**
	 * Two inputs with live counters: pwddog_editText2 takes up to 12 characters and updates
	 * counter 1, pwddog_editText1 up to 6 and updates counter 2. Cancel has no listener and only
	 * dismisses the dialog.
	 */
	public void showChangeDongleDialog(int titleId) {
		View pwdDialogView = LayoutInflater.from(this).inflate(
				R.layout.change_dongle_dialog_layout, null);
		dogPwdInput2 = (EditText) pwdDialogView
				.findViewById(R.id.pwddog_editText2);
		dogPwdInput1 = (EditText) pwdDialogView
				.findViewById(R.id.pwddog_editText1);

		String n1 = String.format(Locale.US, "%d / %d", 12, 0);
		String n2 = String.format(Locale.US, "%d / %d", 6, 0);
		TextView textLen1 = (TextView) pwdDialogView
				.findViewById(R.id.pwddog_char_num_textView1);
		TextView textLen2 = (TextView) pwdDialogView
				.findViewById(R.id.pwddog_char_num_textView2);
		textLen1.setText(n1);
		textLen2.setText(n2);

		dogPwdInput2.setFilters(new InputFilter[] { new LengthFilter(12) });
		dogPwdInput2.addTextChangedListener(new PwdLengthWatcher(this,
				textLen1));
		dogPwdInput1.setFilters(new InputFilter[] { new LengthFilter(6) });
		dogPwdInput1.addTextChangedListener(new NameLengthWatcher(this,
				textLen2));

		Builder b = new Builder(CC3XSplashScreen.this);
		b.setOnKeyListener(this.keyListener);
		b.setTitle(titleId).setIcon(R.drawable.ic_launcher)
				.setView(pwdDialogView)
				.setNegativeButton(R.string.softkey_cancel, null);
		b.setPositiveButton(R.string.sure, this.confirmListener);
		b.setCancelable(true);
		b.show();

	}

	/**
	 * Order matters here: window flags before the layout, prefs before any static helper, and the
	 * MAC read before the connection is built with deviceMac.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setupFullscreen();
		if (AppConfig.debugMode) {
			this.setContentView(R.layout.tuerqi_screen);
		} else {
			this.setContentView(R.layout.cc3_xsplash_screen);
			Log.d("main entrance", "hello");
		}

		CC3XSplashScreen.prefs = this.getSharedPreferences("start",
				Context.MODE_PRIVATE);

		this.dogManager.setNetKindAll((byte) 7);
		// networkKind is read again below; DeviceConnection gets the raw value while netKind holds
		// the mapped one.
		this.netKind = this.mapNetKind(ListDeviceActivity.networkKind(this));
		if (this.netKind != 0) {
			this.readWifiMac(this);
			this.udpSearcher = new DeviceConnection(this, this.handler,
					ListDeviceActivity.networkKind(this), 20, this.deviceMac);
			this.udpSearcher.openSocket(8866);
		
			
			if (this.netKind == 2) {
				this.waiting = false;
				this.udpSearcher.startRequestWithKey("255.255.255.255", 8866,
						null, this.defaultNetKind, null);
			} else {
				if (this.udpSearcher.sendDiscoverCommand(80, this.deviceMac)) {
					this.macFound = true;
					this.waiting = false;
					this.udpSearcher.startSync();
				}
			}
		} else {
			// No usable network, so no connection is made and the failure dialog is shown.
			this.showNetworkFailedDialog();
		}
	}

	@Override
	protected void onDestroy() {
		if (udpSearcher != null) {
			udpSearcher.stopAll();
		}
		super.onDestroy();
	}

	/**
	 * Returning to this screen always relaunches it, in the same way as restartSelf.
	 */
	@Override
	protected void onRestart() {

		super.onRestart();
		logDebug(" -------------------onRestart------------------- ");
		if (udpSearcher != null) {
			udpSearcher.stopAll();
		}
		/* 重启该窗体 */
		Intent intent = getIntent();
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

}
