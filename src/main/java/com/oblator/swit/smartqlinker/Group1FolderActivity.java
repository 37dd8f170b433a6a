/*
 * Shows the devices stored under one group, named by the "group1" intent extra, as a draggable
 * grid and sends control commands to them over a DeviceConnection. loadDevices fills two parallel
 * structures: deviceList, which holds one map per grid cell, and macs, which holds the MAC string
 * at the same index. Every later method addresses a device by that index, so the two must stay
 * aligned on add, remove and refresh. onDeviceClick and toggleDevicePower work out a new value
 * from the stored one and pass it to sendCommand, while showDeviceMenu opens a kind-specific
 * dialog whose buttons call back into this activity. onResume opens the connection and onPause
 * tears it down, and camera devices are shown in a MyFragment inside folderFrame, toggled by
 * showDeviceView.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * Implements ScanCallback so that MyFragment can report access points (onAccessPointsFound) and
 * command results (onStateChanged) to this activity. Implements Runnable so that
 * handleDeviceReport can start a short-lived thread that clears the alarm flag bit again after a
 * delay.
 */
public class Group1FolderActivity extends Activity implements ScanCallback, Runnable {
	/**
	 * Edit fields for the eight alarm zone names. showAlarmNameDialog fills them from the
	 * database, and saveAlarmListener is registered as that dialog's save button.
	 */
	EditText alarmNameEdit1, alarmNameEdit2, alarmNameEdit3, alarmNameEdit4, alarmNameEdit5
			, alarmNameEdit6, alarmNameEdit7, alarmNameEdit8;

	/**
	 * Reassigned by every input dialog (showInputDialog, showCameraPasswordDialog,
	 * showApPasswordDialog), so it always refers to the field of the dialog opened last.
	 * hideKeyboard relies on it being set before it is called.
	 */
	EditText inputEdit;
	EditText newPwdEdit;
	private LayoutInflater inflater;
	/**
	 * Twenty-six icon resources. onActivityResult request 13 treats a picker result equal to this
	 * array's length as "nothing chosen" and stores any other result one-based, so result 0
	 * becomes image 1.
	 */
	private int[] addedIds = { R.raw.deviceicon1, R.raw.deviceicon2,
			R.raw.deviceicon3, R.raw.deviceicon4, R.raw.deviceicon5,
			R.raw.deviceicon6, R.raw.deviceicon7, R.raw.deviceicon8,
			R.raw.deviceicon9, R.raw.deviceicon10, R.raw.deviceicon11,
			R.raw.deviceicon12, R.raw.deviceicon13, R.raw.deviceicon14,
			R.raw.deviceicon15, R.raw.deviceicon16, R.raw.deviceicon17,
			R.raw.deviceicon18, R.raw.deviceicon19, R.raw.deviceicon20,
			R.raw.deviceicon21, R.raw.deviceicon22, R.raw.deviceicon23,
			R.raw.deviceicon24, R.raw.deviceicon25, R.raw.deviceicon26 };
	private int[] otherIds = {};
	private String logTag = "EHOME";
	boolean debug = true;
	int elapsedSeconds;
	/**
	 * One HashMap per grid cell, each with a single "StringMac" key. Position i always describes
	 * the same device as macs[i].
	 */
	ArrayList deviceList = new ArrayList();
	/**
	 * Index of the alarm device acted on last. run() clears bit 7 of this device's stored value,
	 * whichever device raised the report.
	 */
	int selectedIndex = 0;
	/**
	 * Arming state read from the device value in showAlarmDialog: 1 when bit 0 is set, 0 when only
	 * bit 1 is set, 2 when neither is set.
	 */
	int alarmState = 0;
	/**
	 * Index of the device whose menu or dialog is open. showIrDialog, showDeviceDialog, cropPhoto,
	 * startSending and setReloading all read macs at this index.
	 */
	int currentIndex = 0;
	int currentSubIndex = 0;
	/**
	 * Device index that an icon-picker result (request 13) is applied to, together with
	 * pendingSubIndex.
	 */
	int pendingDeviceIndex;
	byte lastStatus = 0;
	int lastCommand;
	/**
	 * Port and protocol chosen by sendCommand, sendStateCommand or startSending just before each
	 * packet is sent.
	 */
	private int commandPort;
	byte commandProtocol;
	SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
	DeviceConnection connection = null;
	String[] alarmNames = new String[8];
	/**
	 * MAC strings in grid order, parallel to deviceList. The array has a fixed capacity of 100,
	 * and addDevice writes at index deviceList.size() without checking it.
	 */
	String[] macs = new String[100];
	/**
	 * Access point list last received in onAccessPointsFound, kept for the code that handles
	 * scanHandler's message.
	 */
	ArrayList apList = null;
	String groupName;
	int pendingState;
	int pendingSubIndex;
	public int protocolType;
	public boolean listening;
	/**
	 * Kind codes compared against db.getKind results and used as switch labels in the icon
	 * lookups. They can be case labels because they are final fields with constant initializers.
	 */
	public final int kindLight = 1;
	public final int kindDimmer = 2;
	public final int kindCurtain = 3;
	public final int kindSwitch = 4;
	public final int kindSensor = 5;
	public final int kindFolder = 6;
	public final int kindIr = 7;
	public final int kindCamera = 8;
	public final int kindAlarm = 14;
	public final int kindDelay = 16;
	public final int kindPanel = 11;
	/**
	 * reverseTimer runs SendPollTimerTask every 1.5 s after startSending. timer runs
	 * CountdownTickTask every second after showCountdownDialog. Each call replaces the previous
	 * Timer reference.
	 */
	Timer reverseTimer;
	Timer timer;
	private TimerTask reverseTimerTask;

	TextView reverseTimeText;
	ProgressDialog progressDialog;
	private ImageButton backButton;
	private DialogInterface.OnClickListener saveAlarmListener = new SaveFieldsListener(this);
	private DialogInterface.OnClickListener saveNameListener = new RenameDialogListener(this);
	/**
	 * Set by showWaitDialog from its argument.
	 */
	boolean loading = true;
	private boolean vibrateEnabled = false;
	/**
	 * Up to 100 alarm records of the current device. Slot [i][0] holds the zone text and [i][1]
	 * the time text, and alarmCount gives the number of filled rows.
	 */
	private String[][] alarmData = new String[100][2];
	private int alarmCount = 0;
	private DialogInterface.OnClickListener lookAlarmListener = new SelectItemListener(this);
	private View.OnClickListener irButtonListener = new ToolbarMenuClickListener(this);
	/**
	 * Six-byte timestamp filled by currentTimeString: year modulo 2000, one-based month, day,
	 * hour, minute and second.
	 */
	private byte[] timeBuffer = new byte[6];
	AlertDialog dialog;
	ImageView homeAlarmIcon;
	ImageView outAlarmIcon;
	ImageView noAlarmIcon;
	String alarmMac;
	MediaPlayer alarmPlayer = null;
	/**
	 * Guards playAlarmSound so that only one looping player is started. onKeyDown, openApConfig
	 * and openCollectPage reset it after stopping the player.
	 */
	boolean alarmPlaying = false;
	private boolean pendingRefresh = false;
	private DialogInterface.OnClickListener curtainListener = new ValueInputConfirmListener(this);
	EditText curtainEdit;
	boolean reloading = false;
	/**
	 * Name waiting for confirmation from the fragment. onStateChanged writes it to the database
	 * only when command 1 reports result 1, and clears it on either outcome.
	 */
	String pendingMac = null;
	/**
	 * Camera fragment shown in folderFrame. It is created lazily by showDeviceView and dropped by
	 * releaseFragment only when the application reports it is ready.
	 */
	MyFragment fragment = null;
	private FrameLayout folderFrame;
	private LinearLayout titleLayout, gridLayout;
	DeviceAdapter deviceAdapter;
	private TextView titleText;
	Button moreButton;
	/**
	 * Handlers for countdown ticks (timerHandler) and list refreshes (uiHandler). Their messages
	 * are handled on the thread that created this activity.
	 */
	Handler timerHandler = new CountdownMessageHandler(this);
	Handler uiHandler = new RefreshHandler(this);

	/**
	 * Set just before another activity is started and consumed once in onResume. openingSubPage
	 * appends the names collected in AppConfig, and openingIrPage refreshes the grid.
	 */
	boolean openingIrPage = false;
	boolean openingSubPage = false;
	/**
	 * 0 means no usable network, and onResume then opens no connection. openApConfig and
	 * openCollectPage only proceed when this is 2, and sendCommand uses 2 to choose the device's
	 * own protocol.
	 */
	private int connectionType = 0;
	private static int maxItems = 100;

	/**
	 * Handed to every DeviceConnection created in onResume. sendMessageWhat also posts codes 13,
	 * 85 and 86 to it.
	 */
	public MainMessageHandler connectHandler = new MainMessageHandler(this);

	/**
	 * onAccessPointsFound posts an empty message here, so that the access point list is handled
	 * through the handler.
	 */
	private Handler scanHandler = new RefreshHandler2(this);

	private DialogInterface.OnClickListener cameraCancelListener = new AddCameraIdListener(this);

	private DialogInterface.OnClickListener cameraPwdListener = new SetCameraPasswordListener(this);

	private DialogInterface.OnClickListener apCancelListener = new NoOpDialogListenerB(this);

	private DialogInterface.OnClickListener apOkListener = new WifiPasswordConfirmListener(this);

	/**
	 * Maps a network code to a connection mode: 1 and 3 give 1, 2 gives 2, and anything else,
	 * including 0 or negative bytes, gives 0. onCreate uses this mapping, whereas onResume,
	 * startSending and sendCommand recompute the mode with ListDeviceActivity.nibbleValue.
	 */
	public static int mapModeCode(byte netCode) {
		switch (netCode) {
			case 1:
			case 3:
				return 1;
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * The order matters here. initViews must run before initList, because loadDevices ends in
	 * showTitleCount, which writes to titleText. setConnected(false) makes the first
	 * showDeviceView call open the camera panel rather than close it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A missing extra leaves groupName null. The query in loadDevices then binds the text
		// "null" through String.valueOf.
		groupName = getIntent().getStringExtra("group1");

		setContentView(com.oblator.swit.smartqlinker.R.layout.group1_list_device_item);


		connectionType =  mapModeCode(ListDeviceActivity.networkKind(this));
		ListDeviceActivity.loadWifiMac(this);
		initViews(groupName);
		initList();
		MYApplication myApp = (MYApplication) getApplication();
		folderFrame =  (FrameLayout) findViewById(com.oblator.swit.smartqlinker.R.id.folderframeLayout1);
		gridLayout = (LinearLayout) findViewById(com.oblator.swit.smartqlinker.R.id.folder_gridview_linearlayout);
		myApp.setConnected(false );

		inflater = LayoutInflater.from(this);
	}

	/**
	 * With a null array it returns the screen width in pixels. Otherwise it fills size[0] and
	 * size[1] with width and height and returns the display density, so the array needs at least
	 * two slots.
	 */
	private float readDisplayMetrics(int[] size) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float result;
		if (size == null) {
			result = metrics.widthPixels;
		} else {
			size[0] = metrics.widthPixels;
			size[1] = metrics.heightPixels;
			Log.d("EHOME", "density" + metrics.density);
			Log.d("EHOME", "" + size[0] + "" + size[1]);
			result = metrics.density;
		}
		return result;
	}

	private void initViews(String folderName) {
		backButton = (ImageButton) findViewById(com.oblator.swit.smartqlinker.R.id.folder_title_back_buton);
		moreButton = (Button) findViewById(com.oblator.swit.smartqlinker.R.id.folder_title_more_button);
		titleText = (TextView) findViewById(com.oblator.swit.smartqlinker.R.id.folder_title_textview);

		backButton.setOnClickListener(new Group1CloseListener(this) );
		moreButton.setOnClickListener(new Group1EditListener(this) );
	}

	/**
	 * loadDevices must fill deviceList before the adapter is built, because the adapter is
	 * constructed with that same list object and later notifyDataSetChanged calls rely on the
	 * shared reference.
	 */
	private void initList() {
		titleLayout = (LinearLayout) findViewById(com.oblator.swit.smartqlinker.R.id.folder_title_linearlayout);
		DragGridView grid = (DragGridView) findViewById(com.oblator.swit.smartqlinker.R.id.folder_group1_list_main_menu_gridview);
		loadDevices();
		deviceAdapter = new DeviceAdapter(this, this, deviceList,
				com.oblator.swit.smartqlinker.R.layout.new_light_list_item_layout, com.oblator.swit.smartqlinker.R.layout.new_dimmer_list_item_layout,
				com.oblator.swit.smartqlinker.R.layout.new_folder_list_item_layout22, null, null);
		grid.setAdapter(deviceAdapter);
		grid.setOnChangeListener(new ItemDragListener(this));
	}

	/**
	 * Reads the MAC strings of every device in this group from the control table into deviceList
	 * and macs. openControlTable is retried without delay until it returns true. Column 0 is
	 * narrowed to a byte before the sortIndex >= 1 test, so a stored 200 becomes -56 and that row
	 * is skipped. namelist has 50 slots: a 51st qualifying row throws inside the try, the catch
	 * swallows the exception, and at most 50 devices are loaded.
	 */
	private void loadDevices() {
		boolean success = false;
		while (!success) success = db.openControlTable();
		int sortIndex;
		int count = 0;
		String[] namelist = new String[50];
		try {
			String sql = "select * from control where groupname = ? and groupkind = 1";
			db.cursor = db.database.rawQuery(sql, new String[]{String.valueOf(groupName)});
			while (db.cursor.moveToNext()) {
				sortIndex = (byte) db.cursor.getInt(0);
				if (sortIndex >= 1) {
					namelist[count] = db.cursor.getString(38);
					count++;
				}
			}
		} catch (Exception ex) {
			String errorMessage = ex.getMessage();
		} finally {
			// Closes the database on both paths, including after the exception is swallowed, so
			// the loop below runs with whatever count was reached.
			db.closeDatabase();
		}
		showTitleCount(groupName, count);

		for (int index = 0; index < count; index++) {
			HashMap map = new HashMap();

			macs[index] = namelist[index];
			map.put("StringMac", macs[index]);
			deviceList.add(map);
		}
	}

	/**
	 * The count only changes the text when it is positive. With zero devices the title stays the
	 * plain group name.
	 */
	private void showTitleCount(String title, int deviceCount) {
		String message = title;
		if (deviceCount > 0) {
			message = String.format(Locale.US, "", message, deviceCount);
		}
		titleText.setText(message);
	}

	/**
	 * ProgressDialog.show already displays the dialog, and a new IdleThread is started for each
	 * wait. Each call replaces progressDialog, so dismissWait can only close the most recent one.
	 */
	void showWaitDialog(boolean lockButton) {
		loading = lockButton;
		progressDialog = ProgressDialog.show(this, null, getString(com.oblator.swit.smartqlinker.R.string.waiting));
		IdleThread thread = new IdleThread(this);
		thread.start();
		progressDialog.show();
	}

	/**
	 * The flag is not consulted: every call logs the string under logTag.
	 */
	void logDebug(boolean flag, String string) {
		Log.d(logTag, "" + string);
	}

	/**
	 * Back stops any alarm sound, stops and releases the camera fragment, and finishes the
	 * activity. It returns true so that the default back handling does not also run. Other keys
	 * fall through to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retue;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			SessionHelper.cancel();
			if (alarmPlayer != null) {
				alarmPlayer.stop();
				alarmPlaying = false;
			}
			releaseFragment();
			finish();

			retue = true;
		}
		else
		{
			retue = super.onKeyDown(keyCode, event);
		}

		return retue;
	}

	/**
	 * progressDialog is null until showWaitDialog has run, so callers must show the wait dialog
	 * before they dismiss it.
	 */
	final void dismissWait()
	{
		progressDialog.dismiss();
	}

	/**
	 * Dropping the connection here makes sendCommand and sendStateCommand do nothing until
	 * onResume creates a new one.
	 */
	@Override
	protected void onPause()
	{
		if (connection != null) {
			connection.stopAll();
			connection = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// The mode is recomputed on each resume, so a network change while another screen was open
		// is picked up. A DeviceConnection, listening on port 8866, is only created when the mode
		// is nonzero.
		connectionType =  ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(this));
		if (connectionType != 0) {
			connection = new DeviceConnection(this, connectHandler, (byte) connectionType, 22, ListDeviceActivity.macAddress);
			connection.openSocket(8866);
		}
		if (openingSubPage) {
			openingSubPage = false;

			// Appends the devices that the collect page left in AppConfig.nameList, then zeroes
			// nameCount so that a later resume does not add them a second time.
			if (AppConfig.nameCount > 0) {
				for (int index = 0; index < AppConfig.nameCount; index++) {
					macs[deviceList.size()] = AppConfig.nameList[index];
					addDevice(AppConfig.nameList[index]);
				}
				AppConfig.nameCount = 0;
			}
		}

		if (openingIrPage) {
			openingIrPage = false;
			refreshList();
		}
		super.onResume();
	}

	/**
	 * Mode 1 gives the camera frame MATCH_PARENT (-1) in both directions. Any other value gives it
	 * zero height with layout weight 0.4, sharing the screen with the grid.
	 */
	public void setPanelMode(int x) {
		if (x == 1) {
			folderFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, -1 ));
		} else {
			folderFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, 0,  0.4f));
		}
	}

	/**
	 * Copies one control-table row into caller-supplied arrays: values needs at least 22 slots and
	 * names at least 17. Integer columns are narrowed to bytes. If several rows match, the last
	 * one wins. If none match, the arrays are left untouched. On an exception it logs and returns,
	 * and finally still closes the database.
	 */
	public void loadControlRow(String macstring, byte[] values, String[] names) {
		boolean success = false;
		while (!success) success = db.openControlTable();
		try {
			String sql = "select * from control where macstring = ?";
			db.cursor = db.database.rawQuery(sql, new String[]{String.valueOf(macstring)});
			while (db.cursor.moveToNext()) {
				values[0] = (byte) db.cursor.getInt(0);
				values[1] = (byte) db.cursor.getInt(1);
				names[0] = db.cursor.getString(2);
				names[1] = db.cursor.getString(3);
				names[2] = db.cursor.getString(4);
				names[3] = db.cursor.getString(5);
				values[2] = (byte) db.cursor.getInt(6);
				values[3] = (byte) db.cursor.getInt(7);
				values[4] = (byte) db.cursor.getInt(8);
				values[5] = (byte) db.cursor.getInt(9);
				values[6] = (byte) db.cursor.getInt(10);
				values[7] = (byte) db.cursor.getInt(11);
				values[8] = (byte) db.cursor.getInt(12);
				values[9] = (byte) db.cursor.getInt(25);
				values[10] = (byte) db.cursor.getInt(26);
				values[11] = (byte) db.cursor.getInt(27);
				values[12] = (byte) db.cursor.getInt(28);
				values[13] = (byte) db.cursor.getInt(29);
				values[14] = (byte) db.cursor.getInt(30);
				values[15] = (byte) db.cursor.getInt(31);
				values[16] = (byte) db.cursor.getInt(32);
				values[17] = (byte) db.cursor.getInt(33);
				values[18] = (byte) db.cursor.getInt(34);
				values[19] = (byte) db.cursor.getInt(35);
				values[20] = (byte) db.cursor.getInt(36);
				values[21] = (byte) db.cursor.getInt(37);
				names[4] = db.cursor.getString(38);
				names[5] = db.cursor.getString(39);
				names[6] = db.cursor.getString(40);
				names[7] = db.cursor.getString(41);
				names[8] = db.cursor.getString(42);
				names[9] = db.cursor.getString(43);
				names[10] = db.cursor.getString(44);
				names[11] = db.cursor.getString(45);
				names[12] = db.cursor.getString(46);
				names[13] = db.cursor.getString(47);
				names[14] = db.cursor.getString(48);
				names[15] = db.cursor.getString(49);
				names[16] = db.cursor.getString(50);
			}
		} catch (Exception ex) {
			ex.getMessage();
			logDebug(debug, "");
			return;
		} finally {
			db.closeDatabase();
		}
	}

	/**
	 * Keeps the list in apList and signals scanHandler, so that the list is handled from that
	 * handler's thread. Any wait dialog is dismissed first.
	 */
	@Override
	public void onAccessPointsFound(ArrayList<AccessPoint> aplist) {
		Log.d("HELLO", "");
		dismissWait();
		this.apList = aplist;
		Message msg = new Message();
		scanHandler.sendMessage(msg);
	}

	/**
	 * Builds one label per access point. An SSID shorter than 15 characters gets two spaces for
	 * each missing character, so "Home" (4 characters) gets 11 pairs, or 22 spaces. Longer SSIDs
	 * get one pair. The first entry starts selected, and the dialog can only be left through its
	 * two buttons.
	 */
	void showApList(ArrayList aplist) {
		dismissWait();
		String[] apStatic = new String[aplist.size()];
		for (int i = 0; i < aplist.size(); i++) {
			StringBuffer apName = new StringBuffer();
			apName.append(((AccessPoint) aplist.get(i)).getSsid());
			if (((AccessPoint) aplist.get(i)).getSsid().length() < 15) {
				for (int j = ((AccessPoint) aplist.get(i)).getSsid().length(); j < 15; j++) {
					apName.append("  ");
				}
				apStatic[i] = apName.toString();
			} else {
				apName.append("  ");
				apStatic[i] = apName.toString();
			}
		}

		AlertDialog.Builder builder22 = new AlertDialog.Builder(this);
		builder22.setTitle(com.oblator.swit.smartqlinker.R.string.aplist);
		builder22.setSingleChoiceItems(apStatic, 0, new SelectIndexListener(this));
		builder22.setPositiveButton(com.oblator.swit.smartqlinker.R.string.sure, new WifiSelectConfirmListener(this));
		builder22.setNegativeButton(com.oblator.swit.smartqlinker.R.string.cancel, new NoOpDialogListenerA(this));
		builder22.setCancelable(false);
		builder22.show();
	}

	/**
	 * Writes the MAC at the index the new map is about to take, which keeps macs and deviceList
	 * aligned before the adapter is notified.
	 */
	void addDevice(String mac) {
		macs[deviceList.size()] = mac;
		HashMap map = new HashMap();
		map.put("StringMac", mac);
		deviceList.add(map);
		deviceAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads a six-byte MAC starting at indexStart, so msg must hold indexStart + 6 bytes. Control
	 * code 0x17 sets the device's lock to 1 and 0x18 sets it to 0. Any other code changes nothing
	 * and returns false.
	 */
	final boolean applyPowerState(int indexStart, byte[] msg, byte size, byte controlCode) {
		boolean result = false;
		byte[] mac = new byte[6];
		for (int index = 0; index < 6; index++) {
			mac[index] = msg[index + indexStart];
		}

		if (controlCode == (byte) 0x17)
		{
			db.setLock(mac, (byte) 1);
			result = true;
		} else if (controlCode == (byte) 0x18)
		{
			db.setLock(mac, (byte) 0);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Stores the reported value and status for the MAC found at indexStart. For kind 9 it then
	 * checks two bits: bit 7 starts the clearing thread, and bit 3 raises the alarm dialog for the
	 * reported zone. It returns true in every case.
	 */
	final boolean handleDeviceReport(int indexStart, byte[] msg, byte value, byte status, byte kind, byte zone) {
		byte[] mac = new byte[6];
		for (int index = 0; index < 6; index++) {
			mac[index] = msg[index + indexStart];
		}
		String macString = ListDeviceActivity.macToString(mac);
		db.setValue(macString, value);
		db.setNetKind(macString, status);
		if (kind == 9) {
			// bit 7 marks a fresh alarm; it is cleared again in run()
			if ((value & 0x80) > 0) {
				new Thread(this).start();
			}
			if ((value & 8) != 0) {
				showAlarm(com.oblator.swit.smartqlinker.R.string.alarm, ListDeviceActivity.macToString(mac), zone);
			}
		}
		return true;
	}

	// 1-based number of the lowest set bit, 1 when none is set
	private int zoneNumber(byte zone) {
		// For example, zone 0x0C has bits 2 and 3 set. Bit 0 is clear, bit 1 is clear and bit 2
		// (0x04) is set, so the result is 3.
		int number = 1;
		if ((zone & 0x01) == 0) {
			if ((zone & 0x02) != 0) {
				number = 2;
			} else if ((zone & 0x04) != 0) {
				number = 3;
			} else if ((zone & 0x08) != 0) {
				number = 4;
			} else if ((zone & 0x10) != 0) {
				number = 5;
			} else if ((zone & 0x20) != 0) {
				number = 6;
			} else if ((zone & 0x40) != 0) {
				number = 7;
			} else if ((zone & 0x80) != 0) {
				number = 8;
			}
		}
		return number;
	}

	/**
	 * Runs on the thread started by handleDeviceReport. After two seconds it strips bit 7 from the
	 * selected device's stored value, so 0x89 becomes 0x09, and then posts code 13 to
	 * connectHandler. An interrupt only cuts the wait short.
	 */
	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		byte value = (byte) (db.getValue(macs[selectedIndex]) & 0x7f);
		db.setValue(macs[selectedIndex], value);

		sendMessageWhat(13);
	}

	/**
	 * Posts a message that carries only a code, with no arguments or object, to connectHandler.
	 */
	private void sendMessageWhat(int code) {
		Message msgMessage = new Message();
		msgMessage.what = code;
		connectHandler.sendMessage(msgMessage);
	}

	final void showToast(int id) {
		Toast msg = Toast.makeText(this, id, Toast.LENGTH_SHORT);
		msg.setGravity(Gravity.CENTER, 0, 0);
		msg.show();
	}

	/**
	 * Rewrites every map's "StringMac" from macs, so after macs has been shifted or reordered the
	 * adapter shows the new order. Only the first deviceList.size() slots are read.
	 */
	final void refreshList() {
		for (int i = 0; i < deviceList.size(); i++) {
			((HashMap) deviceList.get(i)).put("StringMac", macs[i]);
		}
		deviceAdapter.notifyDataSetChanged();
	}

	/**
	 * Codes 1 to 26 map to the small icon with the same number, and any other code returns 0.
	 * Callers receive 0 rather than a resource for unknown kinds.
	 */
	final int getDeviceIcon(int code) {
		int result = 0;
		switch (code) {
			case kindLight:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon1;
				break;
			case kindDimmer:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon2;
				break;
			case kindCurtain:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon3;
				break;
			case kindSwitch:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon4;
				break;
			case kindSensor:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon5;
				break;
			case kindFolder:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon6;
				break;
			case kindIr:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon7;
				break;
			case kindCamera:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon8;
				break;
			case 9:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon9;
				break;
			case 10:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon10;
				break;
			case 11:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon11;
				break;
			case 12:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon12;
				break;
			case 13:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon13;
				break;
			case kindAlarm:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon14;
				break;
			case 15:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon15;
				break;
			case kindDelay:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon16;
				break;
			case 17:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon17;
				break;
			case 18:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon18;
				break;
			case 19:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon19;
				break;
			case 20:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon20;
				break;
			case 21:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon21;
				break;
			case 22:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon22;
				break;
			case 23:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon23;
				break;
			case 24:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon24;
				break;
			case 25:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon25;
				break;
			case 26:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceicon26;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Same mapping as getDeviceIcon, but to the large icon set; codes outside 1 to 26 also give 0.
	 */
	final int getBigDeviceIcon(int code) {
		int result = 0;
		switch (code) {
			case kindLight:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb1;
				break;
			case kindDimmer:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb2;
				break;
			case kindCurtain:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb3;
				break;
			case kindSwitch:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb4;
				break;
			case kindSensor:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb5;
				break;
			case kindFolder:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb6;
				break;
			case kindIr:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb7;
				break;
			case kindCamera:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb8;
				break;
			case 9:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb9;
				break;
			case 10:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb10;
				break;
			case 11:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb11;
				break;
			case 12:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb12;
				break;
			case 13:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb13;
				break;
			case kindAlarm:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb14;
				break;
			case 15:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb15;
				break;
			case kindDelay:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb16;
				break;
			case 17:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb17;
				break;
			case 18:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb18;
				break;
			case 19:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb19;
				break;
			case 20:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb20;
				break;
			case 21:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb21;
				break;
			case 22:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb22;
				break;
			case 23:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb23;
				break;
			case 24:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb24;
				break;
			case 25:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb25;
				break;
			case 26:
				result = com.oblator.swit.smartqlinker.R.drawable.deviceiconb26;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Shows the remaining time in a full-width dialog and starts a one-second ticking timer. The
	 * dialog field is replaced, so only this dialog can be dismissed through it afterwards.
	 */
	void showCountdownDialog(String remainTime) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.curtain_time_reverse);
		window.setLayout(-1, -2);
		reverseTimeText = (TextView) window.findViewById(com.oblator.swit.smartqlinker.R.id.reverse_time_text);
		reverseTimeText.setText(remainTime);
		startReverseTimer();
	}

	/**
	 * The first tick fires one second after scheduling, then every second until the timer is
	 * cancelled.
	 */
	public void startReverseTimer() {
		timer = new Timer();
		timer.schedule(new CountdownTickTask(this), 1000, 1000);
	}

	/**
	 * Records which device and sub-channel are being renamed, so that saveNameListener can use
	 * currentIndex and currentSubIndex. Sub-indices 0 to 2 prefill the first, second or third
	 * stored name. Any other value opens an empty field. The dialog allows 16 characters.
	 */
	final void showDeviceName(int index, int subIndex) {
		currentIndex = index;
		currentSubIndex = subIndex;
		String label = "";
		switch (subIndex) {
			case 0:
				label = db.getName1(macs[index]);
				break;
			case 1:
				label = db.getName2(macs[index]);
				break;
			case 2:
				label = db.getName3(macs[index]);
				break;
			default:
				break;
		}
		showInputDialog(16, com.oblator.swit.smartqlinker.R.string.newdevicename, label);
	}

	/**
	 * Maps sub-channel 0 to bit 2, 1 to bit 1 and 2 to bit 4, and any other value to 0. The second
	 * argument is not read.
	 */
	final byte subIndexToBit(int subIndex, int unused) {
		int bit = 0;
		switch (subIndex) {
			case 0:
				bit = 2;
				break;
			case 1:
				bit = 1;
				break;
			case 2:
				bit = 4;
				break;
			default:
				break;
		}
		return (byte) bit;
	}

	/**
	 * Uses the window token of inputEdit, so an input dialog must have been opened first.
	 */
	final void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	void showDeviceInfo(String deviceInfo) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.deviceinfodialog);
		window.setLayout(-1, -2);

		Button messageText = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.deviceinfo_message);
		messageText.setText(getString(com.oblator.swit.smartqlinker.R.string.deviceinfo) + ": " + deviceInfo);

		Button okButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.deviceinfo_ok);
		okButton.setOnClickListener(new CancelDialogClickListener(this));

	}

	/**
	 * The rename and delete listeners receive index and subIndex directly. The icon listener
	 * receives only the activity.
	 */
	final void showPictureDialog(int index, int subIndex) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.picturedialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimBottom);
		Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_btn1);
		btn1.setText(com.oblator.swit.smartqlinker.R.string.changeicon);
		Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_btn2);
		btn2.setText(com.oblator.swit.smartqlinker.R.string.changename);
		Button btn3 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_btn3);

		btn1.setOnClickListener(new ChangeIconClickListener(this));
		btn2.setOnClickListener(new ItemActionListener(this, index, subIndex));
		btn3.setOnClickListener(new DeletePictureListener(this, index, subIndex));
		Button cancelButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_cancel);
		cancelButton.setOnClickListener(new CloseBarListener(this));
	}

	/**
	 * Only proceeds on connection mode 2. Otherwise it shows a toast and leaves any alarm sound
	 * playing. Request code 1 falls through to the default branch of onActivityResult.
	 */
	final void openApConfig() {
		if (connectionType != 2) {
			showToast(com.oblator.swit.smartqlinker.R.string.connectnet);
		} else {
			SessionHelper.cancel();
			if (alarmPlayer != null) {
				alarmPlayer.stop();
				alarmPlaying = false;
			}
			Intent intent = new Intent(this, ApconfigActivity.class);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Stops the alarm before the mode check, unlike openApConfig. Setting openingSubPage makes
	 * onResume append the names collected on the other page.
	 */
	final void openCollectPage() {
		SessionHelper.cancel();
		if (alarmPlayer != null) {
			alarmPlayer.stop();
			alarmPlaying = false;
		}

		if (connectionType != 2) {
			showToast(com.oblator.swit.smartqlinker.R.string.connectnet);
		} else {
			openingSubPage = true;

			Intent intent = new Intent(this, CollectActivity.class);
			intent.putExtra("foldername", groupName);
			intent.putExtra("groupkind", 1);
			startActivityForResult(intent, 1);
		}
	}

	private void showFolderDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.folderdialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimBottom);

		Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.folder_btn1);
		Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.folder_btn2);
		Button btn3 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.folder_btn3);
		Button btn4 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.folder_btn4);
		btn1.setOnClickListener(new StartRecordListener(this));
		btn2.setOnClickListener(new StopRecordListener(this));
		btn3.setOnClickListener(new NavigateNextListener(this));
		btn4.setOnClickListener(new NavigatePrevListener(this));
		Button closeButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.folder_cancel);
		closeButton.setOnClickListener(new CloseMenuListener2(this));
	}

	/**
	 * The first button's label reflects the lock state of macs[currentIndex]. All four buttons
	 * share irButtonListener, which therefore has to tell them apart by the clicked view.
	 */
	private void showIrDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.irdialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimTop);
		final Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.ir_btn1);
		Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.ir_btn2);
		Button btn3 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.ir_btn3);
		Button btn4 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.ir_btn4);
		if (db.getLockByMac(macs[currentIndex]) == 1) {
			btn1.setText(com.oblator.swit.smartqlinker.R.string.unlocklabel);
		} else {
			btn1.setText(com.oblator.swit.smartqlinker.R.string.addlocklabel);
		}
		btn1.setOnClickListener(irButtonListener);
		btn2.setOnClickListener(irButtonListener);
		btn3.setOnClickListener(irButtonListener);
		btn4.setOnClickListener(irButtonListener);
		Button cancelButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.ir_cancel);
		cancelButton.setOnClickListener(new CloseDialogListener(this));
	}

	final void showPictureOptions() {

		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.picturedialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimBottom);
		Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_btn1);
		Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_btn2);
		Button btn3 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_btn3);
		btn1.setOnClickListener(new PictureOption1Listener(this));
		btn2.setOnClickListener(new PictureOption2Listener(this));
		btn3.setOnClickListener(new DeletePhotoClickListener(this));
		Button closeButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picture_cancel);
		closeButton.setOnClickListener(new HideOverlayListener(this));
	}

	/**
	 * Netkind 5 selects port 8866 with protocol 5, and any other value selects port 80 with
	 * protocol 6. Unlike sendCommand, it does not recheck the connection mode. It only sends while
	 * a connection exists, showing the wait dialog first.
	 */
	final void sendStateCommand(int index, byte command, int netKind) {
		if (connection != null) {
			if (netKind == 5) {
				commandPort = 8866;
				commandProtocol = 5;
			} else {
				commandPort = 80;
				commandProtocol = 6;
			}

			showWaitDialog(false);
			byte kind = db.getKind(macs[index]);
			connection.sendControlPacket(Boolean.valueOf(true),
					db.getMacByString(macs[index]),
					commandPort, kind, command, ListDeviceActivity.macAddress, commandProtocol);
		}
	}

	/**
	 * true first releases the camera fragment. pendingRefresh is cleared on both paths, and
	 * showDeviceView then toggles the panel for the device at currentIndex.
	 */
	void setReloading(boolean value) {
		if (value) {
			releaseFragment();
		}
		reloading = value;
		pendingRefresh = false;
		showDeviceView(macs[currentIndex], currentIndex);
	}

	/**
	 * Toggles the camera panel based on the application's connected flag. When connected it stops
	 * the fragment, and only collapses the panel back to the full grid once the application
	 * reports ready. Otherwise it splits the screen 0.6 to 0.4, creates the fragment if needed,
	 * registers this activity for callbacks, and connects with the MAC, the second name and then
	 * the first name.
	 */
	private void showDeviceView(String mac, int index) {
		MYApplication myApp = (MYApplication) getApplication();
		if (myApp.getConnected()) {
			releaseFragment();
			if (myApp.getReady()) {
				myApp.setConnected(false);
				readDisplayMetrics(new int[]{0, 0});
				gridLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
				folderFrame.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				refreshList();
			}
		} else {
			myApp.setConnected(true);
			titleLayout.setVisibility(View.GONE);
			gridLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 0.6f));
			folderFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 0.4f));
			folderFrame.setVisibility(View.VISIBLE);
			refreshList();
			if (fragment == null) {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				fragment = new MyFragment();
				transaction.replace(com.oblator.swit.smartqlinker.R.id.folderframeLayout1, fragment);
				transaction.commit();
			}
			fragment.setAccessPointListener(this);
			String name1 = db.getName1(mac);
			String name2 = db.getName2(mac);
			fragment.connect(mac, name2, name1);
		}
	}

	/**
	 * MediaPlayer.create returns an already prepared player. Stopping it moves it to the stopped
	 * state, from which prepare is required again before start. Looping means the sound continues
	 * until something stops the player. alarmPlaying stays true until one of the stop paths resets
	 * it.
	 */
	private void playAlarmSound() {
		if (!alarmPlaying) {
			alarmPlaying = true;
			alarmPlayer = MediaPlayer.create(this, com.oblator.swit.smartqlinker.R.raw.mldn);
			if (alarmPlayer != null) {
				alarmPlayer.stop();
			}
			alarmPlayer.setLooping(true);
			alarmPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
			try {
				alarmPlayer.prepare();
				alarmPlayer.start();
			} catch (Exception e) {
				logDebug(debug, "" + e);
			}
		}
	}

	/**
	 * Works out and sends the next value for a tap on one part of the device at index. For most
	 * kinds a tap flips the bit that belongs to the sub-channel. For example, kind 3, sub-channel
	 * 1 and value 0x03 has bit 0x02 set, so it sends 0x03 & 0xfd = 0x01. Kinds 5 and 8 send fixed
	 * levels instead. Kind 2 ignores sub-channel 1.
	 */
	void onDeviceClick(int index, int subIndex) {
		byte kind = db.getKind(macs[index]);
		byte value = db.getValue(macs[index]);
		int level = 0;
		switch (kind) {
			case 1:
				sendCommand(index, (value & 1) > 0 ? (byte) (value & 0xfe) : (byte) (value | 1), db.getNetKind(macs[index]));
				break;
			case 2:
				if (subIndex == 0) {
					sendCommand(index, (value & 1) > 0 ? (byte) (value & 0xfe) : (byte) (value | 1), db.getNetKind(macs[index]));
					break;
				}
				if (subIndex == 2) {
					sendCommand(index, (value & 2) > 0 ? (byte) (value & 0xfd) : (byte) (value | 2), db.getNetKind(macs[index]));
				}
				break;
			case 3:
				if (subIndex == 0) {
					sendCommand(index, (value & 1) > 0 ? (byte) (value & 0xfe) : (byte) (value | 1), db.getNetKind(macs[index]));
					break;
				}
				if (subIndex == 1) {
					sendCommand(index, (value & 2) > 0 ? (byte) (value & 0xfd) : (byte) (value | 2), db.getNetKind(macs[index]));
					break;
				}
				if (subIndex == 2) {
					sendCommand(index, (value & 4) > 0 ? (byte) (value & 0xfb) : (byte) (value | 4), db.getNetKind(macs[index]));
				}
				break;
			case 5:
				switch (subIndex) {
					case 0:
						level = 30;
						break;
					case 1:
						level = 60;
						break;
					case 2:
						level = 100;
						break;
					default:
						break;
				}
				sendCommand(index, (byte) level, db.getNetKind(macs[index]));
				break;
			// Both flags are set before leaving, so onResume both appends collected names and
			// refreshes the grid on return.
			case 6: {
				openingSubPage = true;
				openingIrPage = true;
				Intent intent = new Intent(this, IrMainActivity.class);
				intent.putExtra("irmac", macs[index]);
				startActivity(intent);
				break;
			}
			case 7:
				sendCommand(index, (value & 1) > 0 ? (byte) (value & 0xfe) : (byte) (value | 1), db.getNetKind(macs[index]));
				break;
			case 8:
				switch (subIndex) {
					case 0:
						level = 1;
						break;
					case 1:
						level = 2;
						break;
					case 2:
						level = 4;
						break;
					default:
						break;
				}
				sendCommand(index, (byte) level, db.getNetKind(macs[index]));
				break;
			// Kind 9: sub-channel 0 opens the alarm dialog, and sub-channel 2 sets bit 7 on the
			// stored value. Both remember the index in selectedIndex for run(). Other sub-channels
			// do nothing.
			case 9:
				switch (subIndex) {
					case 0:
						selectedIndex = index;
						showAlarmDialog(index);
						return;
					case 2:
						selectedIndex = index;
						sendCommand(index, (byte) (value | 0x80), db.getNetKind(macs[index]));
						return;
					default:
						return;
				}
			case 12:
				showDeviceView(macs[index], index);
				break;
			case 14:
				sendCommand(index, (value & 1) > 0 ? (byte) (value & 0xfe) : (byte) (value | 1), db.getNetKind(macs[index]));
				break;
			case 31:
				sendCommand(index, (value & 1) > 0 ? (byte) (value & 0xfe) : (byte) (value | 1), db.getNetKind(macs[index]));
				break;
			default:
				break;
		}
	}

	/**
	 * Fills timeBuffer and returns it as text. The year is printed as "20" followed by the year
	 * modulo 2000. Fields are not zero-padded, so a minute of 5 appears as "5" rather than "05".
	 */
	private String currentTimeString() {
		Time time = new Time();
		time.setToNow();
		timeBuffer[0] = (byte) (time.year % 2000);
		timeBuffer[1] = (byte) (time.month + 1);
		timeBuffer[2] = (byte) time.monthDay;
		timeBuffer[3] = (byte) time.hour;
		timeBuffer[4] = (byte) time.minute;
		timeBuffer[5] = (byte) time.second;
		String text = "20" + (int) timeBuffer[0] + "-" + (int) timeBuffer[1] + "-" + (int) timeBuffer[2] + " "
				+ (int) timeBuffer[3] + ":" + (int) timeBuffer[4] + ":" + (int) timeBuffer[5];
		logDebug(debug, text);
		return text;
	}

	// switches the whole device on or off depending on its current value
	void toggleDevicePower(int index) {
		// Values are signed bytes, so in the numeric comparisons below a stored 0x90 reads as
		// -112. For kind 4, that passes value <= 9 and sends 100.
		byte kind = db.getKind(macs[index]);
		byte value = db.getValue(macs[index]);
		switch (kind) {
			case 1:
				sendCommand(index, (value & 0xf) != 0 ? (byte) 0 : (byte) 1, db.getNetKind(macs[index]));
				break;
			case 2:
				// Kinds 2 and 3 treat any set bit in the low nibble as on. When everything is off
				// they switch all channels on (3 sets two bits, 7 sets three); otherwise they send
				// 0.
				sendCommand(index, (value & 0xf) == 0 ? (byte) 3 : (byte) 0, db.getNetKind(macs[index]));
				break;
			case 3:
				sendCommand(index, (value & 0xf) == 0 ? (byte) 7 : (byte) 0, db.getNetKind(macs[index]));
				break;
			case 4:
				sendCommand(index, value <= 9 ? (byte) 100 : (byte) 0, db.getNetKind(macs[index]));
				break;
			case 5:
				// Kind 5 counts 29 and above as on and sends 0; below that it sends 100. Kind 8
				// sends 4 from 1 or less, and 1 otherwise.
				sendCommand(index, value >= 29 ? (byte) 0 : (byte) 100, db.getNetKind(macs[index]));
				break;
			case 7:
				sendCommand(index, value <= 0 ? (byte) 1 : (byte) 0, db.getNetKind(macs[index]));
				break;
			case 8:
				sendCommand(index, value <= 1 ? (byte) 4 : (byte) 1, db.getNetKind(macs[index]));
				break;
			case 14:
				sendCommand(index, value <= 0 ? (byte) 1 : (byte) 0, db.getNetKind(macs[index]));
				break;
			case 16:
				sendCommand(index, value <= 9 ? (byte) 100 : (byte) 0, db.getNetKind(macs[index]));
				break;
			case 31:
				sendCommand(index, (value & 0xf) != 0 ? (byte) 0 : (byte) 1, db.getNetKind(macs[index]));
				break;
			default:
				break;
		}
	}

	/**
	 * Stores the index before opening any dialog, because most of the dialogs read
	 * macs[currentIndex] rather than a parameter. Kinds that are not listed open nothing.
	 */
	void showDeviceMenu(int index) {
		currentIndex = index;
		switch (db.getKind(macs[index])) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 14:
			case 16:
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
				showCameraDialog(index);
				break;
			case 13:
				showPictureDeleteDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Removes the grid entry and shifts the following MACs one slot left. The old last slot keeps
	 * its value, but it lies past the new size. An empty list is ignored. An index at or past the
	 * size makes the list removal throw.
	 */
	final void removeDevice(int index) {
		int size = deviceList.size();
		if (size > 0) {
			deviceList.remove(index);
			for (; index < size - 1; index++) {
				macs[index] = macs[index + 1];
			}
			deviceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Landscape gives the camera frame the full screen (mode 1). Portrait and other orientations
	 * give it the 0.4 share (mode 2).
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int configuration = this.getResources().getConfiguration().orientation;
		setPanelMode(Configuration.ORIENTATION_LANDSCAPE == configuration ? 1 : 2);
		Log.d("", "====");
	}

	/**
	 * Listeners that act on a specific camera receive index. The password, capture and gallery
	 * buttons receive only the activity.
	 */
	private void showCameraDialog(int index) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.camerasettingdialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimTop);
		Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn0);
		Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn1);
		Button btn3 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn2);
		Button btn33 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn4);
		Button btn34 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn_video_save);
		Button btn35 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn_picture);
		Button btn36 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn_video_remote);
		Button btnSdSettings = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_btn_sd_settings);
		Button btnTimeSettings = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_time);
		btn1.setOnClickListener(new StartCaptureClickListener(this));
		btn2.setOnClickListener(new GalleryNextListener(this));
		btn3.setOnClickListener(new GalleryPrevListener(this));
		btn33.setOnClickListener(new ChangePwdClickListener(this));
		Button cancelButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.camera_cancel);
		cancelButton.setOnClickListener(new CloseOverlayListener2(this));
		btn34.setOnClickListener(new OpenVideoListListener(this, index));
		btn35.setOnClickListener(new OpenLocalPicsListener(this, index));
		btnSdSettings.setOnClickListener(new OpenSdSettingsListener(this, index));
		btnTimeSettings.setOnClickListener(new LiveViewListener(this, index));
		btn36.setOnClickListener(new OpenPlaybackListener(this, index));
	}

	final void showAllDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.secondalldialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimBottom);

		Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.all_btn);
		btn1.setOnClickListener(new RefreshClickListener(this));
		Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.sort_btn);
		btn2.setOnClickListener(new FinishClickListener(this));

		Button btn3 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.addipcamera_btn);
		btn3.setOnClickListener(new AddCameraClickListener(this));
		Button cancelButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.all_cancel);
		cancelButton.setOnClickListener(new CloseMenuListener(this));
	}

	/**
	 * Only RESULT_OK results are handled. Request 10 crops a picked image, request 11 crops the
	 * fixed camera file, request 12 marks the end of cropping, and request 13 stores a chosen icon
	 * for pendingDeviceIndex and pendingSubIndex. Request code 1, from the AP config and collect
	 * pages, reaches the default branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 10:
					cropPhoto(data.getData());
					break;
				case 11:
					File picture = new File(Environment.getExternalStorageDirectory() + "/xiaoma.jpg");
					cropPhoto(Uri.fromFile(picture));
					break;
				case 12:
					if (data != null) onPictureCropped(data);
					break;
				case 13: {
					// data is not null-checked here, unlike request 12, so the picker must always
					// return its "result" extra.
					int value = data.getExtras().getInt("result");
					if (value != addedIds.length) {
						db.setImage(macs[pendingDeviceIndex], value + 1, pendingSubIndex);
						refreshList();
					}
					break;
				}
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Requests a 1:1 crop scaled to 200 by 200 pixels and written to the photo path of
	 * macs[currentIndex]. When external storage is not mounted, nothing is started and no result
	 * will arrive.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPhotoPath(macs[currentIndex], 0))));
			startActivityForResult(intent, 12);
		}
	}

	/**
	 * Creates the AMYPIC folder on first use and returns <folder>/<mac>.jpg. The type argument is
	 * not read.
	 */
	private String getPhotoPath(String macstring, int type) {
		File path = new File(Environment.getExternalStorageDirectory() + "/AMYPIC");
		if (!path.exists()) path.mkdirs();
		return String.format(Locale.US, "%s/" + macstring + ".jpg", path);
	}

	/**
	 * The cropped image is already written to the MAC's photo path, so a refresh is enough to show
	 * it.
	 */
	private void onPictureCropped(Intent picData) {
		refreshList();
	}

	/**
	 * Kinds 31, 1, 2, 3, 7 and 16 get the delay layout with an extra tenth button, which kind 16
	 * relabels. Button 4 is labelled as alarm info for kind 9 and as AP config otherwise, but the
	 * same listener is attached to it either way. Button 2's label follows the lock state.
	 */
	private void showDeviceDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		byte kindId = db.getKind(macs[currentIndex]);
		Window window = dialog.getWindow();
		if (kindId != 31 && kindId != kindLight && kindId != kindDimmer
				&& kindId != kindCurtain && kindId != kindIr && kindId != kindDelay) {
			window.setContentView(com.oblator.swit.smartqlinker.R.layout.devicedialog);
		} else {
			window.setContentView(com.oblator.swit.smartqlinker.R.layout.devicedialog_delay);
		}
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimTop);
		Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn1);
		final Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn2);
		Button btn3 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn3);
		Button btn4 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn4);
		Button btn5 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn5);
		Button btn6 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn6);
		Button btn7 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn7);
		Button btn8 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn8);
		if (kindId == 31 || kindId == kindLight || kindId == kindDimmer
				|| kindId == kindCurtain || kindId == kindIr || kindId == kindDelay) {
			Button btn10 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_btn10);
			if (kindId == kindDelay) {
				btn10.setText(com.oblator.swit.smartqlinker.R.string.tracktime);
			}

			btn10.setOnClickListener(new OpenDelaySettingsListener(this));
		}

		if (kindId == 9) {
			btn4.setText(com.oblator.swit.smartqlinker.R.string.alarminfo);
		} else {
			btn4.setText(com.oblator.swit.smartqlinker.R.string.apconfig);
		}
		if (db.getLockByMac(macs[currentIndex]) == 1)
		{
			btn2.setText(com.oblator.swit.smartqlinker.R.string.unlocklabel);
		} else {
			btn2.setText(com.oblator.swit.smartqlinker.R.string.addlocklabel);
		}
		btn1.setOnClickListener(new OpenTimeListListener(this));
		btn2.setOnClickListener(new ToggleStateClickListener(this));
		btn3.setOnClickListener(new PictureOptionsClickListener(this));

		btn4.setOnClickListener(new AlarmInfoClickListener(this));
		btn5.setOnClickListener(new SendCommand26Listener(this));
		btn6.setOnClickListener(new SendCommand27Listener(this));
		btn7.setOnClickListener(new DeleteClickListener(this));
		btn8.setOnClickListener(new RefreshDeviceClickListener(this));

		Button closeButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.device_cancel);
		closeButton.setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Lists the stored alarm records newest first by walking alarmData backwards. It then shows
	 * the arming state from the device value. Bit 0 is checked first, so a value of 0x03 shows the
	 * away icon and sets alarmState to 1.
	 */
	final void showAlarmDialog(int index) {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.shineijidialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimTop);

		List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
		homeAlarmIcon = (ImageView) window.findViewById(com.oblator.swit.smartqlinker.R.id.enable_home_alarm);
		outAlarmIcon = (ImageView) window.findViewById(com.oblator.swit.smartqlinker.R.id.enable_out_alarm);
		noAlarmIcon = (ImageView) window.findViewById(com.oblator.swit.smartqlinker.R.id.enable_no_alarm);
		RelativeLayout homeAlarmLayout = (RelativeLayout) window.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_at_home);
		RelativeLayout outAlarmLayout = (RelativeLayout) window.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_out_alarm);
		RelativeLayout noAlarmLayout = (RelativeLayout) window.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_no_alarm);

		loadAlarmRecords(macs[index]);
		ListView list = (ListView) window.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_datalist);
		for (int i = alarmCount - 1; i >= 0; i--) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("zone", alarmData[i][0]);
			map.put("time", alarmData[i][1]);
			datalist.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, datalist, com.oblator.swit.smartqlinker.R.layout.alarm_info_list
				, new String[]{"zone", "time"}, new int[]{com.oblator.swit.smartqlinker.R.id.alarm_info_zoneview, com.oblator.swit.smartqlinker.R.id.alarm_info_timeview});
		list.setAdapter(adapter);

		byte alarmSettings = db.getValue(macs[index]);
		if ((alarmSettings & 0x01) > 0) {
			homeAlarmIcon.setVisibility(View.INVISIBLE);
			outAlarmIcon.setVisibility(View.VISIBLE);
			noAlarmIcon.setVisibility(View.INVISIBLE);
			alarmState = 1;
		} else if ((alarmSettings & 0x02) > 0) {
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

		homeAlarmLayout.setOnClickListener(new ShowTabOneListener(this));
		outAlarmLayout.setOnClickListener(new ShowTabOneListener2(this));
		noAlarmLayout.setOnClickListener(new ShowTabTwoListener(this));
		Button closeButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_cancel);
		closeButton.setOnClickListener(new DismissPopupListener(this));
		Button okButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_ok);
		okButton.setOnClickListener(new ApplyChangeListener(this));
	}

	/**
	 * Fills alarmData from the alarm table for one MAC, reading column 2 as the zone and column 1
	 * as the time. alarmCount is reset first, so earlier records never remain. The loop stops
	 * after 100 rows to fit the array, and any error leaves the rows read so far.
	 */
	private void loadAlarmRecords(String mac) {
		alarmCount = 0;
		db.createAlarmTable();
		String sql = "select * from alarm where macalarm=?";
		try {
			db.cursor = db.database.rawQuery(sql, new String[]{String.valueOf(mac)});
			while (db.cursor.moveToNext()) {
				alarmData[alarmCount][0] = db.cursor.getString(2);
				alarmData[alarmCount][1] = db.cursor.getString(1);
				alarmCount++;
				if (alarmCount > 99) break;
			}
		} catch (Exception ex) {
			ex.getMessage();
			logDebug(debug, "");
		} finally {
			db.closeDatabase();
		}
	}

	/**
	 * The zone's lowest set bit picks one of the device's zone names (index 0 to 7), so
	 * getZoneNames must return at least eight entries.
	 */
	private void recordAlarm(String mac, byte zone) {
		String[] zoneNames = db.getZoneNames(mac);
		db.insertAlarm(mac, currentTimeString(), zoneNames[zoneNumber(zone) - 1]);
	}

	/**
	 * The cancel button has no listener and only closes the dialog. The OK button hands over to
	 * curtainListener, which reads curtainEdit. The dialog cannot be dismissed by tapping outside
	 * it.
	 */
	public void showCurtainTimeDialog() {

		View getTime = LayoutInflater.from(this).inflate(com.oblator.swit.smartqlinker.R.layout.curtain_time, null);
		getTime.setBackgroundColor(Color.WHITE);
		curtainEdit = (EditText) getTime.findViewById(com.oblator.swit.smartqlinker.R.id.curtain_edit);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(getTime);
		builder.setNegativeButton(com.oblator.swit.smartqlinker.R.string.softkey_cancel, null);
		builder.setPositiveButton(com.oblator.swit.smartqlinker.R.string.softkey_ok, curtainListener);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Command 1 reports the outcome of a rename. The new name is stored only when it was pending
	 * and the result is 1, and codes 85 and 86 tell connectHandler which way it went. Command 2
	 * only shows a toast. Other commands are just logged.
	 */
	@Override
	public void onStateChanged(int result, int command) {
		Log.d("HELLO", "");
		if (command == 1) {
			Log.d("HELLO", "");
			if (pendingMac != null && result == 1) {
				db.setName(macs[currentIndex], pendingMac, (byte) 0);
				pendingMac = null;
				sendMessageWhat(85);
			} else {
				pendingMac = null;
				sendMessageWhat(86);
			}
		} else if (command == 2) {
			Log.d("HELLO", "");
			showToast(com.oblator.swit.smartqlinker.R.string.setwififinish);
		}
	}

	/**
	 * Limits of 30 and above give a multi-line field with the URI input variation. Shorter limits
	 * give a single line, which is numeric when the limit is exactly 6. The LengthFilter enforces
	 * the limit while typing. Prefilled text gets focus and the cursor placed at its end.
	 */
	public void showInputDialog(int maxLength, int titleString, String editInputString) {
		final TextView editNumText;
		View inputDialog = LayoutInflater.from(this).inflate(com.oblator.swit.smartqlinker.R.layout.input_dialog_layout, null);
		inputEdit = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.input_editText);
		if (editInputString != null) {
			inputEdit.setText(editInputString);
		}
		String message = String.format(Locale.US, "", maxLength, 0);
		editNumText = (TextView) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.input_char_num_textView);
		editNumText.setText(message);

		if (maxLength < 30) {
			inputEdit.setSingleLine(true);
			if (maxLength == 6) {
				inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else {
				inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		} else {
			inputEdit.setSingleLine(false);
			inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
		}
		InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
		inputEdit.setFilters(new InputFilter[]{lengthFilter});
		inputEdit.addTextChangedListener(new CharCountWatcher(this, maxLength, editNumText));
		if (editInputString != null) {
			inputEdit.requestFocus();
			inputEdit.setSelection(editInputString.length());
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(titleString)).setIcon(com.oblator.swit.smartqlinker.R.drawable.ic_launcher).setView(inputDialog).setNegativeButton(getString(com.oblator.swit.smartqlinker.R.string.softkey_cancel), null);
		builder.setPositiveButton(getString(com.oblator.swit.smartqlinker.R.string.softkey_ok), saveNameListener);
		builder.setCancelable(true);
		builder.show();
	}

	/**
	 * Acts only while the device's alarm flag is 0, and sets the flag to 1 first. Repeated reports
	 * therefore do not stack dialogs or restart the sound until something resets the flag. It then
	 * plays the sound, starts vibrating, records the alarm with the current time, and shows the
	 * device and zone.
	 */
	public void showAlarm(int titleId, String mac, byte zone) {
		if (db.getAlarm(mac) == 0) {
			db.setAlarm(mac, (byte) 1);
			alarmMac = mac;
			View alarmView = LayoutInflater.from(this).inflate(com.oblator.swit.smartqlinker.R.layout.alarm_info, null);
			TextView deviceText = (TextView) alarmView.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_info1);
			TextView zoneText = (TextView) alarmView.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_info2);
			String[] zoneNames = db.getZoneNames(mac);
			String deviceName = db.getName1(mac);
			deviceText.setText(getString(com.oblator.swit.smartqlinker.R.string.alarmshineiji) + deviceName);
			zoneText.setText(getString(com.oblator.swit.smartqlinker.R.string.alarmzone) + zoneNames[zoneNumber(zone) - 1]);
			playAlarmSound();
			SessionHelper.vibrate(this, new long[]{0, 500, 500}, true);
			recordAlarm(mac, zone);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(titleId);
			builder.setIcon(com.oblator.swit.smartqlinker.R.drawable.alarm_pic).setView(alarmView);
			builder.setPositiveButton(getString(com.oblator.swit.smartqlinker.R.string.look), lookAlarmListener);
			builder.setCancelable(true);
			builder.show();
		}
	}

	/**
	 * On mode 2 the device's stored net kind is used as the protocol, and on any other mode
	 * protocol 6 is used. It sends one query immediately, then polls every 1.5 s starting after
	 * 1.5 s. connection must be open, which holds only between onResume and onPause and only on a
	 * nonzero mode.
	 */
	public void startSending(int index) {
		connectionType = ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(this));
		if (connectionType != 2) {
			commandProtocol = 6;
		} else {
			commandProtocol = db.getNetKind(macs[currentIndex]);
		}
		elapsedSeconds = 0;
		reverseTimer = new Timer();
		reverseTimerTask = new SendPollTimerTask(this);
		connection.sendQueryCommand(db.getMacByString(macs[currentIndex]), (byte) protocolType, commandProtocol, ListDeviceActivity.macAddress);
		reverseTimer.schedule(reverseTimerTask, 1500, 1500);
	}

	/**
	 * inputEdit receives the old password and newPwdEdit the new one, both masked. The dialog can
	 * only be closed with its buttons, and OK goes to cameraPwdListener.
	 */
	public void showCameraPasswordDialog(int titleString) {
		View inputDialog = LayoutInflater.from(this).inflate(com.oblator.swit.smartqlinker.R.layout.input_camerapwd_dialog_layout, null);
		inputEdit = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.old_pwd_editText);
		newPwdEdit = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.new_pwd_editText);
		inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleString).setIcon(com.oblator.swit.smartqlinker.R.drawable.ic_launcher).setView(inputDialog).setNegativeButton(com.oblator.swit.smartqlinker.R.string.softkey_cancel, null);
		builder.setPositiveButton(com.oblator.swit.smartqlinker.R.string.softkey_ok, cameraPwdListener);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Shows the given text as the SSID and collects the password in inputEdit as plain text. Both
	 * buttons have listeners, and the dialog cannot be dismissed by tapping outside.
	 */
	public void showApPasswordDialog(int titleString, String text) {
		View inputApPwdDialog = LayoutInflater.from(this).inflate(com.oblator.swit.smartqlinker.R.layout.input_appwd_dialog_layout, null);
		inputEdit = (EditText) inputApPwdDialog.findViewById(com.oblator.swit.smartqlinker.R.id.ap_password);
		inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		TextView ssView = (TextView) inputApPwdDialog.findViewById(com.oblator.swit.smartqlinker.R.id.ap_ssid);
		ssView.setText(text);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleString).setIcon(com.oblator.swit.smartqlinker.R.drawable.ic_launcher).setView(inputApPwdDialog).setNegativeButton(com.oblator.swit.smartqlinker.R.string.softkey_cancel, apCancelListener);
		builder.setPositiveButton(com.oblator.swit.smartqlinker.R.string.softkey_ok, apOkListener);
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * The camera is always stopped. The fragment is only unhooked and forgotten when the
	 * application reports ready; otherwise the same instance is reused by the next showDeviceView.
	 */
	final void releaseFragment() {
		MYApplication myApp = (MYApplication) getApplication();
		if (fragment != null) {
			fragment.stopCamera();
			if (myApp.getReady()) {
				fragment.setAccessPointListener((ScanCallback) null);
				fragment = null;
			}
		}
	}

	/**
	 * Sends a new value for the device at index. The connection mode is recomputed on every call,
	 * and nothing is sent without an open connection and a nonzero mode. The wait dialog is shown
	 * before sending.
	 */
	void sendCommand(int index, byte function, int netKind) {
		vibrate(60, -1);


		connectionType = ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(this));
		if (connection != null && connectionType != 0) {
			// outside the home network always use port 80, otherwise the device's own protocol decides
			if (connectionType != 2) {
				commandPort = 80;
				commandProtocol = 6;
			} else if (netKind == 5) {
				commandPort = 8866;
				commandProtocol = 5;
			} else {
				commandPort = 80;
				commandProtocol = 6;
			}
			showWaitDialog(false);
			byte functionkind = db.getKind(macs[index]);
			connection.sendDeviceCommand(db.getMacByString(macs[index]), commandPort, functionkind, function, ListDeviceActivity.macAddress, commandProtocol);
		}
	}

	/**
	 * Replaces alarmNames with the database's array for macstring and fills the eight edits in
	 * order, so that array must have at least eight entries.
	 */
	public void showAlarmNameDialog(int titleString, String macstring) {
		View inputDialog = LayoutInflater.from(this).inflate(com.oblator.swit.smartqlinker.R.layout.alarm_name_dialog_layout, null);
		alarmNameEdit1 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name1);

		alarmNameEdit2 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name2);
		alarmNameEdit3 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name3);
		alarmNameEdit4 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name4);
		alarmNameEdit5 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name5);
		alarmNameEdit6 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name6);
		alarmNameEdit7 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name7);
		alarmNameEdit8 = (EditText) inputDialog.findViewById(com.oblator.swit.smartqlinker.R.id.alarm_text_name8);
		alarmNames = db.getZoneNames(macstring);
		alarmNameEdit1.setText(alarmNames[0]);
		alarmNameEdit2.setText(alarmNames[1]);
		alarmNameEdit3.setText(alarmNames[2]);
		alarmNameEdit4.setText(alarmNames[3]);
		alarmNameEdit5.setText(alarmNames[4]);
		alarmNameEdit6.setText(alarmNames[5]);
		alarmNameEdit7.setText(alarmNames[6]);
		alarmNameEdit8.setText(alarmNames[7]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleString).setView(inputDialog).setNegativeButton(getString(com.oblator.swit.smartqlinker.R.string.softkey_cancel), null);
		builder.setPositiveButton(getString(com.oblator.swit.smartqlinker.R.string.save_label), saveAlarmListener);
		builder.setCancelable(true);
		builder.show();
	}

	/**
	 * Does nothing unless vibrateEnabled is true. When enabled, it passes an empty pattern with
	 * delayMs as the repeat index, then vibrates for duration milliseconds.
	 */
	public void vibrate(int duration, int delayMs) {
		if (vibrateEnabled) {
			Application app = getApplication();
			Vibrator v = (Vibrator) app.getSystemService(VIBRATOR_SERVICE);
			v.vibrate(new long[]{}, delayMs);
			v.vibrate(duration);
		}
	}

	private void showPictureDeleteDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.picordeletedialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimTop);
		Button btn1 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picturedelete_btn1);
		Button btn2 = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picturedelete_btn2);
		btn1.setOnClickListener(new ViewSwitchOneListener(this));
		btn2.setOnClickListener(new ViewSwitchTwoListener(this));
		Button closeButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.picturedelete_cancel);
		closeButton.setOnClickListener(new CloseOverlayListener(this));
	}

	/**
	 * Confirmation sheet. OK goes to DeleteCameraClickListener and cancel to CloseSheetListener.
	 */
	final void showDeleteDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(com.oblator.swit.smartqlinker.R.layout.deletedialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(com.oblator.swit.smartqlinker.R.style.AnimTop);
		Button messageText = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.delete_message);
		messageText.setText(com.oblator.swit.smartqlinker.R.string.suredelectlabel);
		Button cancelButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.delete_cancel);
		cancelButton.setOnClickListener(new CloseSheetListener(this));
		Button okButton = (Button) window.findViewById(com.oblator.swit.smartqlinker.R.id.delete_ok);
		okButton.setOnClickListener(new DeleteCameraClickListener(this));
	}
}
