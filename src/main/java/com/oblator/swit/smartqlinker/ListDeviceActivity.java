/*
 * Shows the controlled devices in a grid, sends them commands over a DeviceConnection link and
 * keeps their state in SmartQlinkerDatabase. onCreate reads the control table into deviceMacs and
 * deviceList, which stay index-aligned: every tap, long press and dialog finds its device as
 * deviceMacs[index]. The stored device kind picks the command or menu. sendDeviceCommand sends
 * with a wait dialog, and dismissProgress closes that dialog and allows the next send. myOnResume
 * opens the link and adds devices set up on other screens, and myOnPause stops it. Device reports
 * update stored values and can raise a sounding alarm pop-up, and a camera pane can share the
 * screen.
 */
package com.oblator.swit.smartqlinker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.helloworld.AccessPoint;
import com.example.helloworld.OblatorBridgeService;
import com.example.helloworld.MyFragment;
import com.example.helloworld.ScanCallback;
import com.oblator.irswitch.IrMainActivity;
import com.velmevan.demo.MYApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ScanCallback so the camera fragment can report access points and state changes, and
 * Runnable so a kind-9 report can clear bit 0x80 of a stored value two seconds later on a separate
 * thread.
 */
public class ListDeviceActivity extends Activity implements ScanCallback, Runnable {
	private static int maxDeviceCount = 100;
	private String ipCameraName;
	private LayoutInflater inflater;
	private DragGridView deviceGrid;
	private LinearLayout titleLayout, gridLayout;
	TextView titleText;
	private ImageButton reflashButton;
	Button moreButton;

	AlertDialog dialog;
	private FrameLayout cameraFrame;
	public boolean cameraActive;

	int commandCode;

	Timer sendTimer, clockTimer;
	TextView reverseTimeText;

	private TimerTask sendTask;

	/**
	 * Scratch buffer for currentTimeString; it is static, so every caller of that method writes
	 * into the same six bytes.
	 */
	private static byte[] timeBytes = new byte[6];

	DeviceConnection deviceLink = null;

	private String logTag = "EHOME";
	boolean debugEnabled = true;

	SmartQlinkerDatabase database = SmartQlinkerDatabase.getInstance();

	/**
	 * Slot i holds the MAC string of grid position i, and deviceList.get(i) carries the same
	 * string under "StringMac". With 100 slots, at most 100 devices can be indexed.
	 */
	String[] deviceMacs = new String[100];
	/**
	 * Device index whose bit 0x80 run() clears; it is set when sub-button 0 or 2 of a kind-9
	 * device is tapped.
	 */
	int selectedIndex = 0;

	/**
	 * Port and command byte are chosen on each send: port 8866 with command 5 for net kind 5 on
	 * Wi-Fi, and port 80 with command 6 in every other case.
	 */
	private int remotePort;
	byte remoteCmd;
	byte pendingByte = 0;
	String statusText;
	int itemCount;

	/**
	 * 0 means no connection, 2 means Wi-Fi and 1 means any other connected network, as
	 * nibbleValue(networkKind()) yields. Wi-Fi-only features check for 2.
	 */
	public static int networkType = 0;
	/**
	 * Set before the IR or group screen opens. The next myOnResume then only refreshes the grid
	 * and clears the flag without adding AppConfig.ssidList entries.
	 */
	public static boolean skipRefresh = false;
	int deviceCount;

	static String wifiMac = null;
	/**
	 * This phone's own Wi-Fi MAC as bytes. parseMac fills it, and it is passed to the link with
	 * every command and query.
	 */
	public static byte[] macAddress = new byte[6];
	public static String sdcardDir = Environment.getExternalStorageDirectory()
			.toString() + "/";
	int retryCount;

	/**
	 * Set when leaving for the IR or collect screen. On return, myOnResume adds the
	 * AppConfig.modeList entries and clears it.
	 */
	boolean returningFromIr = false;

	/**
	 * Set when a group folder opens. On return, myOnResume drops grid entries whose group kind is
	 * no longer 0.
	 */
	private boolean returningFromGroup = false;

	/**
	 * Which name slot (0, 1 or 2) of the clicked device the rename dialog edits.
	 */
	int currentSubIndex = 0;

	EditText curtainEdit;

	EditText editField3;

	EditText editField4;

	EditText inputEdit;

	EditText newPwdEdit;

	EditText alarmName1;
	EditText alarmName2;
	EditText alarmName3;
	EditText alarmName4;
	EditText alarmName5;
	EditText alarmName6;
	EditText alarmName7;
	EditText alarmName8;

	/**
	 * 家报警图标
	 */
	ImageView homeAlarmIcon;
	/**
	 * 外出报警图标
	 */
	ImageView outAlarmIcon;
	/**
	 * 无报警图标
	 */
	ImageView noAlarmIcon;

	ProgressDialog progressDialog;

	DeviceListAdapter2 deviceAdapter;

	/**
	 * 报警名称
	 */
	String[] alarmNames = new String[8];

	/**
	 * Alarm history of one device as {zone, time} rows. refreshPwdAlarm fills at most 100 of them,
	 * and alarmRowCount holds how many are filled.
	 */
	private String[][] alarmRows = new String[100][2];
	private int alarmRowCount = 0;
	/**
	 * Index of the device last long-pressed or opened; dialogs act on deviceMacs[clickedIndex].
	 */
	int clickedIndex = 0;
	/**
	 * Mode shown in the alarm dialog: 1 is out, 0 is home and 2 is none. showAlarmDialog sets it
	 * from the stored value.
	 */
	int alarmState = 0;

	/**
	 * False while a wait dialog opened with showWaitDialog(false) is up. dismissProgress dismisses
	 * the dialog only in that state and then sets the flag back to true.
	 */
	private boolean progressShowing = true;

	int groupCount;
	private boolean vibrateEnabled = true;

	/**
	 * 播放媒体声音
	 */
	MediaPlayer mediaPlayer = null;

	/**
	 * 播放中
	 */
	boolean playing = false;

	/**
	 * MAC of the alarm host whose alarm pop-up is up; AlarmStopListener opens its dialog.
	 */
	String pendingMac = null;

	/**
	 * True from the curtain-time OK until the countdown ends; a kind-16 report then stops the
	 * query timer.
	 */
	boolean countdownRunning = false;

	private boolean exitPending = false;

	boolean busy = false;
	/**
	 * Blocks a second sendDeviceCommand until dismissProgress clears it.
	 */
	private boolean sending = false;

	public DeviceMessageHandler linkHandler = new DeviceMessageHandler(this);

	Handler uiHandler = new ActivityMessageHandler(this);
	/**
	 * SSID chosen for the device at clickedIndex. onStateChanged stores it as the name only on
	 * success and clears it in every case.
	 */
	String pendingWifiSsid = null;
	MyFragment cameraFragment = null;
	int cameraSelection = 0;
	ArrayList receivedList = null;
	int pendingSubIndex;
	int pendingIndex;

	/**
	 * 填充列表数据
	 */
	List deviceList = new ArrayList();

	String emptyText = "";

	/**
	 * 26 small icons, one per choice. An icon-picker result equal to the array length means no
	 * icon was chosen.
	 */
	private int[] pictureResource = { R.raw.deviceicon1, R.raw.deviceicon2,
			R.raw.deviceicon3, R.raw.deviceicon4, R.raw.deviceicon5,
			R.raw.deviceicon6, R.raw.deviceicon7, R.raw.deviceicon8,
			R.raw.deviceicon9, R.raw.deviceicon10, R.raw.deviceicon11,
			R.raw.deviceicon12, R.raw.deviceicon13, R.raw.deviceicon14,
			R.raw.deviceicon15, R.raw.deviceicon16, R.raw.deviceicon17,
			R.raw.deviceicon18, R.raw.deviceicon19, R.raw.deviceicon20,
			R.raw.deviceicon21, R.raw.deviceicon22, R.raw.deviceicon23,
			R.raw.deviceicon24, R.raw.deviceicon25, R.raw.deviceicon26 };
	private int[] pictureResourceBig = { R.raw.deviceiconb1,
			R.raw.deviceiconb2, R.raw.deviceiconb3, R.raw.deviceiconb4,
			R.raw.deviceiconb5, R.raw.deviceiconb6, R.raw.deviceiconb7,
			R.raw.deviceiconb8, R.raw.deviceiconb9, R.raw.deviceiconb10,
			R.raw.deviceiconb11, R.raw.deviceiconb12, R.raw.deviceiconb13,
			R.raw.deviceiconb14, R.raw.deviceiconb15, R.raw.deviceiconb16,
			R.raw.deviceiconb17, R.raw.deviceiconb18, R.raw.deviceiconb19,
			R.raw.deviceiconb20, R.raw.deviceiconb21, R.raw.deviceiconb22,
			R.raw.deviceiconb23, R.raw.deviceiconb24, R.raw.deviceiconb25,
			R.raw.deviceiconb26 };

	private DialogInterface.OnClickListener confirmListener = new SixDigitPasswordListener(this);
	private DialogInterface.OnClickListener dismissListener = new AlarmStopListener(this);
	private DialogInterface.OnClickListener nameInputOkListener = new NameConfirmListener(this);
	private DialogInterface.OnClickListener secondaryConfirmListener = new PasswordChangeDialogListener(this);
	private DialogInterface.OnClickListener alarmNamesSaveListener = new AlarmNameSaveListener(this);
	private DialogInterface.OnClickListener cancelInputListener = new CancelListener(this);
	private DialogInterface.OnClickListener saveInputListener = new RenameListener(this);
	private View.OnClickListener reflashClickListener = new LinkResetListener(this);
	private View.OnClickListener moreClickListener = new SelectModeListener(this);
	private View.OnClickListener allDialogClickListener = new MenuClickListener(this);
	private View.OnClickListener irDialogClickListener = new IrMenuClickListener(this);
	Handler listHandler = new ListDeviceMessageHandler(this);
	private DialogInterface.OnClickListener curtainTimeOkListener = new PasswordConfirmListener(this);
	Handler timerHandler = new ListDeviceMessageHandler(this);
	/**
	 * Two back presses less than exitIntervalMs apart finish the activity. lastBackPressMs holds
	 * the time of the press that showed the exit toast.
	 */
	private long exitIntervalMs = 2000L;
	private long lastBackPressMs = 0L;
	private DialogInterface.OnClickListener emptyDialogListener = new EmptyDialogClickListener(this);
	private DialogInterface.OnClickListener wifiPasswordListener = new WifiPasswordClickListener(this);
	private DialogInterface.OnClickListener extraDialogListener = new DeviceIdClickListener(this);
	private DialogInterface.OnClickListener passwordSubmitListener = new PasswordSubmitListener(this);
	private Handler alarmHandler = new ActivityUpdateHandler(this);

	/**
	 * Puts high in the upper four bits and low in the lower four, e.g. (3, 5) gives 0x35 = 53. low
	 * is expected to lie within 0..15.
	 */
	public static byte packNibbles(byte high, byte low) {
		return (byte) ((high << 4) | low);
	}

	public static byte lowNibble(byte nibble) {
		return (byte) (nibble & 0x0f);
	}

	public static byte highNibble(byte nibble) {
		// A negative byte is first lifted into 0..255 so the shift brings in zeros: -16 (0xF0)
		// becomes 240, and 240 >> 4 = 15.
		if (nibble < 0) {
			return (byte) ((nibble + 256) >> 4);
		}
		return (byte) (nibble >> 4);
	}

	/**
	 * Folds networkKind's result into networkType. 0 stays 0 and 2 (Wi-Fi) stays 2; 1 and 3 both
	 * become 1, and any other value gives 0.
	 */
	public static int nibbleValue(byte nibble) {
		if ((nibble == 0))
			return 0;
		if ((nibble == 2))
			return 2;
		if ((nibble == 1))
			return 1;
		if ((nibble == 3))
			return 1;
		return 0;
	}

	/**
	 * Compares only the first six bytes, so both arrays need at least six entries.
	 */
	public static boolean macEquals(byte[] a, byte[] b) {
		for (int i = 0; i < 6; i++) {
			if (a[i] != b[i])
				return false;
		}
		return true;
	}

	/**
	 * The 6-byte MAC is read from bytes starting at offset macOffset, so the array needs macOffset +
	 * 6 entries. paramByte1 is always stored as the value and paramByte3 as the net kind. The
	 * alarm byte is stored only when paramByte4 is 11. When paramByte4 is 9 and bit 0x80 of the
	 * value is set, run() is started: it clears that bit again after 2 s, on the device at
	 * selectedIndex rather than on the reported MAC. Bit 0x08 of a kind-9 value is an alarm: it
	 * shows the alarm pop-up for the zone mask in paramByte5.
	 */
	final boolean handleDeviceReport(int macOffset, byte[] bytes,
			byte paramByte1, byte paramByte2, byte paramByte3,
			byte paramByte4, byte paramByte5) {
		byte[] arrayOfByte = new byte[6];
		for (int i = 0; i < 6; i++)
			arrayOfByte[i] = bytes[(i + macOffset)];
		String macString = macToString(arrayOfByte);
		// Value and net kind are written for every report before any kind-specific step runs.
		database.setValue(macString, paramByte1);
		database.setNetKind(macString, paramByte3);
		if (paramByte4 == 11) {
			database.setAlarm(macString, paramByte2);
		}
		if ((paramByte4 == 9) && ((paramByte1 & 0x80) != 0)) {
			new Thread(this).start();
		}
		if ((paramByte4 == 9) && ((paramByte1 & 0x08) != 0)) {
			showAlarm(macString, paramByte5);
		}
		return true;
	}

	/**
	 * Refresh: the devices that answered the search and are not listed yet are added the way the
	 * link adds the devices it finds (registry entries), and myOnResume shows them.
	 */
	final void addFoundDevices() {
		// scannedCount and scannedRecords come from the link's last search. The hasControlMac
		// check keeps a device that is already in the control table from being handled again.
		for (int i = 0; i < deviceLink.scannedCount; i++) {
			byte[] record = deviceLink.scannedRecords[i];
			if (!database.hasControlMac(macToString(record))) {
				deviceLink.handleDeviceRecord(record);
			}
		}
		myOnResume();
	}

	/**
	 * The alarm pop-up of an alarm host: device and zone name (the lowest set bit of the zone
	 * mask), the mldn sound in a loop, vibration and a new alarm-history row. "Look" goes to
	 * AlarmStopListener. Nothing new is shown while an earlier alarm still sounds.
	 */
	final void showAlarm(String macString, byte zone) {
		if (playing) {
			return;
		}
		pendingMac = macString;
		// Picks the lowest set bit: zone 0x0C gives index 2. A zone of 0 leaves index 0.
		int zoneIndex = 0;
		for (int i = 0; i < 8; i++) {
			if ((zone & (1 << i)) != 0) {
				zoneIndex = i;
				break;
			}
		}
		String[] zoneNames = database.getZoneNames(macString);
		View alarmView = LayoutInflater.from(this).inflate(R.layout.alarm_info, null);
		((TextView) alarmView.findViewById(R.id.alarm_info1)).setText(getString(R.string.alarmshineiji)
				+ database.getName1(macString));
		((TextView) alarmView.findViewById(R.id.alarm_info2)).setText(getString(R.string.alarmzone)
				+ zoneNames[zoneIndex]);
		// Any earlier player is released before a new one is created, so only one alarm sound
		// exists at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = MediaPlayer.create(this, R.raw.mldn);
			// MediaPlayer.create returns null when the sound can't be prepared. playing then stays
			// false, and later alarms are not held back.
			if (mediaPlayer != null) {
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
				playing = true;
			}
		} catch (Exception e) {
			logDebug("" + e);
		}
		// Vibration runs alongside the sound. openCollectPage, connectApConfig and openGroupFolder
		// stop it with SessionHelper.cancel().
		SessionHelper.vibrate(this, new long[] { 100, 60, 200, 1000 }, true);
		// The row written here is what refreshPwdAlarm later reads back as zone and time for the
		// alarm dialog.
		database.insertAlarm(macString, currentTimeString(), zoneNames[zoneIndex]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alarm).setIcon(R.drawable.alarm_pic).setView(alarmView);
		builder.setPositiveButton(getString(R.string.look), dismissListener);
		builder.setCancelable(true);
		builder.show();
	}

	@Override
	public void onAccessPointsFound(ArrayList<AccessPoint> accessPoints) {
		dismissProgress();
		// The list is handed over in a field and an empty message is posted. alarmHandler was
		// created with the activity, so its handling runs on the main looper.
		receivedList = accessPoints;
		Message localMessage = new Message();
		alarmHandler.sendMessage(localMessage);
	}

	final boolean applyLockState(int macOffset, byte[] bytes,
			byte paramByte1, byte paramByte2) {
		byte[] arrayOfByte1 = new byte[6];
		for (int i = 0; i < 6; i++)
			arrayOfByte1[i] = bytes[(i + macOffset)];
		// Code 23 locks and code 24 unlocks the device with this MAC. Any other code changes
		// nothing and returns false.
		if (paramByte2 == 23)
			database.setLock(arrayOfByte1, (byte) 1);
		else if (paramByte2 == 24)
			database.setLock(arrayOfByte1, (byte) 0);
		else
			return false;
		return true;
	}

	final void loadGroupDevices() {
		// Spins until the control table opens, with no limit on the attempts.
		while (!database.openControlTable()) {
		}
		try {
			String sql = String
					.format(Locale.US, "select * from control where groupkind = 1");
			database.cursor = database.database.rawQuery(sql, null);
			while (database.cursor.moveToNext()) {
				// Column 38 holds the MAC string, as in loadDevices. Rows are written from
				// deviceMacs[groupCount] on, and groupCount is not reset here, so each call
				// appends after the rows of earlier calls.
				String str2 = database.cursor.getString(38);
				deviceMacs[groupCount] = str2;
				groupCount += 1;
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			database.closeDatabase();
		}
	}

	final void openCollectPage() {
		// Vibration and sound are stopped first, so leaving for the collect screen silences a
		// running alarm even when the network check then fails.
		SessionHelper.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			playing = false;
		}
		// Only Wi-Fi (networkType 2) may open the collect screen; any other state gets a toast.
		if (networkType != 2) {
			toastMessage(R.string.connectnet);
			return;

		}
		// On return, myOnResume sees this flag and adds the AppConfig.modeList entries to the
		// grid.
		returningFromIr = true;
		Intent intent = new Intent(this, CollectActivity.class);
		intent.putExtra("foldername", getString(R.string.nofolder));
		intent.putExtra("groupkind", 0);
		startActivityForResult(intent, 1);

	}

	/**
	 * 获取当前网络状态
	 * 
	 * @param context
	 */
	public static byte networkKind(Context context) {

		// Returns 0 when nothing is connected, 1 for ConnectivityManager type 9 (TYPE_ETHERNET), 2
		// for type 1 (TYPE_WIFI) and 3 for any other type. An exception also yields 0.
		byte i = 0;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService("connectivity");
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetworkInfo == null
					|| activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED)
				return i;
			switch (activeNetworkInfo.getType()) {
			case 9:
				i = 1;
				break;
			case 1:
				i = 2;
				break;
			default:
				i = 3;
				break;
			}
			return i;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return i;
	}

	/**
	 * With a null array only the width in pixels is returned. Otherwise width and height go into
	 * sizeArray[0] and [1], and the display density is returned.
	 */
	private float readScreenSize(int[] sizeArray) {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (sizeArray == null)
			return metrics.widthPixels;
		sizeArray[0] = metrics.widthPixels;
		sizeArray[1] = metrics.heightPixels;
		Log.d("EHOME", "density" + metrics.density);
		Log.d("EHOME", "WH0:" + sizeArray[0] + " WH1:" + sizeArray[1]);
		return metrics.density;
	}

	public static String currentTimeString() {
		Time time = new Time();
		time.setToNow();
		timeBytes[0] = (byte) (time.year % 2000);
		// Time.month is 0-based, hence the +1.
		timeBytes[1] = (byte) (time.month + 1);
		timeBytes[2] = (byte) time.monthDay;
		timeBytes[3] = (byte) time.hour;
		timeBytes[4] = (byte) time.minute;
		timeBytes[5] = (byte) time.second;
		// No field is zero-padded, so minute 5 prints as "5". The year is its last two digits
		// behind a literal "20".
		return "20" + (timeBytes[0]) + "-" + (timeBytes[1]) + "-"
				+ (timeBytes[2]) + " " + (timeBytes[3]) + ":"
				+ (timeBytes[4]) + ":" + (timeBytes[5]);
	}

	/**
	 * Maps 0..15 to one upper-case hex digit and anything else to null. macToString only passes
	 * values in 0..15, because it splits a number in 0..255.
	 */
	public static String hexDigit(int nibble) {
		switch (nibble) {
		case 0:
			return "0";
		case 1:
			return "1";
		case 2:
			return "2";
		case 3:
			return "3";
		case 4:
			return "4";
		case 5:
			return "5";
		case 6:
			return "6";
		case 7:
			return "7";
		case 8:
			return "8";
		case 9:
			return "9";
		case 10:
			return "A";
		case 11:
			return "B";
		case 12:
			return "C";
		case 13:
			return "D";
		case 14:
			return "E";
		case 15:
			return "F";
		default:
			break;
		}
		return null;
	}

	/**
	 * 将mac字节转换为String
	 * 
	 * @param macByte
	 * @return
	 */
	public static String macToString(byte[] macByte) {
		StringBuffer buffer = new StringBuffer();
		int i;
		// A negative byte is lifted into 0..255 before it is split: -86 becomes 170, and 170 / 16
		// = 10 and 170 % 16 = 10 give "AA".
		if (macByte[0] < 0) {
			i = macByte[0] + 256;
		} else {
			i = macByte[0];
		}
		String str = hexDigit(i / 16) + hexDigit(i % 16);
		buffer = buffer.append(str);
		// Bytes 1 to 5 follow the same way, giving twelve hex digits with no separators. The array
		// needs at least six entries.
		for (int j = 1; j < 6; j++) {
			if (macByte[j] < 0) {
				i = macByte[j] + 256;
			} else {
				i = macByte[j];
			}
			str = hexDigit(i / 16) + hexDigit(i % 16);
			buffer = buffer.append(str);
		}
		return buffer.toString();
	}

	/**
	 * Removes entry index from deviceList and shifts deviceMacs left over it. With three devices,
	 * removing index 0 copies slot 1 into 0 and slot 2 into 1, and slot 2 keeps its value. The
	 * count is taken before the removal, and on an empty list nothing happens.
	 */
	final void removeDevice(int index) {
		int count = deviceList.size();
		if (count > 0) {
			deviceList.remove(index);
			for (int i = index; i < count - 1; i++) {
				deviceMacs[i] = deviceMacs[(i + 1)];
				logDebug("index: " + index + " i:" + i + " size-1:"
						+ (count - 1));
			}
			// refreshDeviceList then rewrites every map from the shifted array, so the grid
			// matches it.
			refreshDeviceList();
		}
	}

	void sendDeviceCommand(int index, byte command, int param) {
		// A call made while a send is in flight is ignored until dismissProgress clears the flag.
		if (sending) {
			return;
		}
		// networkType is re-read on every send. Without a link or a network nothing is sent, and
		// sending stays false.
		networkType = nibbleValue(networkKind(this));
		if ((deviceLink != null) && (networkType != 0)) {
			sending = true;
			// Only on Wi-Fi does the device's net kind (param) choose the port. Any other network
			// always uses port 80 with command 6.
			if (networkType == 2) {
				if (param == 5) {
					remotePort = 8866;
					remoteCmd = 5;
				} else {
					remotePort = 80;
					remoteCmd = 6;
				}
			} else {
				remotePort = 80;
				remoteCmd = 6;
			}
			byte kind = database.getKind(deviceMacs[index]);
			// showWaitDialog(false) marks the dialog as one that dismissProgress closes.
			showWaitDialog(false);
			deviceLink.sendDeviceCommand(
					database.getMacByString(deviceMacs[index]), remotePort,
					kind, command, macAddress, remoteCmd);
		}
	}

	private void initViews() {
		titleLayout = (LinearLayout) findViewById(R.id.device_title_linearlayout);
		deviceGrid = (DragGridView) findViewById(R.id.main_menu_gridview);
		// loadDevices fills deviceList and deviceMacs before the adapter is built over that list.
		// It also calls setTitleWithCount, so titleText must already be set.
		loadDevices();
		deviceAdapter = new DeviceListAdapter2(this, this,
				deviceList, R.layout.new_light_list_item_layout, null, null);
		deviceGrid.setAdapter(deviceAdapter);
		deviceGrid.setOnChangeListener(new ListItemMoveListener(this));
	}

	/**
	 * Only rows with groupkind 0 and kind >= 1 are listed. Kind 10 rows are listed but left out of
	 * the title count. Column 38 holds the MAC string. At most deviceMacs.length rows fit in the
	 * temporary array.
	 * The database is always closed in finally, and query errors are swallowed.
	 */
	private void loadDevices() {
		// Each call starts from a fresh 100-slot array. deviceList is not cleared here, so new
		// maps are appended to what it already holds.
		deviceMacs = null;
		deviceMacs = new String[100];
		while (!database.openControlTable()) {
		}
		deviceCount = 0;
		String[] arrayOfString = new String[deviceMacs.length];
		// tempMap keys on the MAC string, so a MAC read twice is kept once, and the copy loop
		// below runs once per distinct MAC.
		HashMap tempMap = new HashMap();
		try {
			database.cursor = database.database.rawQuery(
					"select * from control where groupkind = 0", null);
			int count = 0;
			while (database.cursor.moveToNext()) {
				byte kind = (byte) database.cursor.getInt(0);
				if (kind >= 1) {
					arrayOfString[count] = database.cursor.getString(38);
					tempMap.put(arrayOfString[count], arrayOfString[count]);
					count++;
					if (kind != 10) {
						deviceCount++;
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			database.closeDatabase();
		}
		setTitleWithCount(getResources().getString(R.string.devicelist_label), deviceCount);
		// Copies the collected MACs into deviceMacs in cursor order and adds one map per device
		// under "StringMac", the key that refreshDeviceList rewrites.
		for (int i = 0; i < tempMap.size(); i++) {
			HashMap map = new HashMap();
			deviceMacs[i] = (String) tempMap.get(arrayOfString[i]);
			map.put("StringMac", deviceMacs[i]);
			deviceList.add(map);
		}
		tempMap.clear();
	}

	/**
	 * if debugging enabled, print log.
	 * 
	 * @param message
	 */
	void logDebug(String message) {
		if (this.debugEnabled)
			Log.d(this.logTag, "" + message);
	}

	void logWhen(boolean enabled, String message) {
		if (enabled)
			Log.d(this.logTag, "" + message);
	}

	void logIr(String message) {
		Log.d("IRSWITCH", message);
	}

	/**
	 * The MAC goes into the next free slot, deviceMacs[deviceList.size()], before its map is
	 * added, so the array and the list stay aligned.
	 */
	void addDevice(String devMac) {
		deviceMacs[deviceList.size()] = devMac;
		HashMap map = new HashMap();
		map.put("StringMac", devMac);
		deviceList.add(map);
		// Counted as loadDevices counts, so the title and edit mode see the new device.
		if (database.getKind(devMac) != 10) {
			deviceCount++;
		}
		setTitleWithCount(getString(R.string.devicelist_label), deviceCount);
		deviceAdapter.notifyDataSetChanged();
	}

	/**
	 * Parses colon-separated hex pairs into the shared macAddress array, e.g. "A0" becomes (byte)
	 * 160 = -96. The string must have at most six parts, and fewer parts leave the remaining bytes
	 * as they were.
	 */
	public static void parseMac(String macString) {
		byte[] arrayOfByte = new byte[6];
		String[] arrayOfString = macString.split(":");
		for (int i = 0; i < arrayOfString.length; i++) {
			arrayOfByte[i] = (byte) Integer.parseInt(arrayOfString[i], 16);
			macAddress[i] = arrayOfByte[i];
		}
	}

	/**
	 * 显示camera
	 * 
	 * @param macString
	 * @param deviceIndex
	 */
	private void showCameraView(String macString, int deviceIndex) {
		MYApplication app = (MYApplication) getApplication();
		// The application's connected flag tells whether the camera pane is open; each call
		// toggles the pane.
		if (app.getConnected()) {
			stopCamera();
			// If the application isn't ready after stopCamera, the layout stays as it is and the
			// connected flag stays true.
			if (!app.getReady())
				return;
			Log.d("ddiid", "----1");
			app.setConnected(false);
			readScreenSize(new int[] { 0, 0 });
			// The grid takes the whole height again (weight 1), and the camera frame is hidden (8
			// = GONE).
			gridLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
			cameraFrame.setVisibility(8);
			titleLayout.setVisibility(0);
			refreshDeviceList();
		} else {
			app.setConnected(true);
			titleLayout.setVisibility(8);
			// Opening hides the title and splits the height 60/40 between the grid and the camera
			// frame.
			gridLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,
					0, 0.6f));
			cameraFrame.setLayoutParams(new LinearLayout.LayoutParams(-1,
					0, 0.4f));
			cameraFrame.setVisibility(View.VISIBLE);
			refreshDeviceList();
			// The fragment is created and added only while none exists. An existing one is reused
			// and just connected again.
			if (cameraFragment == null) {
				FragmentTransaction fragmentTransaction = getFragmentManager()
						.beginTransaction();
				cameraFragment = new MyFragment();
				fragmentTransaction.replace(R.id.frameLayout1, cameraFragment);
				fragmentTransaction.commit();
			}
			cameraFragment.setAccessPointListener(this);
			String str1 = database.getName1(macString);
			String str2 = database.getName2(macString);

			// connect receives the MAC, the device's second name and its first name, in that
			// order.
			cameraFragment.connect(macString, str2, str1);
		}

	}

	public void handleActivityResult(int requestCode, int resultCode,
			Intent paramIntent) {
		// resultCode -1 is Activity.RESULT_OK; cancelled results go straight to super.
		if (resultCode == -1) {
			switch (requestCode) {
			// 10 crops a picked image, 11 crops the camera shot saved as xiaoma.jpg, 12 is the
			// crop result and 13 is an icon choice.
			case 10:
				cropPhoto(paramIntent.getData());
				break;
			case 11:
				cropPhoto(Uri.fromFile(new File(
						Environment.getExternalStorageDirectory() + "/xiaoma.jpg")));
				break;
			case 12:
				if (paramIntent != null) {
					onPictureCropped(paramIntent);
				}
				break;
			case 13: {
				// The picker's index is stored 1-based, so choice 0 is saved as image 1. A result
				// equal to pictureResource.length (26) leaves the image unchanged. pendingIndex
				// and pendingSubIndex must be set before the picker opens.
				int i = paramIntent.getExtras().getInt("result");
				if (i != this.pictureResource.length) {
					this.database.setImage(this.deviceMacs[this.pendingIndex],
							1 + i, this.pendingSubIndex);
					refreshDeviceList();
				}
				break;
			}
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, paramIntent);
	}

	/**
	 * 显示等待dialog
	 * 
	 * @param showing
	 */
	void showWaitDialog(boolean showing) {
		// With false, dismissProgress will close this dialog. With true, dismissProgress leaves it
		// alone.
		progressShowing = showing;
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.waiting));
		new ProgressWaitThread(this).start();
		progressDialog.show();
	}

	/**
	 * 取消progressBar
	 */
	final void dismissProgress() {
		// sending is cleared on every call, whether or not a dialog is dismissed.
		sending = false;
		if (!progressShowing) {
			progressDialog.dismiss();
			progressShowing = true;
		}
	}

	/**
	 * Maps device kinds 1..26 to their small drawables. Any other kind, such as 31, gives 0.
	 */
	int deviceIconRes(int kind) {
		switch (kind) {
		case 1:
			return R.drawable.deviceicon1;
		case 2:
			return R.drawable.deviceicon2;
		case 3:
			return R.drawable.deviceicon3;
		case 4:
			return R.drawable.deviceicon4;
		case 5:
			return R.drawable.deviceicon5;
		case 6:
			return R.drawable.deviceicon6;
		case 7:
			return R.drawable.deviceicon7;
		case 8:
			return R.drawable.deviceicon8;
		case 9:
			return R.drawable.deviceicon9;
		case 10:
			return R.drawable.deviceicon10;
		case 11:
			return R.drawable.deviceicon11;
		case 12:
			return R.drawable.deviceicon12;
		case 13:
			return R.drawable.deviceicon13;
		case 14:
			return R.drawable.deviceicon14;
		case 15:
			return R.drawable.deviceicon15;
		case 16:
			return R.drawable.deviceicon16;
		case 17:
			return R.drawable.deviceicon17;
		case 18:
			return R.drawable.deviceicon18;
		case 19:
			return R.drawable.deviceicon19;
		case 20:
			return R.drawable.deviceicon20;
		case 21:
			return R.drawable.deviceicon21;
		case 22:
			return R.drawable.deviceicon22;
		case 23:
			return R.drawable.deviceicon23;
		case 24:
			return R.drawable.deviceicon24;
		case 25:
			return R.drawable.deviceicon25;
		case 26:
			return R.drawable.deviceicon26;
		default:
			break;
		}
		return 0;
	}

	/**
	 * The same mapping for the large drawables; kinds outside 1..26 give 0.
	 */
	int deviceIconBigRes(int kind) {
		switch (kind) {
		case 1:
			return R.drawable.deviceiconb1;
		case 2:
			return R.drawable.deviceiconb2;
		case 3:
			return R.drawable.deviceiconb3;
		case 4:
			return R.drawable.deviceiconb4;
		case 5:
			return R.drawable.deviceiconb5;
		case 6:
			return R.drawable.deviceiconb6;
		case 7:
			return R.drawable.deviceiconb7;
		case 8:
			return R.drawable.deviceiconb8;
		case 9:
			return R.drawable.deviceiconb9;
		case 10:
			return R.drawable.deviceiconb10;
		case 11:
			return R.drawable.deviceiconb11;
		case 12:
			return R.drawable.deviceiconb12;
		case 13:
			return R.drawable.deviceiconb13;
		case 14:
			return R.drawable.deviceiconb14;
		case 15:
			return R.drawable.deviceiconb15;
		case 16:
			return R.drawable.deviceiconb16;
		case 17:
			return R.drawable.deviceiconb17;
		case 18:
			return R.drawable.deviceiconb18;
		case 19:
			return R.drawable.deviceiconb19;
		case 20:
			return R.drawable.deviceiconb20;
		case 21:
			return R.drawable.deviceiconb21;
		case 22:
			return R.drawable.deviceiconb22;
		case 23:
			return R.drawable.deviceiconb23;
		case 24:
			return R.drawable.deviceiconb24;
		case 25:
			return R.drawable.deviceiconb25;
		case 26:
			return R.drawable.deviceiconb26;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Asks the system crop activity for a 142 x 142 square image returned as data. Its output goes
	 * to the picturePath of deviceMacs[clickedIndex], and only when external storage is mounted;
	 * otherwise nothing starts.
	 */
	public void cropPhoto(Uri paramUri) {
		Intent localIntent = new Intent("com.android.camera.action.CROP");
		localIntent.setDataAndType(paramUri, "image/*");
		localIntent.putExtra("crop", "true");
		localIntent.putExtra("aspectX", 1);
		localIntent.putExtra("aspectY", 1);
		localIntent.putExtra("outputX", 142);
		localIntent.putExtra("outputY", 142);
		localIntent.putExtra("return-data", true);
		if (Environment.getExternalStorageState().equals("mounted")) {
			localIntent.putExtra("output",
					Uri.fromFile(new File(picturePath(
							deviceMacs[clickedIndex], 0))));
			// The request is started on getParent(), so this activity must run inside a parent
			// activity, which receives result 12.
			getParent().startActivityForResult(localIntent, 12);
		}
	}

	private void onPictureCropped(Intent paramIntent) {
		refreshDeviceList();
	}

	/**
	 * Creates AMYPIC on external storage if it is missing and returns the path AMYPIC/<mac>.jpg
	 * inside it.
	 */
	private String picturePath(String macString, int unused) {
		File localFile = new File(Environment.getExternalStorageDirectory()
				+ "/AMYPIC");
		if (!localFile.exists())
			localFile.mkdirs();
		return String.format(Locale.US, "%s/" + macString + ".jpg",
				new Object[] { localFile });
	}

	/**
	 * 重新显示画面中的设备
	 */
	final void refreshDeviceList() {
		// Rewrites each map's "StringMac" from the same index of deviceMacs, so reorders and
		// removals made on the array show after notifyDataSetChanged.
		for (int i = 0; i < deviceList.size(); i++) {
			((HashMap) deviceList.get(i)).put("StringMac", deviceMacs[i]);
		}
		deviceAdapter.notifyDataSetChanged();
	}

	final String getStringById(int resId) {
		return getString(resId);
	}

	final void toastMessage(int resId) {
		// Duration 0 is Toast.LENGTH_SHORT, and gravity 17 is Gravity.CENTER.
		Toast localToast = Toast.makeText(this, resId, 0);
		localToast.setGravity(17, 0, 0);
		localToast.show();
	}

	/**
	 * The length cap, the single-line choice and the input type all follow maxLength. Below 30 the
	 * field is one line, numeric (type 2) when the cap is 6 and plain text (type 1) otherwise. At
	 * 30 or more it is multi-line. The counter starts as "cap / 0".
	 */
	public void showInputDialog(int maxLength, int titleId, String initialText) {
		View localView = LayoutInflater.from(this).inflate(
				R.layout.input_dialog_layout, null);
		this.inputEdit = ((EditText) localView
				.findViewById(R.id.input_editText));
		if (initialText != null)
			this.inputEdit.setText(initialText);
		// The second figure is the length of any preset text, so a five-character name in a
		// 16-character field starts as "16 / 5".
		String countText = String.format(Locale.US, "%d / %d", maxLength, this.inputEdit.length());
		TextView charCountTextView = (TextView) localView
				.findViewById(R.id.input_char_num_textView);
		charCountTextView.setText(countText);
		if (maxLength < 30) {
			this.inputEdit.setSingleLine(true);
			if (maxLength == 6) {
				this.inputEdit.setInputType(2);
			} else
				this.inputEdit.setInputType(1);
		} else {
			this.inputEdit.setSingleLine(false);
			this.inputEdit.setInputType(16);
		}
		this.inputEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						maxLength) });
		this.inputEdit.addTextChangedListener(new FirstCounterWatcher(this, maxLength,
				charCountTextView));
		// With preset text, the field takes focus and the caret goes to the end of the text.
		if (initialText != null) {
			this.inputEdit.requestFocus();
			this.inputEdit.setSelection(initialText.length());
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(titleId))
				.setIcon(R.drawable.ic_launcher)
				.setView(localView)
				.setNegativeButton(getString(R.string.softkey_cancel),
						cancelInputListener);
		builder.setPositiveButton(getString(R.string.softkey_ok), saveInputListener);
		builder.setCancelable(true);
		builder.show();
	}

	public void showAlarmNamesDialog(int titleId, String macString) {
		View localView = LayoutInflater.from(this).inflate(
				R.layout.alarm_name_dialog_layout, null);
		alarmName1 = (EditText) localView.findViewById(R.id.alarm_text_name1);
		alarmName2 = (EditText) localView.findViewById(R.id.alarm_text_name2);
		alarmName3 = (EditText) localView.findViewById(R.id.alarm_text_name3);
		alarmName4 = (EditText) localView.findViewById(R.id.alarm_text_name4);
		alarmName5 = (EditText) localView.findViewById(R.id.alarm_text_name5);
		alarmName6 = (EditText) localView.findViewById(R.id.alarm_text_name6);
		alarmName7 = (EditText) localView.findViewById(R.id.alarm_text_name7);
		alarmName8 = (EditText) localView.findViewById(R.id.alarm_text_name8);
		// getZoneNames must return at least eight names; field i shows zone i.
		alarmNames = database.getZoneNames(macString);
		alarmName1.setText(alarmNames[0]);
		alarmName2.setText(alarmNames[1]);
		alarmName3.setText(alarmNames[2]);
		alarmName4.setText(alarmNames[3]);
		alarmName5.setText(alarmNames[4]);
		alarmName6.setText(alarmNames[5]);
		alarmName7.setText(alarmNames[6]);
		alarmName8.setText(alarmNames[7]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId).setView(localView)
				.setNegativeButton(getString(R.string.softkey_cancel), null);
		// Only save has a listener; cancel just closes the dialog.
		builder.setPositiveButton(getString(R.string.save_label),
				alarmNamesSaveListener);
		builder.setCancelable(true);
		builder.show();
	}

	/**
	 * Works like sendDeviceCommand but has no sending guard and no network check, and it goes
	 * through sendControlPacket with a true flag. presetCode 5 picks port 8866 and command 5;
	 * anything else picks port 80 and command 6, on any network.
	 */
	void sendCommandAck(int devIndex, byte command, int presetCode) {
		if (deviceLink != null) {
			if (presetCode == 5) {
				remotePort = 8866;
				remoteCmd = 5;
			} else {
				remotePort = 80;
				remoteCmd = 6;
			}
			showWaitDialog(false);
			byte devKind = database.getKind(deviceMacs[devIndex]);
			deviceLink.sendControlPacket(Boolean.valueOf(true),
					database.getMacByString(deviceMacs[devIndex]),
					remotePort, devKind, command, macAddress, remoteCmd);
		}
	}

	/**
	 * 显示alarm 窗口
	 * 
	 * @param index
	 */
	final void showAlarmDialog(int index) {
		List alarmList = new ArrayList();

		// The dialog is shown before its window gets the custom layout, and findViewById on that
		// window then finds the panels and icons.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.shineijidialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(R.style.AnimTop);

		homeAlarmIcon = ((ImageView) window
				.findViewById(R.id.enable_home_alarm));
		outAlarmIcon = ((ImageView) window.findViewById(R.id.enable_out_alarm));
		noAlarmIcon = ((ImageView) window.findViewById(R.id.enable_no_alarm));

		RelativeLayout panelOne = (RelativeLayout) window
				.findViewById(R.id.alarm_at_home);
		RelativeLayout panelTwo = (RelativeLayout) window
				.findViewById(R.id.alarm_out_alarm);
		RelativeLayout panelThree = (RelativeLayout) window
				.findViewById(R.id.alarm_no_alarm);

		// Must run before the loop below, since it fills alarmRows and alarmRowCount for this
		// device.
		refreshPwdAlarm(deviceMacs[index]);

		ListView listview = (ListView) window
				.findViewById(R.id.alarm_datalist);

		// Rows are added in reverse of the order the query returned them, so the last row read is
		// listed first.
		for (int i = alarmRowCount - 1; i >= 0; i--) {
			Map map = new HashMap();
			map.put("zone", alarmRows[i][0]);

			map.put("time", alarmRows[i][1]);
			alarmList.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, alarmList,
				R.layout.alarm_info_list, new String[] { "zone", "time" },
				new int[] { R.id.alarm_info_zoneview, R.id.alarm_info_timeview });
		listview.setAdapter(adapter);

		// Bit 0 wins over bit 1: value 3 shows the out icon with alarmState 1. Bit 1 alone shows
		// home (0), and neither bit shows none (2).
		byte value = database.getValue(deviceMacs[index]);
		if ((value & 1) > 0) {
			homeAlarmIcon.setVisibility(View.INVISIBLE);
			outAlarmIcon.setVisibility(View.VISIBLE);
			noAlarmIcon.setVisibility(View.INVISIBLE);
			alarmState = 1;
		} else if ((value & 2) > 0) {
			homeAlarmIcon.setVisibility(View.VISIBLE);
			outAlarmIcon.setVisibility(View.INVISIBLE);
			noAlarmIcon.setVisibility(View.INVISIBLE);
			alarmState = 0;
		} else {
			homeAlarmIcon.setVisibility(View.INVISIBLE);
			outAlarmIcon.setVisibility(View.INVISIBLE);
			noAlarmIcon.setVisibility(View.VISIBLE);
			alarmState = 2;
		}

		panelOne.setOnClickListener(new ShowPanelOneClickListener(this));

		panelTwo.setOnClickListener(new ShowPanelTwoClickListener(this));

		panelThree.setOnClickListener(new ShowPanelThreeClickListener(this));

		Button cancelButton = (Button) window.findViewById(R.id.alarm_cancel);
		cancelButton.setOnClickListener(new DismissAltClickListener(this));

		Button okButton = (Button) window.findViewById(R.id.alarm_ok);
		okButton.setOnClickListener(new SendOptionClickListener(this));

	}

	/**
	 * 读取设备的报警记录，最多100条
	 */
	private void refreshPwdAlarm(String macString) {
		// The count is reset first, so a device with no rows shows an empty list.
		this.alarmRowCount = 0;
		this.database.createAlarmTable();
		try {
			// The formatted query is only logged; the query that runs binds macString as a
			// parameter.
			String str = String
					.format(Locale.US,
							"select * from alarm where macalarm='%s'",
							new Object[] { macString });
			logIr(str);
			SmartQlinkerDatabase localnq = this.database;
			localnq.cursor = localnq.database.rawQuery(
					"select * from alarm where macalarm=?",
					new String[] { macString });
			// Stops at the end of the cursor or after 100 rows, the size of alarmRows. The early
			// return still runs the finally block, which closes the database.
			do {
				if (!database.cursor.moveToNext()) {
					return;
				}
				alarmRows[alarmRowCount][0] = database.cursor.getString(2);
				alarmRows[alarmRowCount][1] = database.cursor.getString(1);
				this.alarmRowCount++;
			} while (this.alarmRowCount <= 99);
		} catch (Exception localException) {
			localException.getMessage();
			logWhen(this.debugEnabled, "error");
		} finally {
			this.database.closeDatabase();
		}
	}

	/**
	 * 设置大标题，显示多少个设备在列表
	 * 
	 * @param title
	 * @param count
	 */
	void setTitleWithCount(String title, int count) {
		// A count of 0 shows the bare title; a count of 5 gives "title(5)".
		String str = title;
		if (count > 0)
			str = String.format(Locale.US, "%s(%d)", new Object[] {
					title, Integer.valueOf(count) });
		this.titleText.setText(str);
	}

	private void setFullScreen() {
		// Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN.
		// requestWindowFeature has to run before setContentView, so onCreate calls this first.
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
	}

	/**
	 * Removes maps from the end, so every index used is still valid, and notifies the adapter
	 * after each removal. deviceMacs is left as it is.
	 */
	final void removeAllDevices() {
		int count = deviceList.size();
		do {
			if (count <= 0) {
				return;
			}
			Log.d("IRSWITCH", "删除设备 " + (count - 1) + " "
					+ deviceMacs[(count - 1)] + " "
					+ database.getKind(deviceMacs[(count - 1)]));
			deviceList.remove(count - 1);
			if (database.getKind(deviceMacs[(count - 1)]) == 6) {
				Log.d("IRSWITCH", "删除设备");
			}
			deviceAdapter.notifyDataSetChanged();
			count--;
		} while (true);
	}

	/**
	 * Records the index for the menus, then picks a menu by stored kind. The listed kinds get the
	 * device menu, 6 the IR menu, 10 the folder menu, 12 the camera settings and 13 the
	 * picture-or-delete menu; other kinds do nothing.
	 */
	void onDeviceLongPress(int i1) {
		clickedIndex = i1;
		switch (database.getKind(deviceMacs[i1])) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
		case 11:
		case 14:
		case 16:
		case 18:
		case 31:
			showDeviceDialog();
			break;
		case 6:
			showIrDialog();
			break;
		case 10:
			showFolderDialog();
			break;
		case 12:
			showCameraSettings(i1);
			break;
		case 13:
			showPictureOrDeleteDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Shown by a long press on a kind-10 entry; four action buttons plus cancel.
	 */
	private void showFolderDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.folderdialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(R.style.AnimBottom);

		Button button1 = (Button) window.findViewById(R.id.folder_btn1);
		Button button2 = (Button) window.findViewById(R.id.folder_btn2);
		Button button3 = (Button) window.findViewById(R.id.folder_btn3);
		Button button4 = (Button) window.findViewById(R.id.folder_btn4);

		button1.setOnClickListener(new SwitchOnClickListener(this));
		button2.setOnClickListener(new SwitchOffClickListener(this));
		button3.setOnClickListener(new CancelAndPromptClickListener(this));
		button4.setOnClickListener(new CancelAndReloadClickListener(this));

		Button cancelButton = (Button) window.findViewById(R.id.folder_cancel);
		cancelButton.setOnClickListener(new CancelOnlyClickListener(this));

	}

	private void showDeviceDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		byte devKind = database.getKind(deviceMacs[clickedIndex]);
		Window localWindow = dialog.getWindow();
		// Kinds 31, 1, 2, 3, 7, 16 and 18 get the layout that has device_btn10; all other kinds
		// get the plain layout.
		if ((devKind == 31) || (devKind == 1) || (devKind == 2)
				|| (devKind == 3) || (devKind == 7) || (devKind == 16)
				|| (devKind == 18))
			localWindow.setContentView(R.layout.devicedialog_delay);
		else
			localWindow.setContentView(R.layout.devicedialog);
		localWindow.setLayout(-1, -2);
		localWindow.setWindowAnimations(R.style.AnimTop);

		Button button1 = (Button) localWindow.findViewById(R.id.device_btn1);
		Button button2 = (Button) localWindow.findViewById(R.id.device_btn2);
		Button button3 = (Button) localWindow.findViewById(R.id.device_btn3);
		Button button4 = (Button) localWindow.findViewById(R.id.device_btn4);
		Button button5 = (Button) localWindow.findViewById(R.id.device_btn5);
		Button button6 = (Button) localWindow.findViewById(R.id.device_btn6);
		Button button7 = (Button) localWindow.findViewById(R.id.device_btn7);
		Button button8 = (Button) localWindow.findViewById(R.id.device_btn8);

		// device_btn10 is looked up only for kinds that use the delay layout. Kind 16 relabels it
		// as track time, and kind 18 hides it (8 = GONE).
		if ((devKind == 31) || (devKind == 1) || (devKind == 2)
				|| (devKind == 3) || (devKind == 7) || (devKind == 16)) {
			Button button11 = (Button) localWindow
					.findViewById(R.id.device_btn10);
			if (devKind == 16) {
				button11.setText(R.string.tracktime);
			}
			button11.setOnClickListener(new DelaySettingClickListener(this));
		} else if (devKind == 18) {
			Button button11 = (Button) localWindow
					.findViewById(R.id.device_btn10);
			button11.setVisibility(8);
		}
		// Button 4 reads as alarm info for kinds 9 and 18 and as AP config for every other kind.
		if ((devKind != 9) && (devKind != 18)) {
			button4.setText(R.string.apconfig);
		} else {
			button4.setText(R.string.alarminfo);
		}

		// The lock button offers unlock when the stored lock is 1 and lock otherwise.
		if (database.getLockByMac(deviceMacs[clickedIndex]) == 1) {
			button2.setText(R.string.unlocklabel);
		} else {
			button2.setText(R.string.addlocklabel);
		}
		button1.setOnClickListener(new SetTimeClickListener(this));
		button2.setOnClickListener(new ToggleDeviceClickListener(this));
		button3.setOnClickListener(new CancelAndShowListClickListener(this));
		button4.setOnClickListener(new AlarmInfoClickListener2(this));
		button5.setOnClickListener(new SendCommand26ClickListener(this));
		button6.setOnClickListener(new SendCommand27ClickListener(this));
		button7.setOnClickListener(new CancelAndRefreshAltClickListener(this));
		button8.setOnClickListener(new ShowCameraInfoClickListener(this));
		Button cancelButton = (Button) localWindow
				.findViewById(R.id.device_cancel);
		cancelButton.setOnClickListener(new DismissOnlyClickListener(this));
	}

	/**
	 * Stores which device and name slot is being edited, prefills the current name and opens a
	 * 16-character text input. A sub-index outside 0..2 starts empty.
	 */
	final void showRenameDialog(int deviceIndex, int itemsubIndex) {

		logDebug("long: " + deviceIndex + " " + itemsubIndex);
		clickedIndex = deviceIndex;
		currentSubIndex = itemsubIndex;
		String str2 = "";
		switch (itemsubIndex) {
		case 0:
			str2 = database.getName1(deviceMacs[deviceIndex]);
			break;
		case 1:
			str2 = database.getName2(deviceMacs[deviceIndex]);
			break;
		case 2:
			str2 = database.getName3(deviceMacs[deviceIndex]);
			break;
		default:
			break;
		}
		showInputDialog(16, R.string.newdevicename, str2);

	}

	void showDeviceInfoDialog(String info) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.deviceinfodialog);
		window.setLayout(-1, -2);
		Button messageButton = (Button) window.findViewById(R.id.deviceinfo_message);
		messageButton.setText(getString(R.string.deviceinfo) + ": " + info);
		Button okButton = (Button) window.findViewById(R.id.deviceinfo_ok);
		okButton.setOnClickListener(new CancelListenerG(this));
	}

	/**
	 * Offers icon and name changes for one name slot; index and subIndex travel inside the
	 * listeners rather than in fields.
	 */
	final void showItemOptionDialog(int index, int subIndex) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window localWindow = dialog.getWindow();
		localWindow.setContentView(R.layout.picturedialog);
		localWindow.setLayout(-1, -2);
		localWindow.setWindowAnimations(R.style.AnimBottom);
		Button localButton1 = (Button) localWindow
				.findViewById(R.id.picture_btn1);
		localButton1.setText(R.string.changeicon);
		Button localButton2 = (Button) localWindow
				.findViewById(R.id.picture_btn2);
		localButton2.setText(R.string.changename);
		Button localButton3 = (Button) localWindow
				.findViewById(R.id.picture_btn3);
		localButton1.setOnClickListener(new ChangeIconListener(this));
		localButton2.setOnClickListener(new ShowNameListener(this,
				index, subIndex));
		localButton3.setOnClickListener(new ItemExtraOptionClickListener(this,
				index, subIndex));
		Button localButton4 = (Button) localWindow
				.findViewById(R.id.picture_cancel);
		localButton4.setOnClickListener(new CancelListenerC(this));
	}

	/**
	 * Shows the given text in the countdown dialog and starts the one-second clock timer.
	 */
	void showReverseTimeDialog(String text) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.curtain_time_reverse);
		window.setLayout(-1, -2);
		reverseTimeText = (TextView) window.findViewById(R.id.reverse_time_text);
		reverseTimeText.setText(text);
		startClockTimer();
	}

	/**
	 * inputEdit must come from a dialog shown earlier, because its window token is used to close
	 * the keyboard.
	 */
	final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(
				this.inputEdit.getWindowToken(), 0);
	}

	final void showDeleteDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.deletedialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(R.style.AnimTop);

		Button textView = (Button) window.findViewById(R.id.delete_message);
		textView.setText(R.string.suredelectlabel);

		Button cancelBtn = (Button) window.findViewById(R.id.delete_cancel);
		cancelBtn.setOnClickListener(new CancelListenerA(this));

		Button okBtn = (Button) window.findViewById(R.id.delete_ok);
		okBtn.setOnClickListener(new DeleteDeviceListener(this));

	}

	final void showDeleteAllDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.deletedialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(R.style.AnimTop);

		Button textView = (Button) window.findViewById(R.id.delete_message);
		textView.setText(R.string.delectallala);

		Button cancelBtn = (Button) window.findViewById(R.id.delete_cancel);
		cancelBtn.setOnClickListener(new CancelListenerB(this));

		Button okBtn = (Button) window.findViewById(R.id.delete_ok);
		okBtn.setOnClickListener(new DeleteAllListener(this));

	}

	/**
	 * Unlike openCollectPage, the Wi-Fi check comes before the alarm is silenced, so a failed
	 * check leaves the alarm sounding.
	 */
	final void connectApConfig() {
		if (networkType != 2) {
			toastMessage(R.string.connectnet);
			return;
		}
		SessionHelper.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			playing = false;
		}

		Intent localIntent = new Intent(this, ApconfigActivity.class);
		startActivityForResult(localIntent, 1);
	}

	final void showAllDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window localWindow = dialog.getWindow();
		localWindow.setContentView(R.layout.alldialog);
		localWindow.setLayout(-1, -2);
		localWindow.setWindowAnimations(R.style.AnimBottom);

		Button localButton1 = (Button) localWindow.findViewById(R.id.all_btn1);
		Button localButton2 = (Button) localWindow.findViewById(R.id.all_btn2);
		Button localButton3 = (Button) localWindow.findViewById(R.id.all_btn3);
		Button localButton4 = (Button) localWindow.findViewById(R.id.all_btn4);
		Button localButton5 = (Button) localWindow.findViewById(R.id.all_sorting);

		localButton1.setOnClickListener(allDialogClickListener);
		localButton2.setOnClickListener(allDialogClickListener);
		localButton3.setOnClickListener(allDialogClickListener);
		localButton4.setOnClickListener(allDialogClickListener);
		localButton5.setOnClickListener(new EditModeListener(this));

		Button localButton6 = (Button) localWindow.findViewById(R.id.all_cancel);
		localButton6.setOnClickListener(new CancelListenerE(this));

	}

	private void showIrDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window localWindow = this.dialog.getWindow();
		localWindow.setContentView(R.layout.irdialog);
		localWindow.setLayout(-1, -2);
		localWindow.setWindowAnimations(R.style.AnimTop);

		Button localButton1 = (Button) localWindow.findViewById(R.id.ir_btn1);
		Button localButton2 = (Button) localWindow.findViewById(R.id.ir_btn2);
		Button localButton3 = (Button) localWindow.findViewById(R.id.ir_btn3);
		Button localButton4 = (Button) localWindow.findViewById(R.id.ir_btn4);
		Button localButton5 = (Button) localWindow.findViewById(R.id.ir_btn5);

		// Button 1 reflects the IR device's stored lock state, like the lock button of the device
		// menu.
		int locked = this.database.getLockByMac(this.deviceMacs[this.clickedIndex]);
		if (locked == 1) {
			localButton1.setText(R.string.unlocklabel);
		} else
			localButton1.setText(R.string.addlocklabel);

		localButton1.setOnClickListener(this.irDialogClickListener);
		localButton2.setOnClickListener(this.irDialogClickListener);
		localButton3.setOnClickListener(this.irDialogClickListener);
		localButton4.setOnClickListener(this.irDialogClickListener);
		localButton5.setOnClickListener(this.irDialogClickListener);

		Button localButton6 = (Button) localWindow.findViewById(R.id.ir_cancel);
		localButton6.setOnClickListener(new CancelListenerF(
				this));

	}

	final void showPictureDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window localWindow = dialog.getWindow();
		localWindow.setContentView(R.layout.picturedialog);
		localWindow.setLayout(-1, -2);
		localWindow.setWindowAnimations(R.style.AnimBottom);

		Button localButton1 = (Button) localWindow
				.findViewById(R.id.picture_btn1);
		Button localButton2 = (Button) localWindow
				.findViewById(R.id.picture_btn2);
		Button localButton3 = (Button) localWindow
				.findViewById(R.id.picture_btn3);

		localButton1.setOnClickListener(new PictureOption1Listener(
				this));
		localButton2.setOnClickListener(new PictureOption2Listener(
				this));
		localButton3.setOnClickListener(new DeletePictureFileListener(
				this));

		Button localButton4 = (Button) localWindow
				.findViewById(R.id.picture_cancel);
		localButton4.setOnClickListener(new CancelListenerD(
				this));
	}

	private void showPictureOrDeleteDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window localWindow = dialog.getWindow();
		localWindow.setContentView(R.layout.picordeletedialog);
		localWindow.setLayout(-1, -2);
		localWindow.setWindowAnimations(R.style.AnimTop);

		Button localButton1 = (Button) localWindow
				.findViewById(R.id.picturedelete_btn1);
		Button localButton2 = (Button) localWindow
				.findViewById(R.id.picturedelete_btn2);
		localButton1.setOnClickListener(new CancelAndOpenClickListener(
				this));
		localButton2.setOnClickListener(new CancelAndRetryClickListener(
				this));

		Button localButton3 = (Button) localWindow
				.findViewById(R.id.picturedelete_cancel);
		localButton3.setOnClickListener(new CancelDismissClickListener(
				this));
	}

	/**
	 * Silences any alarm, then sets both flags so the next myOnResume only refreshes the grid and
	 * afterwards drops entries that now belong to a group.
	 */
	private void openGroupFolder(int deviceIndex) {
		SessionHelper.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			playing = false;
		}
		returningFromGroup = true;
		skipRefresh = true;
		Intent localIntent = new Intent(this, Group1FolderActivity.class);
		localIntent
				.putExtra("group1", database.getName1(deviceMacs[deviceIndex]));
		startActivityForResult(localIntent, 1);

	}

	private void initIpCamera() {
		this.ipCameraName = getString(R.string.ipcamera);
	}

	/**
	 * Long-press menu for kind-12 cameras. The video, picture, SD and remote-play listeners are
	 * built with the camera's index.
	 */
	private void showCameraSettings(int deviceIndex) {
		dialog = new AlertDialog.Builder(this).create();
		this.dialog.show();
		this.dialog.setCancelable(true);

		Window localWindow = this.dialog.getWindow();
		localWindow.setContentView(R.layout.camerasettingdialog);
		localWindow.setLayout(-1, -2);
		localWindow.setWindowAnimations(R.style.AnimTop);

		Button localButton0 = (Button) localWindow
				.findViewById(R.id.camera_btn0);
		Button localButton1 = (Button) localWindow
				.findViewById(R.id.camera_btn1);
		Button localButton2 = (Button) localWindow
				.findViewById(R.id.camera_btn2);
		Button localButton3 = (Button) localWindow
				.findViewById(R.id.camera_btn_video_save);
		Button localButton4 = (Button) localWindow
				.findViewById(R.id.camera_btn_picture);
		Button localButton5 = (Button) localWindow
				.findViewById(R.id.camera_btn_video_remote);
		Button localButton6 = (Button) localWindow
				.findViewById(R.id.camera_btn4);
		Button localButton7 = (Button) localWindow
				.findViewById(R.id.camera_btn_sd_settings);
		Button localButton8 = (Button) localWindow
				.findViewById(R.id.camera_time);
		localButton0.setOnClickListener(new ConnectTimerClickListener(this));
		localButton1.setOnClickListener(new CancelAndShowPromptClickListener(
				this));
		localButton2.setOnClickListener(new CancelAndRefreshClickListener(
				this));
		localButton3.setOnClickListener(new OpenAllVideoClickListener(this,
				deviceIndex));
		localButton4.setOnClickListener(new OpenLocalPicListClickListener(this,
				deviceIndex));
		localButton7.setOnClickListener(new OpenSdSettingClickListener(this,
				deviceIndex));

		localButton8.setOnClickListener(new ConnectedCheckClickListener(this));
		localButton5.setOnClickListener(new OpenPlayRemoteClickListener(this,
				deviceIndex));
		localButton6.setOnClickListener(new ChangeCameraPwdClickListener(this));

		Button localButton9 = (Button) localWindow
				.findViewById(R.id.camera_cancel);
		localButton9.setOnClickListener(new CancelOnlyDialogClickListener(this));
	}

	/**
	 * Main tap: each kind computes the next value from the stored one and sends it with the
	 * device's net kind, which picks the port. Kind 1 (and 31) sends 0 when any of the low four
	 * bits is set and 1 otherwise. Kind 2 toggles between 0 and 3, and kind 3 between 0 and 7.
	 */
	void onDeviceButton(int i1) {
		byte kind = database.getKind(deviceMacs[i1]);
		byte value = database.getValue(deviceMacs[i1]);
		switch (kind) {
		case 1:
			sendDeviceCommand(i1, (value & 0xF) != 0 ? (byte) 0 : (byte) 1,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		case 2:
			sendDeviceCommand(i1, (value & 0xF) == 0 ? (byte) 3 : (byte) 0,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		case 3:
			sendDeviceCommand(i1, (value & 0xF) == 0 ? (byte) 7 : (byte) 0,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		// Kinds 4 and 16 send 100 for a value of 9 or below and 0 above. Kind 5 sends 0 from 29 up
		// and 100 below, so a value of 50 sends 0.
		case 4:
			sendDeviceCommand(i1, value <= 9 ? (byte) 100 : (byte) 0,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		case 5:
			sendDeviceCommand(i1, value >= 29 ? (byte) 0 : (byte) 100,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		case 7:
			sendDeviceCommand(i1, value <= 0 ? (byte) 1 : (byte) 0,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		// Kind 8 sends 4 for a value of 1 or below and 1 otherwise.
		case 8:
			sendDeviceCommand(i1, value <= 1 ? (byte) 4 : (byte) 1,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		// Kind 10 asks the link for the folder's records. When loadRecords returns false, a
		// no-device toast shows instead of the wait dialog.
		case 10:
			vibrate(60, -1);
			if (deviceLink != null) {
				if (deviceLink.loadRecords((byte) 0, deviceMacs[i1], 30)) {
					showWaitDialog(false);
					break;
				}
				toastMessage(R.string.nodevice);
			}
			break;
		case 11:
			logDebug("heat kind click");
			break;
		// Kind 13 opens the six-digit password prompt for the tapped device.
		case 13:
			clickedIndex = i1;
			showSixPasswordDialog(R.string.devicepwd, true);
			break;
		case 14:
			sendDeviceCommand(i1, value <= 0 ? (byte) 1 : (byte) 0,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		case 16:
			sendDeviceCommand(i1, value <= 9 ? (byte) 100 : (byte) 0,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		case 31:
			sendDeviceCommand(i1, (value & 0xF) != 0 ? (byte) 0 : (byte) 1,
					database.getNetKindByMac(deviceMacs[i1]));
			break;
		default:
			break;
		}
	}

	/**
	 * Maps sub-index 0 to 2, 1 to 1, 2 to 4 and anything else to 0.
	 */
	final byte encodeSubIndex(int itemIndex, int itemSubindex) {
		int i = 0;
		if (itemSubindex == 0)
			i = 2;
		else if (itemSubindex == 1)
			i = 1;
		else if (itemSubindex == 2)
			i = 4;
		return (byte) i;
	}

	/**
	 * Sub-button tap. Most kinds flip one bit of the stored value and send the result: & 0xFE, &
	 * 0xFD and & 0xFB clear bits 0, 1 and 2, and | 1, | 2 and | 4 set them.
	 */
	void onDeviceSubClick(int deviceIndex, int subIndex) {
		int curtainPosition = 100;
		int purifierMode = 0;
		byte localByte1 = database.getKind(deviceMacs[deviceIndex]);
		byte localByte2 = database.getValue(deviceMacs[deviceIndex]);
		switch (localByte1) {
		case 1:
			sendDeviceCommand(deviceIndex, (localByte2 & 1) > 0 ? (byte) (localByte2 & 0xFE)
					: (byte) (localByte2 | 1), database.getNetKindByMac(deviceMacs[deviceIndex]));
			break;
		// Kind 2 uses sub 0 for bit 0 and sub 2 for bit 1; sub 1 does nothing.
		case 2:
			if (subIndex == 0) {
				sendDeviceCommand(deviceIndex, (localByte2 & 1) > 0 ? (byte) (localByte2 & 0xFE)
						: (byte) (localByte2 | 1), database.getNetKindByMac(deviceMacs[deviceIndex]));
				break;
			}
			if (subIndex == 2) {
				sendDeviceCommand(deviceIndex, (localByte2 & 2) > 0 ? (byte) (localByte2 & 0xFD)
						: (byte) (localByte2 | 2), database.getNetKindByMac(deviceMacs[deviceIndex]));
			}
			break;
		// Kind 3 maps subs 0, 1 and 2 to bits 0, 1 and 2, so value 5 with sub 1 sends 7.
		case 3:
			if (subIndex == 0) {
				sendDeviceCommand(deviceIndex, (localByte2 & 1) > 0 ? (byte) (localByte2 & 0xFE)
						: (byte) (localByte2 | 1), database.getNetKindByMac(deviceMacs[deviceIndex]));
				break;
			}
			if (subIndex == 1) {
				sendDeviceCommand(deviceIndex, (localByte2 & 2) > 0 ? (byte) (localByte2 & 0xFD)
						: (byte) (localByte2 | 2), database.getNetKindByMac(deviceMacs[deviceIndex]));
				break;
			}
			if (subIndex == 2) {
				sendDeviceCommand(deviceIndex, (localByte2 & 4) > 0 ? (byte) (localByte2 & 0xFB)
						: (byte) (localByte2 | 4), database.getNetKindByMac(deviceMacs[deviceIndex]));
			}
			break;
		// Kind 5 sends a position: sub 0 gives 30, sub 1 gives 60, sub 2 keeps the initial 100 and
		// other subs give 0.
		case 5:
			switch (subIndex) {
			case 0:
				curtainPosition = 30;
				break;
			case 1:
				curtainPosition = 60;
				break;
			case 2:
				break;
			default:
				curtainPosition = 0;
				break;
			}
			sendDeviceCommand(deviceIndex, (byte) curtainPosition,
					database.getNetKindByMac(deviceMacs[deviceIndex]));
			break;
		// The IR screen starts without a result. The two flags make myOnResume refresh the grid
		// and then add the AppConfig.modeList entries.
		case 6:
			returningFromIr = true;
			skipRefresh = true;
			Intent intent = new Intent(this, IrMainActivity.class);
			intent.putExtra("irmac", deviceMacs[deviceIndex]);
			startActivity(intent);
			break;
		case 7:
			sendDeviceCommand(deviceIndex, (localByte2 & 1) > 0 ? (byte) (localByte2 & 0xFE)
					: (byte) (localByte2 | 1), database.getNetKindByMac(deviceMacs[deviceIndex]));
			break;
		// Kind 8 sends 1, 2 or 4 for subs 0, 1 and 2, and 0 for any other sub.
		case 8:
			switch (subIndex) {
			case 0:
				purifierMode = 1;
				break;
			case 1:
				purifierMode = 2;
				break;
			case 2:
				purifierMode = 4;
				break;
			default:
				break;
			}
			sendDeviceCommand(deviceIndex, (byte) purifierMode,
					database.getNetKindByMac(deviceMacs[deviceIndex]));
			break;
		// Kind 9: sub 0 opens the alarm dialog. Sub 2 sets bit 0x80 and records selectedIndex, so
		// run(), started when a report carries that bit, clears it on this device after 2 s. These
		// paths return instead of breaking.
		case 9:
			switch (subIndex) {
			case 0:
				this.selectedIndex = deviceIndex;
				showAlarmDialog(deviceIndex);
				return;
			case 2:
				this.selectedIndex = deviceIndex;
				sendDeviceCommand(deviceIndex, (byte) (localByte2 | 0x80),
						database.getNetKindByMac(deviceMacs[deviceIndex]));
				return;
			default:
				return;
			}
		// A group folder can't open while the camera fragment exists; a toast says so instead.
		case 10:
			if (cameraFragment == null) {
				openGroupFolder(deviceIndex);
				break;
			}
			toastMessage(R.string.closecamerafirst);
			break;
		// Kind 11 steps a level. Sub 0 sends value − 1 when the value is at least 1. Sub 2 sends
		// value + 1 when the value is 1..98, e.g. 50 sends 51. At 0 neither sub steps. Sub 1 sends
		// 0 when the value is non-zero and 100 when it is 0.
		case 11:
			if (subIndex == 0) {
				if (localByte2 >= 1 && localByte2 != 0) {
					sendDeviceCommand(deviceIndex, (byte) (localByte2 - 1),
							database.getNetKindByMac(deviceMacs[deviceIndex]));
				}
				break;
			}
			if (subIndex == 2) {
				if (localByte2 <= 98 && localByte2 != 0) {
					sendDeviceCommand(deviceIndex, (byte) (localByte2 + 1),
							database.getNetKindByMac(deviceMacs[deviceIndex]));
				}
				break;
			}
			if (subIndex == 1) {
				if (localByte2 != 0) {
					sendDeviceCommand(deviceIndex, (byte) 0,
							database.getNetKindByMac(deviceMacs[deviceIndex]));
					break;
				}
				sendDeviceCommand(deviceIndex, (byte) 100,
						database.getNetKindByMac(deviceMacs[deviceIndex]));
			}
			break;
		case 12:
			showCameraView(deviceMacs[deviceIndex], deviceIndex);
			break;
		case 14:
			sendDeviceCommand(deviceIndex, (localByte2 & 1) > 0 ? (byte) (localByte2 & 0xFE)
					: (byte) (localByte2 | 1), database.getNetKindByMac(deviceMacs[deviceIndex]));
			break;
		// Kind 18: sub 0 flips bit 0, and sub 2 only writes a log line.
		case 18:
			if (subIndex == 0) {
				sendDeviceCommand(deviceIndex, (localByte2 & 1) > 0 ? (byte) (localByte2 & 0xFE)
						: (byte) (localByte2 | 1), database.getNetKindByMac(deviceMacs[deviceIndex]));
				break;
			}
			if (subIndex == 2) {
				logIr("显示报警信息");
			}
			break;
		case 31:
			sendDeviceCommand(deviceIndex, (localByte2 & 1) > 0 ? (byte) (localByte2 & 0xFE)
					: (byte) (localByte2 | 1), database.getNetKindByMac(deviceMacs[deviceIndex]));
			break;
		default:
			break;
		}
	}

	/**
	 * Posts an empty message that carries only a what code to linkHandler.
	 */
	private void sendMessage(int i1) {
		Message message = new Message();
		message.what = i1;
		linkHandler.sendMessage(message);
	}

	/**
	 * 改变界面布局
	 */
	public void setCameraLayout(int screenState) {
		// State 1 lets the camera frame fill its parent; any other state restores the 0.4 share.
		if (screenState == 1)
			this.cameraFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		else
			this.cameraFrame.setLayoutParams(new LinearLayout.LayoutParams(-1,
					0, 0.4F));
	}

	@Override
	public void onStateChanged(int result, int paramState) {
		// State 1 ends a Wi-Fi setting. Result 1 with a pending SSID saves the SSID as the clicked
		// device's name and posts 85; any other outcome drops the SSID and posts 86. State 2 only
		// shows a toast.
		if (paramState == 1) {
			if (pendingWifiSsid != null && result == 1) {
				database.setName(deviceMacs[clickedIndex],
						pendingWifiSsid, (byte) 0);
				pendingWifiSsid = null;
				sendMessage(85);
			} else {
				pendingWifiSsid = null;
				sendMessage(86);
			}

		} else if (paramState == 2) {
			toastMessage(R.string.setwififinish);
		}
	}

	/**
	 * Fills values[0..21] and texts[0..16] from the control row with this MAC, so the arrays need
	 * at least 22 and 17 entries. Columns 13 to 24 are not read. With no matching row the arrays
	 * keep their contents, and with several rows the last one wins.
	 */
	public void loadDeviceRecord(String macString, byte[] values, String[] texts) {
		while (!database.openControlTable()) {
		}
		try {
			database.cursor = database.database.rawQuery(
					"select * from control where macstring = ?",
					new String[] { macString });
			while (database.cursor.moveToNext()) {
				values[0] = (byte) database.cursor.getInt(0);
				values[1] = (byte) database.cursor.getInt(1);
				texts[0] = database.cursor.getString(2);
				texts[1] = database.cursor.getString(3);
				texts[2] = database.cursor.getString(4);
				texts[3] = database.cursor.getString(5);
				values[2] = (byte) database.cursor.getInt(6);
				values[3] = (byte) database.cursor.getInt(7);
				values[4] = (byte) database.cursor.getInt(8);
				values[5] = (byte) database.cursor.getInt(9);
				values[6] = (byte) database.cursor.getInt(10);
				values[7] = (byte) database.cursor.getInt(11);
				values[8] = (byte) database.cursor.getInt(12);
				values[9] = (byte) database.cursor.getInt(25);
				values[10] = (byte) database.cursor.getInt(26);
				values[11] = (byte) database.cursor.getInt(27);
				values[12] = (byte) database.cursor.getInt(28);
				values[13] = (byte) database.cursor.getInt(29);
				values[14] = (byte) database.cursor.getInt(30);
				values[15] = (byte) database.cursor.getInt(31);
				values[16] = (byte) database.cursor.getInt(32);
				values[17] = (byte) database.cursor.getInt(33);
				values[18] = (byte) database.cursor.getInt(34);
				values[19] = (byte) database.cursor.getInt(35);
				values[20] = (byte) database.cursor.getInt(36);
				values[21] = (byte) database.cursor.getInt(37);
				texts[4] = database.cursor.getString(38);
				texts[5] = database.cursor.getString(39);
				texts[6] = database.cursor.getString(40);
				texts[7] = database.cursor.getString(41);
				texts[8] = database.cursor.getString(42);
				texts[9] = database.cursor.getString(43);
				texts[10] = database.cursor.getString(44);
				texts[11] = database.cursor.getString(45);
				texts[12] = database.cursor.getString(46);
				texts[13] = database.cursor.getString(47);
				texts[14] = database.cursor.getString(48);
				texts[15] = database.cursor.getString(49);
				texts[16] = database.cursor.getString(50);
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			database.closeDatabase();
		}
	}

	void showApListDialog(ArrayList apList) {
		dismissProgress();
		String[] items = new String[apList.size()];
		for (int i = 0; i < apList.size(); i++) {
			StringBuffer buffer = new StringBuffer()
					.append(((AccessPoint) apList.get(i)).getSsid());
			// SSIDs shorter than 15 characters get two spaces per missing character, so a
			// 10-character SSID gains 10 spaces; longer SSIDs gain two.
			if (((AccessPoint) apList.get(i)).getSsid().length() < 15) {
				// 补齐空格，使列表项等宽
				for (int length = ((AccessPoint) apList.get(i)).getSsid()
						.length(); length < 15; length++) {
					buffer.append("  ");
				}
				items[i] = buffer.toString();
			} else {
				items[i] = buffer.append("  ").toString();
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.aplist);
		builder.setSingleChoiceItems(items, 0, new WifiSelectChoiceListener(this));
		builder.setPositiveButton(R.string.sure, new WifiSettingConfirmListener(this));
		builder.setNegativeButton(R.string.cancel, new CancelDialogClickListener2(this));
		// Not cancelable, so the dialog ends only through the confirm or cancel button.
		builder.setCancelable(false);
		builder.show();
	}

	public void showCurtainTimeDialog() {
		View localView = LayoutInflater.from(this).inflate(
				R.layout.curtain_time, null);
		// -1 is 0xFFFFFFFF, opaque white.
		localView.setBackgroundColor(-1);
		curtainEdit = (EditText) localView.findViewById(R.id.curtain_edit);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setView(localView);
		localBuilder.setNegativeButton(R.string.softkey_cancel, null);
		localBuilder.setPositiveButton(R.string.softkey_ok, curtainTimeOkListener);
		localBuilder.setCancelable(false);
		localBuilder.show();
	}

	/**
	 * Does nothing when vibrateEnabled is false. type is the repeat index of the pattern, and -1,
	 * as the kind-10 tap passes, plays it once.
	 */
	public void vibrate(int ms, int type) {
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) ListDeviceActivity.this
					.getApplication().getSystemService("vibrator");
			long[] pattern = { 100, 60, 200, 1000 };
			int repeat = type;
			vibrator.vibrate(pattern, repeat);
			vibrator.vibrate(ms);
		}
	}

	@SuppressLint("DefaultLocale")
	public void showNameInputDialog(int charNum, int promptId, String oritext) {
		View localView = LayoutInflater.from(this).inflate(
				R.layout.input_dialog_layout, null);
		this.inputEdit = ((EditText) localView
				.findViewById(R.id.input_editText));
		if (oritext != null)
			this.inputEdit.setText(oritext);
		// Unlike showInputDialog, the counter starts at 0 even with preset text, and OK goes to
		// nameInputOkListener.
		String str = String.format(Locale.US, "%d / %d", charNum, 0);
		TextView inputcharnumtext = (TextView) localView
				.findViewById(R.id.input_char_num_textView);
		inputcharnumtext.setText(str);
		if (charNum < 30) {
			this.inputEdit.setSingleLine(true);
			if (charNum == 6) {
				this.inputEdit.setInputType(2);
			} else
				this.inputEdit.setInputType(1);
		} else {
			this.inputEdit.setSingleLine(false);
			this.inputEdit.setInputType(16);
		}
		this.inputEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						charNum) });
		this.inputEdit.addTextChangedListener(new SecondCounterWatcher(this,
				charNum, inputcharnumtext));
		if (oritext != null) {
			this.inputEdit.requestFocus();
			this.inputEdit.setSelection(oritext.length());
		}
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(getString(promptId))
				.setIcon(R.drawable.ic_launcher).setView(localView)
				.setNegativeButton(getString(R.string.softkey_cancel),
						cancelInputListener);
		localBuilder.setPositiveButton(getString(R.string.softkey_ok),
				nameInputOkListener);
		localBuilder.setCancelable(true);
		localBuilder.show();
	}

	/**
	 * commandCode must be set and deviceLink must exist before this is called. On Wi-Fi the
	 * command byte is the device's net kind; elsewhere it is 6. The query is sent once at once,
	 * then ConnectTimeoutTask runs every 1500 ms from 1500 ms on, with retryCount starting at 0.
	 */
	public void startLinkTimer(int unused) {
		networkType = nibbleValue(networkKind(this));
		if (networkType != 2) {
			remoteCmd = 6;
		} else {
			remoteCmd = database
					.getNetKindByMac(deviceMacs[clickedIndex]);
		}

		retryCount = 0;
		sendTimer = new Timer();
		sendTask = new ConnectTimeoutTask(this);
		deviceLink.sendQueryCommand(
				database.getMacByString(deviceMacs[clickedIndex]),
				(byte) commandCode, remoteCmd, macAddress);
		sendTimer.schedule(sendTask, 1500, 1500);
	}

	void applyReportedPassword(byte[] macBytes, boolean networkFlag) {
		if (deviceLink != null) {
			deviceLink.cancelLearnWait();
		}
		byte[] macBuffer = new byte[6];
		// Each of three report bytes gives two digits, low nibble first, so 0x21 yields 1 then 2.
		// networkFlag picks bytes 23..25; otherwise bytes 11..13 are read.
		if (networkFlag) {
			macBuffer[1] = highNibble(macBytes[23]);
			macBuffer[0] = lowNibble(macBytes[23]);
			macBuffer[3] = highNibble(macBytes[24]);
			macBuffer[2] = lowNibble(macBytes[24]);
			macBuffer[5] = highNibble(macBytes[25]);
			macBuffer[4] = lowNibble(macBytes[25]);
		} else {
			macBuffer[1] = highNibble(macBytes[11]);
			macBuffer[0] = lowNibble(macBytes[11]);
			macBuffer[3] = highNibble(macBytes[12]);
			macBuffer[2] = lowNibble(macBytes[12]);
			macBuffer[5] = highNibble(macBytes[13]);
			macBuffer[4] = lowNibble(macBytes[13]);
		}
		database.setScheduleByKind((byte) 13, macBuffer);
		toastMessage(R.string.pwdfinish);
	}

	/**
	 * Kind 13's six-digit password. Without change it asks for the stored password
	 * (confirmListener removes the dongle on a match); with change it asks for the old and the
	 * new password (secondaryConfirmListener sends the new one, cmd 36).
	 */
	public void showSixPasswordDialog(int titleId, boolean change) {
		View localView;
		if (change) {
			localView = LayoutInflater.from(this).inflate(
					R.layout.input_camerapwd_dialog_layout, null);
			editField3 = (EditText) localView.findViewById(R.id.old_pwd_editText);
			editField4 = (EditText) localView.findViewById(R.id.new_pwd_editText);
			editField4.setInputType(2);
			editField4.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			inputEdit = editField3;
		} else {
			localView = LayoutInflater.from(this).inflate(
					R.layout.input_dialog_layout, null);
			inputEdit = (EditText) localView.findViewById(R.id.input_editText);
		}
		// In change mode inputEdit is the old-password field and editField4 the new one. Both take
		// at most six digits.
		inputEdit.setInputType(2);
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(titleId).setIcon(R.drawable.ic_launcher)
				.setView(localView)
				.setNegativeButton(R.string.softkey_cancel, cancelInputListener);
		localBuilder.setPositiveButton(R.string.softkey_ok,
				change ? secondaryConfirmListener : confirmListener);
		localBuilder.setCancelable(true);
		localBuilder.show();
	}

	public void showApPasswordDialog(int titleId, String ssid) {
		View localView = LayoutInflater.from(this).inflate(
				R.layout.input_appwd_dialog_layout, null);
		this.inputEdit = ((EditText) localView.findViewById(R.id.ap_password));
		// Input type 1 is plain text, so the Wi-Fi password is visible while it is typed.
		this.inputEdit.setInputType(1);
		((TextView) localView.findViewById(R.id.ap_ssid)).setText(ssid);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(titleId).setIcon(R.drawable.ic_launcher)
				.setView(localView)
				.setNegativeButton(R.string.softkey_cancel, emptyDialogListener);
		localBuilder.setPositiveButton(R.string.softkey_ok,
				wifiPasswordListener);
		// Not cancelable, so only OK or cancel closes it.
		localBuilder.setCancelable(false);
		localBuilder.show();
	}

	public void startClockTimer() {
		// Each call creates a new Timer. CountdownTask runs every second after a one-second delay.
		this.clockTimer = new Timer();
		clockTimer.schedule(new CountdownTask(this), 1000L, 1000L);
	}

	public void showCameraPasswordDialog(int titleId) {
		View localView = LayoutInflater.from(this).inflate(
				R.layout.input_camerapwd_dialog_layout, null);
		// 旧密码
		this.inputEdit = ((EditText) localView
				.findViewById(R.id.old_pwd_editText));
		// 新密码
		this.newPwdEdit = ((EditText) localView
				.findViewById(R.id.new_pwd_editText));
		// 129 is text with the password variation, so both fields are masked.
		this.inputEdit.setInputType(129);
		this.newPwdEdit.setInputType(129);
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(titleId).setIcon(R.drawable.ic_launcher)
				.setView(localView)
				.setNegativeButton(R.string.softkey_cancel, null);
		localBuilder.setPositiveButton(R.string.softkey_ok,
				passwordSubmitListener);

		localBuilder.setCancelable(false);
		localBuilder.show();

	}

	/**
	 * A controller is built only when there is a network and none exists yet; it opens a socket on
	 * port 8866. When skipRefresh is set, the pending AppConfig.ssidList entries are not
	 * added on this pass.
	 */
	public void myOnResume() {
		Log.d("IRSWITCH", "myOnResume - 0");
		networkType = nibbleValue(networkKind(this));
		if ((networkType != 0) && (deviceLink == null)) {
			// The phone's MAC is read before the link is built, because macAddress is handed to
			// it.
			loadWifiMac(this);
			deviceLink = new DeviceConnection(this, linkHandler,
					networkKind(this), 22, macAddress);
			deviceLink.openSocket(8866);
		}
		if (skipRefresh) {
			skipRefresh = false;
			refreshDeviceList();
		} else {
			if (AppConfig.ssidCount > 0) {
				for (int i1 = 0; i1 < AppConfig.ssidCount; i1++) {
					// Each pending entry is added as a device, and the count is then zeroed so it
					// is added only once.
					deviceMacs[deviceList.size()] = AppConfig.ssidList[i1];
					addDevice(AppConfig.ssidList[i1]);
				}
				AppConfig.ssidCount = 0;
			}
		}
		if (returningFromGroup) {
			returningFromGroup = false;
			// Walks backwards, so the shifting inside removeDevice never skips an entry.
			for (int j = deviceList.size() - 1; j >= 0; j--) {
				if (database.getGroupKindByMac(deviceMacs[j]) != 0) {
					removeDevice(j);
				}
			}
		}
		if (returningFromIr) {
			returningFromIr = false;
			// Entries gathered on the IR or collect screen are added the same way, and their count
			// is zeroed.
			if (AppConfig.modeCount > 0) {
				for (int i1 = 0; i1 < AppConfig.modeCount; i1++) {
					deviceMacs[deviceList.size()] = AppConfig.modeList[i1];
					addDevice(AppConfig.modeList[i1]);
				}
				AppConfig.modeCount = 0;
			}
		}
	}

	/**
	 * 获取当前网络mac地址
	 * 
	 * @param context
	 */
	public static void loadWifiMac(Context context) {
		// When Wi-Fi is off and no MAC is reported, WifiMacThread is started with the manager.
		// When a MAC is reported, parseMac fills macAddress at once.
		WifiManager wifiManager = (WifiManager) context
				.getSystemService("wifi");
		if (wifiManager != null) {
			wifiMac = wifiManager.getConnectionInfo().getMacAddress();
			if (wifiMac == null && !wifiManager.isWifiEnabled()) {
				new WifiMacThread(wifiManager).start();
			} else if (wifiMac != null) {
				parseMac(wifiMac);
			}
		}

	}

	/**
	 * Stops the link and drops it, so the next myOnResume opens a new one on port 8866.
	 */
	public void myOnPause() {
		Log.d("IRSWITCH", "myOnPause - 0");
		if (deviceLink != null) {
			deviceLink.stopAll();
			deviceLink = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.configration_list);
		MYApplication myApp = (MYApplication) getApplication();

		cameraFrame = (FrameLayout) findViewById(R.id.frameLayout1);
		gridLayout = (LinearLayout) findViewById(R.id.gridview_linearlayout);

		myApp.setConnected(false);
		initIpCamera();
		// Title views come before initViews, because loading the list sets the title text.
		initTitleViews();
		initViews();
		inflater = LayoutInflater.from(this);
		Intent serverIntent = new Intent();
		serverIntent.setClass(this, OblatorBridgeService.class);
		// Starts OblatorBridgeService and a NetDetectRunnable thread after the grid is built.
		startService(serverIntent);
		new Thread(new NetDetectRunnable(this)).start();
	}

	private void initTitleViews() {
		titleText = (TextView) findViewById(R.id.device_title);
		moreButton = (Button) findViewById(R.id.device_more);
		reflashButton = (ImageButton) findViewById(R.id.device_reflash);
		reflashButton.setOnClickListener(reflashClickListener);
		moreButton.setOnClickListener(moreClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		boolean flag;
		// Only a key-down of KEYCODE_BACK (4) is handled here; everything else goes to the default
		// handling.
		if ((paramKeyEvent.getAction() != 0) || (4 != keyCode)) {
			flag = super.onKeyDown(keyCode, paramKeyEvent);
			return flag;
		}

		long currentTime = System.currentTimeMillis();
		MYApplication myApp = (MYApplication) this.getApplication();
		// With the camera pane open, the press first closes it and restores the grid, and the same
		// press also counts toward the double-press exit. If the application isn't ready after
		// stopCamera, the press is consumed and nothing else changes.
		if (myApp.getConnected()) {
			stopCamera();
			if (!myApp.getReady())
				return true;
			Log.d("ddiid", "----1");
			myApp.setConnected(false);
			readScreenSize(new int[] { 0, 0 });
			gridLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
			cameraFrame.setVisibility(8);
			titleLayout.setVisibility(View.VISIBLE);
			refreshDeviceList();
			// A press 2000 ms or more after the last toast shows the toast again and restarts the
			// window, while a press within it finishes. Presses at 0 and 1500 ms exit; presses at
			// 0 and 2500 ms only toast twice.
			if (currentTime - lastBackPressMs >= exitIntervalMs) {
				Toast.makeText(this, R.string.clickagainexit, 0).show();
				lastBackPressMs = currentTime;

			} else {

				stopCamera();
				if (!myApp.getReady())
					return true;
				finish();
			}

		} else {

			if (currentTime - lastBackPressMs >= exitIntervalMs) {
				Toast.makeText(this, R.string.clickagainexit, 0).show();
				lastBackPressMs = currentTime;
			} else {
				finish();
			}
		}

		return true;

	}

	private void stopCamera() {
		MYApplication localcg = (MYApplication) this.getApplication();
		// The fragment is dropped only when the application reports ready after stopCamera.
		// Otherwise it is kept, and the next call stops it again.
		if (cameraFragment != null) {
			Log.d("ddiid", "----2");
			cameraFragment.stopCamera();
			if (!localcg.getReady())
				return;
			Log.d("ddiid", "----4");
			cameraFragment.setAccessPointListener(null);
			cameraFragment = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST (1) is the group, id and order of the single exit item.
		int base = Menu.FIRST;
		menu.add(base, base, base, R.string.exit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		// Exit stops the link's work and the camera before finishing.
		case Menu.FIRST:
			if (deviceLink != null) {
				deviceLink.stopAll();
			}
			this.stopCamera();
			finish();
			break;
		}
		return true;
	}

	@Override
	public void run() {
		// Runs on its own thread, started by handleDeviceReport. It waits 2 s, clears bit 0x80 of
		// the stored value of deviceMacs[selectedIndex] (0x85 becomes 0x05), then posts what code
		// 13 to linkHandler.
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		byte value = (byte) (database.getValue(deviceMacs[selectedIndex]) & 0x7F);
		database.setValue(deviceMacs[selectedIndex], value);
		sendMessage(13);
	}

}
