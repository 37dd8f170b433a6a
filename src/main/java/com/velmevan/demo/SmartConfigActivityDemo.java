package com.velmevan.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblator.help.ImageSwitcher;
import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.DeviceConnection;
import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.ListDeviceActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 配网主界面
 */
public class SmartConfigActivityDemo extends Activity {
	/**
	 * When true, the OK button of the backup dialog shows the restart label instead of its default
	 * text.
	 */
	boolean restartMode;
	boolean gesturePwdEnabled;
	/**
	 * Read by resetState, which shows a restart prompt once and then clears the flag.
	 */
	boolean restartPending;
	private Button startButton;
	AlertDialog dialog;
	TextView progressText;// 进度文本
	ProgressBar progressBar;// 进度条
	String macPrefix;
	private String macSuffix;
	private Timer broadcastTimer;// WIFI广播定时器
	LinearLayout shareDataLayout;// 共享数据布局
	private LinearLayout receiveDataLayout;// 同步数据布局
	private LinearLayout helpLayout, downloadLayout;// 帮助、下载布局
	TextView ssidText;
	EditText passwordEdit;
	CheckBox showPwdBox;
	private LinearLayout settingNetworkLayout;// 配置网络布局
	private LinearLayout backupDataLayout;// 备份数据布局
	LinearLayout recoveryDataLayout;// 恢复数据布局
	private RelativeLayout gesturePwdLayout, areaLayout;// 手势密码布局、区域布局
	private TextView areaText;
	ImageButton gesturePwdButton;
	String defaultText;
	private String pendingText;
	int tickCount;
	/**
	 * Counts progress steps; each step is worth 4 percent, so the 25th step completes the run.
	 */
	int progressTicks;
	int senceCount;
	private String lastText;
	private boolean pwdDialogShown;
	private boolean vibrateEnabled;
	Vibrator vibrator;
	com.example.smartlinklib.SmartLinkManager smartLinkHelper;
	com.oblator.swit.smartqlinker.SmartQlinkerDatabase smartLinker;
	private SharedPreferences prefs;
	com.example.smartlinklib.LinkCallback smartLinkListener;
	List irMacList;
	EditText dialogEdit;
	boolean sending;
	/**
	 * Tells toggleBroadcast whether the next call starts or stops the broadcast.
	 */
	public boolean broadcasting;
	boolean sessionActive;
	/**
	 * Together with pwdDialogShown, makes the device password dialog appear at most once after a
	 * run ends.
	 */
	boolean needsPwdSetup;
	boolean gesturePwdEnabledHint;
	public SmartConfigHandler uiHandler;
	private BroadcastReceiver wifiReceiver;
	FileListAdapter scanner;
	/**
	 * Two back presses less than this many milliseconds apart close the activity.
	 */
	long exitIntervalMs;
	long lastBackMs;
	File saveFile;
	SendSegmentThread configThread;
	DeviceConnection deviceSession;
	/**
	 * Fixed buffer of 50 line slots.
	 */
	String[] pendingLines;
	/**
	 * Target array for the export methods, with 256 slots; each line is stored at index lineCount,
	 * so the total exported across all calls must stay below 256.
	 */
	public String[] exportLines;
	/**
	 * Shared index into the export array and also the sequence number written as two hex digits at
	 * the end of every exported line; appendLinesToFile writes exactly this many entries.
	 */
	public int lineCount;
	public int deviceCount;
	byte[] macBytes;
	byte[] ssidBytes;
	int pendingCount;
	private DialogInterface.OnClickListener pwdOkListener;
	private DialogInterface.OnClickListener pwdCancelListener;
	private DialogInterface.OnClickListener quitListener;
	private DialogInterface.OnKeyListener dialogKeyListener;
	private DialogInterface.OnClickListener inputOkListener;
	private DialogInterface.OnClickListener inputCancelListener;

	/**
	 * Only creates state and listener objects here; views are looked up later in onCreate because
	 * findViewById works only after setContentView. Every listener gets this activity so it can
	 * reach the fields and methods above.
	 */
	public SmartConfigActivityDemo() {
		gesturePwdEnabled = false;
		defaultText = "null";
		smartLinker = com.oblator.swit.smartqlinker.SmartQlinkerDatabase
				.getInstance();
		deviceSession = null;
		sessionActive = false;
		macBytes = new byte[6];
		ssidBytes = new byte[6];
		needsPwdSetup = false;
		pendingText = "";
		pendingCount = 0;
		restartMode = false;
		restartPending = false;
		lastText = "";
		gesturePwdEnabledHint = false;
		pendingLines = new String[50];
		senceCount = 0;
		exportLines = new String[256];
		lineCount = 0;
		deviceCount = 0;
		tickCount = 0;
		pwdDialogShown = false;
		vibrateEnabled = true;
		broadcasting = false;
		broadcastTimer = null;
		progressTicks = 0;
		sending = false;
		macPrefix = "";
		macSuffix = "";
		irMacList = new ArrayList();
		scanner = null;
		saveFile = null;
		// The handler is created before any session, so DeviceConnection and sendMessage can post
		// to it from the start.
		uiHandler = new SmartConfigHandler(this);
		smartLinkListener = new SmartLinkCallback(this);
		pwdOkListener = new PasswordConfirmListener(this);
		pwdCancelListener = new ResetDialogListener(this);
		quitListener = new CancelClickListener(this);
		dialogKeyListener = new EnterKeyDismissListener(this);
		// Window for the double-press back exit handled in onKeyDown.
		exitIntervalMs = 2000L;
		lastBackMs = 0L;
		inputOkListener = new SaveFileDialogListener(this);
		inputCancelListener = new DialogCancelListener(this);
		wifiReceiver = new WifiGestureReceiver(this);
	}

	/**
	 * Shows a standard dialog with the given title and message resources. The confirm button runs
	 * DownloadApkClickListener, and the cancel button has no listener, so it only closes the
	 * dialog.
	 */
	void showErrorDialog(int titleResId, int messageResId) {
		((android.app.AlertDialog.Builder) ((android.app.AlertDialog.Builder) ((android.app.AlertDialog.Builder) (new android.app.AlertDialog.Builder(
				this))
				.setTitle(titleResId))
				.setMessage(messageResId))
				.setPositiveButton(
						com.oblator.swit.smartqlinker.R.string.sure,
						new DownloadApkClickListener(this)))
				.setNegativeButton(
						com.oblator.swit.smartqlinker.R.string.cancel, null)
				.create().show();
	}

	/**
	 * Selects the server address bytes by area: area 6 uses serverIpBytes, 7 uses
	 * alternateServerIpBytes, 8 uses fallbackServerIpBytes, and any other value (0 to 5 included)
	 * falls back to backupServerIpBytes. The mode argument is always 2 here. deviceSession must be
	 * non-null, which holds only after startDeviceSession ran with a nonzero networkType.
	 */
	void sendIrCommand(String host, int port) {
		int area = CC3XSplashScreen.getCurrentArea();
		if (area == 6) {
			this.deviceSession.startRequest(host, port,
					AppConfig.serverIpBytes, 2);
		} else if (area == 7) {
			this.deviceSession.startRequest(host, port,
					AppConfig.alternateServerIpBytes, 2);
		} else if (area == 8) {
			this.deviceSession.startRequest(host, port,
					AppConfig.fallbackServerIpBytes, 2);
		} else {
			this.deviceSession.startRequest(host, port,
					AppConfig.backupServerIpBytes, 2);
		}

	}

	void showBackupDialog(String message, int titleResId, boolean restart) {
		// The dialog is shown before its window is configured, so the window exists when
		// setContentView replaces the default content with the custom backup layout.
		this.dialog = (new android.app.AlertDialog.Builder(this)).create();
		this.dialog.show();
		this.restartMode = restart;
		this.dialog.setCancelable(true);
		Window window = this.dialog.getWindow();
		window.setContentView(
				com.oblator.swit.smartqlinker.R.layout.backupdialog);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full-width dialog with height fitting its
		// content.
		window.setLayout(-1, -2);
		window.setWindowAnimations(
				com.oblator.swit.smartqlinker.R.style.AnimTop);
		Button titleButton = (Button) window.findViewById(
				com.oblator.swit.smartqlinker.R.id.backup_title);
		Button messageButton = (Button) window.findViewById(
				com.oblator.swit.smartqlinker.R.id.backup_message);
		titleButton.setText(titleResId);
		messageButton.setText(message);
		Button okButton = (Button) window.findViewById(
				com.oblator.swit.smartqlinker.R.id.backup_ok);
		if (this.restartMode) {
			okButton.setText(
					com.oblator.swit.smartqlinker.R.string.restart);
		}

		okButton.setOnClickListener(new DialogCloseClickListener(this));
	}

	/**
	 * Builds the path under external storage as root/dirName/fileName and deletes it if present; a
	 * missing file is simply ignored.
	 */
	void deleteFile(String dirName, String fileName) {
		String dirPath = Environment.getExternalStorageDirectory() + "/" + dirName;
		String filePath = dirPath + "/" + fileName;
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}

	}

	/**
	 * Enables or disables the password field, the show-password box, the start button and both
	 * data layouts as one group. It is called with false when a broadcast starts and with true on
	 * every path that ends one.
	 */
	private void setControlsEnabled(boolean enabled) {
		this.passwordEdit.setEnabled(enabled);
		this.showPwdBox.setEnabled(enabled);
		this.startButton.setEnabled(enabled);
		this.receiveDataLayout.setEnabled(enabled);
		this.shareDataLayout.setEnabled(enabled);
	}

	/**
	 * The argument travels in the message Bundle under the key "msg", not in arg1, so the handler
	 * has to read it from getData().
	 */
	void sendMessage(int what, int arg) {
		Message msg = new Message();
		msg.what = what;
		Bundle extras = new Bundle();
		extras.putInt("msg", arg);
		msg.setData(extras);
		this.uiHandler.sendMessage(msg);
	}

	// 解析一行共享数据，格式：类型/数据/名称/序号
	private void parseConfigLine(String line) {
		// 13 bytes fits the largest record, type 1, whose data part holds the 13 colon-separated
		// bytes written by exportControlTable.
		byte[] data = new byte[13];
		byte[] macData = new byte[6];
		String[] parts = line.split("/");
		// Lines that do not split into exactly four slash-separated parts are ignored silently, so
		// a name containing '/' makes its line be skipped.
		if (parts.length == 4) {
			// The type is parsed as hex, e.g. "04" gives 4; types other than 1 to 6 fall through
			// without effect. A field that is not valid hex throws NumberFormatException, which
			// ends readConfigFile's loop.
			byte type = (byte) Integer.parseInt(parts[0], 16);
			byte value;
			if (type == 1) {
				// Type 1: the second part holds up to 13 hex bytes, and the third part is the
				// colon list of text and number fields that exportControlTable appended.
				String[] macParts = parts[1].split(":");
				String[] hexParts = parts[2].split(":");

				for (int i = 0; i < macParts.length; ++i) {
					// Hex values above 7F wrap when cast to byte, e.g. "FF" becomes -1; the export
					// methods add 256 to reverse this.
					data[i] = (byte) Integer.parseInt(macParts[i], 16);
				}

				this.smartLinker.insertControlRow(data, hexParts);
			} else if (type == 2) {
				// Type 2, written by exportSenceTable: data[0] and data[1] come from "id:value"
				// and the third part is the scene name.
				String[] dataParts = parts[1].split(":");
				String nameStr = parts[2];

				for (int i = 0; i < dataParts.length; ++i) {
					data[i] = (byte) Integer.parseInt(dataParts[i], 16);
				}

				this.smartLinker.insertScene(data[0], nameStr, data[1]);
			} else if (type == 3) {
				// Type 3, written by exportSceneTable: nine bytes followed by the table name,
				// which becomes the record's name.
				String[] dataParts = parts[1].split(":");
				String nameStr = parts[2];

				for (int i = 0; i < dataParts.length; ++i) {
					data[i] = (byte) Integer.parseInt(dataParts[i], 16);
				}

				this.smartLinker.insertDeviceRecord(nameStr, data);
			} else if (type == 4) {
				// Type 4, written by exportIrTable: six bytes into macData, with the third part
				// passed through as text.
				String[] macParts = parts[1].split(":");

				for (int i = 0; i < macParts.length; ++i) {
					macData[i] = (byte) Integer.parseInt(macParts[i], 16);
				}

				this.smartLinker.saveIrData(macData, parts[2]);
			} else if (type == 5) {
				// Type 5, written by exportDeviceTable. For "05/06:01-tv&04-fan&/irswitch:T/07",
				// the text after the first colon is "01-tv&04-fan&" and irSwitch is "T".
				// split("&") drops the trailing empty entry.
				String[] firstSplit = parts[1].split(":");
				String[] secondSplit = parts[2].split(":");
				String devices = firstSplit[1];
				String irSwitch = secondSplit[1];
				String[] deviceList = devices.split("&");

				for (int i = 0; i < deviceList.length; ++i) {
					String[] fields = deviceList[i].split("-");
					// Each entry is "kind-name" with kind in hex. The switch maps 0 to 4 to a type
					// name, and any other kind keeps the default "air".
					byte kind = (byte) Integer.parseInt(fields[0], 16);
					String deviceName = fields[1];
					String kindName = "air";
					switch (kind) {
					case 0:
						kindName = "air";
						break;
					case 1:
						kindName = "tv";
						break;
					case 2:
						kindName = "dvb";
						break;
					case 3:
						kindName = "music";
						break;
					case 4:
						kindName = "zidingyi";
					}
					
					Log.d("IRSWITCH", "1写入设备：" + deviceName + "--" + kindName + "--" + kind + "--" + irSwitch);
					this.smartLinker.insertFileRecord(irSwitch, deviceName, kindName, kind);
				}
			} else if (type == 6) {
				// Type 6, written by exportIrRecords: each '&' entry is "aa@bb@cc@dd@name@det", so
				// fields 0 to 3 are hex bytes and fields 4 and 5 are text.
				String[] firstSplit = parts[1].split(":");
				String[] secondSplit = parts[2].split(":");
				String records = firstSplit[1];
				String irSwitch = secondSplit[1];
				String[] recordList = records.split("&");

				for (int i = 0; i < recordList.length; ++i) {
					String[] fields = recordList[i].split("@");

					for (int j = 0; j < 4; ++j) {
						data[j] = (byte) Integer.parseInt(fields[j], 16);
					}

					value = data[0];
					byte second = data[1];
					byte third = data[2];
					byte fourth = data[3];
					String name = fields[4];
					String detName = fields[5];
					Log.d("IRSWITCH", "1写入数据：" + value + "--" + second + "--" + name + "--" + detName + "--" + third + "--" + fourth + "--" + irSwitch);
					// The argument order (byte, byte, name, byte, detName, byte) follows the
					// column order 0 to 5 that exportIrRecords reads from the same table.
					this.smartLinker.insertLearningRow(irSwitch, value, second, name,
							third, detName, fourth);
				}
			}

		}
	}

	/**
	 * Maps 0 to 15 to one uppercase hex character and any other value to null. Callers pass value
	 * / 16 and value % 16, so the value must lie in 0..255; e.g. 200 gives "C" and "8", that is
	 * "C8".
	 */
	public static String toHexDigit(int i) {
		String hexStr = null;
		switch (i) {
		case 0:
			hexStr = "0";
			break;
		case 1:
			hexStr = "1";
			break;
		case 2:
			hexStr = "2";
			break;
		case 3:
			hexStr = "3";
			break;
		case 4:
			hexStr = "4";
			break;
		case 5:
			hexStr = "5";
			break;
		case 6:
			hexStr = "6";
			break;
		case 7:
			hexStr = "7";
			break;
		case 8:
			hexStr = "8";
			break;
		case 9:
			hexStr = "9";
			break;
		case 10:
			hexStr = "A";
			break;
		case 11:
			hexStr = "B";
			break;
		case 12:
			hexStr = "C";
			break;
		case 13:
			hexStr = "D";
			break;
		case 14:
			hexStr = "E";
			break;
		case 15:
			hexStr = "F";
		}

		return hexStr;
	}

	void logMessage(String msg) {
		// Concatenating with "" turns a null msg into the text "null" before logging.
		Log.d("IRSWITCH", "" + msg);
	}

	/**
	 * Each call creates and starts a new thread and keeps only the latest one in configThread.
	 */
	final void startConfigThread(int mode) {
		this.configThread = new SendSegmentThread(this, mode);
		this.configThread.start();
	}

	/**
	 * Only step 3 acts: it opens ImageSwitcher for a result with request code 0. Every other step
	 * is ignored.
	 */
	final void handleStep(int step) {
		if (step == 3) {
			Intent intent = new Intent(this,
					ImageSwitcher.class);
			this.startActivityForResult(intent, 0);
		}

	}

	/**
	 * getSSID returns the name in double quotes (34 is '"') when it is a readable SSID, and those
	 * quotes are stripped here. An unquoted value, a missing WifiManager or missing connection
	 * info gives "".
	 */
	final String getCurrentSsid() {
		WifiManager wifiManager = (WifiManager) this
				.getSystemService("wifi");
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				String ssid = wifiInfo.getSSID();
				if (ssid.length() > 2 && ssid.charAt(0) == 34
						&& ssid.charAt(ssid.length() - 1) == 34) {
					return ssid.substring(1, ssid.length() - 1);
				}
			}
		}

		return "";
	}

	/**
	 * Unlike getCurrentSsid, returns the raw SSID, quotes included, and does no null checks.
	 */
	final String getConnectedSsid() {
		WifiManager wifiManager = (WifiManager) this
				.getSystemService("wifi");
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getSSID();
	}

	/**
	 * Must run after setContentView. It looks up the four action layouts and attaches one click
	 * listener to each.
	 */
	private void initViews() {
		this.shareDataLayout = (LinearLayout) this
				.findViewById(
						com.oblator.swit.smartqlinker.R.id.share_device_data_button);
		this.receiveDataLayout = (LinearLayout) this
				.findViewById(
						com.oblator.swit.smartqlinker.R.id.recever_device_data_button);
		this.helpLayout = (LinearLayout) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.device_help);
		this.downloadLayout = (LinearLayout) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.device_download);
		this.shareDataLayout.setOnClickListener(new ConnectCheckClickListener(
				this));
		this.receiveDataLayout
				.setOnClickListener(new ReceiveStartClickListener(this));
		this.helpLayout
				.setOnClickListener(new StartSmartConfigClickListener(this));
		this.downloadLayout.setOnClickListener(new UpdateTipsClickListener(
				this));
	}

	/**
	 * 共享数据提示对话框
	 */
	final void showSharePrompt() {
		((android.app.AlertDialog.Builder) ((android.app.AlertDialog.Builder) ((android.app.AlertDialog.Builder) (new android.app.AlertDialog.Builder(
				this))
				.setTitle(com.oblator.swit.smartqlinker.R.string.sharedata))
				.setNegativeButton(
						com.oblator.swit.smartqlinker.R.string.cancel, null))
				.setPositiveButton(
						com.oblator.swit.smartqlinker.R.string.start,
						new SendConfigClickListener(this))
				.setMessage(com.oblator.swit.smartqlinker.R.string.readymessage))
				.create().show();
	}

	/**
	 * Puts the screen back to idle after a run. It clears the session flags and
	 * lineCount/deviceCount, cancels the broadcast timer, stops smartLinkHelper when one exists,
	 * and re-enables the inputs. Then it may show the six-character device password dialog, at
	 * most once because pwdDialogShown is only ever set to true, and the restart prompt when
	 * restartPending is set. deviceSession must be non-null here.
	 */
	final void resetState() {
		this.deviceSession.syncFlag = false;
		this.deviceSession.scanFlag = false;
		this.lineCount = 0;
		this.deviceCount = 0;
		this.deviceSession.busy = false;
		this.sessionActive = false;
		this.deviceSession.learnMode = false;
		this.setControlsEnabled(true);
		this.progressTicks = 0;
		if (this.broadcastTimer != null) {
			this.broadcastTimer.cancel();
			this.broadcastTimer = null;
		}

		this.broadcasting = false;
		this.sessionActive = false;
		this.setControlsEnabled(true);
		this.logMessage("点击退出");
		if (this.smartLinkHelper != null) {
			this.smartLinkHelper.stop();
		}

		this.sending = false;
		this.enableInputs();
		if (this.needsPwdSetup && !this.pwdDialogShown) {
			this.pwdDialogShown = true;
			this.showPasswordDialog(6,
					com.oblator.swit.smartqlinker.R.string.devicepwd,
					(String) null);
		}

		if (this.restartPending) {
			this.restartPending = false;
			this.showBackupDialog("Operation successful, please restart",
					com.oblator.swit.smartqlinker.R.string.hint, true);
		}

	}

	/**
	 * Stores the typed password under "EPASSWORD" in the "networkpassword" preferences, and
	 * onCreate puts it back into the field. commit writes synchronously before returning.
	 */
	private void savePassword() {
		String password = this.passwordEdit.getText().toString();
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString("EPASSWORD", password);
		editor.commit();
	}

	/**
	 * Fills the settings panel. Area indices 0 to 8 each select a label, and any other value
	 * leaves the layout's default text. The gesture switch image shows the isGesturePwdSet value
	 * read at this moment.
	 */
	private void initSettingViews() {
		((TextView) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.device_version))
				.setText("Version: " + this.getAppVersion());
		this.settingNetworkLayout = (LinearLayout) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.setting_network);
		this.settingNetworkLayout
				.setOnClickListener(new NetworkSettingClickListener(this));
		this.backupDataLayout = (LinearLayout) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.backupdata_btn);
		this.backupDataLayout.setOnClickListener(new BackupClickListener(this));
		this.recoveryDataLayout = (LinearLayout) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.recoverydata_btn);
		this.recoveryDataLayout
				.setOnClickListener(new RestoreClickListener(this));
		this.gesturePwdEnabled = CC3XSplashScreen.isGesturePwdSet();
		this.gesturePwdLayout = (RelativeLayout) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.device_gespwd);
		this.gesturePwdLayout
				.setOnClickListener(new GestureSwitchClickListener(this));
		this.areaLayout = (RelativeLayout) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.device_erea_relativelayout);
		this.areaLayout.setOnClickListener(new ActionClickListener(this));
		this.areaText = (TextView) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.device_area);
		// These indices 0 to 8 match the nine buttons area_btn0 to area_btn8 in showAreaDialog,
		// and indices 6 to 8 are the special cases in sendIrCommand.
		int area = CC3XSplashScreen.getCurrentArea();
		if (area == 0) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.areaasia);
		} else if (area == 1) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.areaeurope);
		} else if (area == 2) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.areaaustralia);
		} else if (area == 3) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.areanorthamerica);
		} else if (area == 4) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.areasouthamerica);
		} else if (area == 5) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.areaafrica);
		} else if (area == 6) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.areachina);
		} else if (area == 7) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.indonesia);
		} else if (area == 8) {
			this.areaText
					.setText(com.oblator.swit.smartqlinker.R.string.israel);
		}

		this.gesturePwdButton = (ImageButton) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.gespwd_imagebtn);
		this.gesturePwdButton
				.setOnClickListener(new GesturePwdSwitchClickListener(this));
		if (this.gesturePwdEnabled) {
			this.gesturePwdButton
					.setImageResource(com.oblator.swit.smartqlinker.R.drawable.on);
		} else {
			this.gesturePwdButton
					.setImageResource(com.oblator.swit.smartqlinker.R.drawable.off);
		}

	}

	/**
	 * The session and multicast lock are released before the splash screen starts and this
	 * activity finishes.
	 */
	final void returnToSplash() {
		this.releaseDevice();
		this.startActivity(new Intent(this, CC3XSplashScreen.class));
		this.finish();
	}

	/**
	 * Flips between broadcasting and idle. Starting sets up the timer, resets progress, marks the
	 * session, disables the inputs and sends the request to the broadcast address on port 8866,
	 * the same port startDeviceSession opens. Stopping undoes the flags and cancels the timer but,
	 * unlike resetState, does not stop smartLinkHelper.
	 */
	private void toggleBroadcast() {
		if (!this.broadcasting) {
			this.startBroadcastTimer();
			this.progressTicks = 0;
			this.sessionActive = true;
			this.broadcasting = true;
			this.deviceSession.learnMode = true;
			this.setControlsEnabled(false);
			this.sendIrCommand("255.255.255.255", 8866);
		} else {
			this.broadcasting = false;
			this.sessionActive = false;
			this.deviceSession.learnMode = false;
			this.setControlsEnabled(true);
			this.progressTicks = 0;
			if (this.broadcastTimer != null) {
				this.broadcastTimer.cancel();
				this.broadcastTimer = null;
			}

			this.logMessage("点击退出");
		}

	}

	/**
	 * Bottom-anchored full-width dialog with one button per area index 0 to 8, each with its own
	 * listener class, plus a cancel button.
	 */
	final void showAreaDialog() {
		this.dialog = (new android.app.AlertDialog.Builder(this)).create();
		this.dialog.show();
		this.dialog.setCancelable(true);
		Window window = this.dialog.getWindow();
		window.setContentView(
				com.oblator.swit.smartqlinker.R.layout.areadialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(
				com.oblator.swit.smartqlinker.R.style.AnimBottom);
		Button button_asia = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn0);
		Button button_europe = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn1);
		Button button_australia = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn2);
		Button button_northamerica = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn3);
		Button button_southamerica = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn4);
		Button button_africa = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn5);
		Button button_china = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn6);
		Button button_indonesia = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn7);
		Button button_israel = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_btn8);
		button_asia.setText(com.oblator.swit.smartqlinker.R.string.areaasia);
		button_europe.setText(com.oblator.swit.smartqlinker.R.string.areaeurope);
		button_australia
				.setText(com.oblator.swit.smartqlinker.R.string.areaaustralia);
		button_northamerica
				.setText(com.oblator.swit.smartqlinker.R.string.areanorthamerica);
		button_southamerica
				.setText(com.oblator.swit.smartqlinker.R.string.areasouthamerica);
		button_africa
				.setText(com.oblator.swit.smartqlinker.R.string.areaafrica);
		button_china.setText(com.oblator.swit.smartqlinker.R.string.areachina);
		button_indonesia
				.setText(com.oblator.swit.smartqlinker.R.string.indonesia);
		button_israel.setText(com.oblator.swit.smartqlinker.R.string.israel);
		button_asia.setOnClickListener(new CancelResetClickListener(this));
		button_europe.setOnClickListener(new CancelMode1ClickListener(this));
		button_australia.setOnClickListener(new CancelMode2ClickListener(this));
		button_northamerica
				.setOnClickListener(new CancelMode3ClickListener(this));
		button_southamerica
				.setOnClickListener(new CancelMode4ClickListener(this));
		button_africa.setOnClickListener(new CancelMode5ClickListener(this));
		button_china.setOnClickListener(new CancelMode6ClickListener(this));
		button_indonesia.setOnClickListener(new CancelMode7ClickListener(this));
		button_israel.setOnClickListener(new CancelMode8ClickListener(this));
		Button button_cancel = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.area_cancel);
		button_cancel.setOnClickListener(new CancelOnlyClickListener(this));
	}

	/**
	 * Warning dialog with cancel and confirm buttons. The title and message are Buttons and get
	 * click listeners of their own as well.
	 */
	final void showChangeAreaWarning() {
		this.dialog = (new android.app.AlertDialog.Builder(this)).create();
		this.dialog.show();
		this.dialog.setCancelable(true);
		Window window = this.dialog.getWindow();
		window.setContentView(
				com.oblator.swit.smartqlinker.R.layout.changeareawarningdialog);
		window.setLayout(-1, -2);
		window.setWindowAnimations(
				com.oblator.swit.smartqlinker.R.style.AnimBottom);
		Button titleButton = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.changearea_title);
		Button messageButton = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.changearea_message);
		messageButton.setText(com.oblator.swit.smartqlinker.R.string.changeareahint);
		titleButton.setText(com.oblator.swit.smartqlinker.R.string.warning);
		titleButton.setOnClickListener(new NoOpClickListener(this));
		messageButton.setOnClickListener(new EmptyClickListener(this));
		Button cancelButton = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.changearea_cancel);
		cancelButton.setOnClickListener(new CancelTimerClickListener(this));
		Button okButton = (Button) window
				.findViewById(com.oblator.swit.smartqlinker.R.id.changearea_ok);
		okButton.setOnClickListener(new AreaChangeConfirmListener(this));
	}

	/**
	 * 开始配网
	 */
	final void startConfig() {
		// The device vibrates before the network check, so a press gives feedback even when it is
		// rejected.
		vibrate(60);
		// Configuration goes ahead only when ListDeviceActivity.networkType is 2; any other value
		// just shows the connect-network toast.
		if (ListDeviceActivity.networkType != 2) {
			showToast(com.oblator.swit.smartqlinker.R.string.connectnet);
		} else {
			savePassword();
			// The progress dialog must exist before the broadcast starts, because it creates the
			// progressBar and progressText that updateProgress writes to.
			showProgressDialog(com.oblator.swit.smartqlinker.R.string.searchprogress);
			try {
				// start sending broadcast pkgs
				this.toggleBroadcast();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	final void enableInputs() {
		this.setControlsEnabled(true);
	}

	/**
	 * Advances progress by one step of 4 percent. Steps 1 to 24 show 4% to 96%; e.g. the 24th step
	 * shows "96%", and the 25th step fails the test and finishes the run. It touches views, so it
	 * has to run on the main thread.
	 */
	final void updateProgress() {
		++this.progressTicks;
		int percent = this.progressTicks * 4;
		if (this.progressTicks < 25 && percent < 100) {
			this.progressBar.setProgress(percent);
			this.progressText.setText(this
					.getString(com.oblator.swit.smartqlinker.R.string.progress)
					+ ": " + percent + "%");
		} else {
			// Finishing cancels the timer and clears the flags the same way as toggleBroadcast's
			// stop branch, and may then open the one-time device password dialog.
			this.progressText
					.setText(this.getString(com.oblator.swit.smartqlinker.R.string.finish));
			this.progressBar.setProgress(100);
			this.progressTicks = 0;
			if (this.broadcastTimer != null) {
				this.broadcastTimer.cancel();
				this.broadcastTimer = null;
			}

			this.broadcasting = false;
			this.sessionActive = false;
			this.deviceSession.learnMode = false;
			this.setControlsEnabled(true);
			this.logMessage("100%"
					+ this.getString(com.oblator.swit.smartqlinker.R.string.finish));
			if (this.needsPwdSetup && !this.pwdDialogShown) {
				this.pwdDialogShown = true;
				this.showPasswordDialog(6,
						com.oblator.swit.smartqlinker.R.string.devicepwd,
						(String) null);
			}
		}

	}

	/**
	 * dialogEdit must already be set by showPasswordDialog or showInputDialog, since its window
	 * token identifies the keyboard to hide.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService("input_method");
		if (Build.VERSION.SDK_INT >= 3) {
			imm.hideSoftInputFromWindow(this.dialogEdit.getWindowToken(), 0);
		}

	}

	/**
	 * Fills irMacList with column 38 of every control row of kind 6. The loop calls
	 * openControlTable repeatedly on the calling thread, with no delay, until it returns true,
	 * then runs one query. On a query error it logs and returns, and the finally block still
	 * closes the database.
	 */
	public void loadSharedMacs() {
		this.irMacList.clear();

		// 等待数据库可用
		while (true) {
			if (this.smartLinker.openControlTable()) {
				try {
					this.smartLinker.cursor = this.smartLinker.database
							.rawQuery("select * from control where kind = 6",
									(String[]) null);

					while (this.smartLinker.cursor.moveToNext()) {
						String irMac = this.smartLinker.cursor.getString(38);
						this.irMacList.add(irMac);
						Log.d("IRSWITCH", "irmac:" + irMac);
					}
				} catch (Exception queryError) {
					queryError.getMessage();
					this.logMessage("查询共享数据出错");
					return;
				} finally {
					this.smartLinker.closeDatabase();
				}
				break;
			}
		}
	}

	/**
	 * Does nothing when vibrateEnabled is false. Otherwise it plays the fixed pattern once (repeat
	 * index -1 means no repeat) and then issues a plain vibration of the given length.
	 */
	public void vibrate(int milliseconds) {
		if (this.vibrateEnabled) {
			this.vibrator = (Vibrator) this.getApplication().getSystemService(
					"vibrator");
			long[] pattern = new long[] { 100L, 10L, 100L, 1000L };
			this.vibrator.vibrate(pattern, -1);
			this.vibrator.vibrate(milliseconds);
		}

	}

	/**
	 * Builds the password dialog. maxLength sets the length filter, the counter text and the
	 * keyboard: below 30 the field is single-line, and exactly 6 gives a numeric password keyboard
	 * (18 is number class plus number-password variation), while other short lengths use 129, text
	 * class plus password variation. 30 or more gives a multi-line field. OK goes to pwdOkListener
	 * and cancel to pwdCancelListener.
	 */
	public void showPasswordDialog(int maxLength, int title,
			String initialText) {
		View view = LayoutInflater.from(this).inflate(
				com.oblator.swit.smartqlinker.R.layout.pwd_dialog_layout,
				null);
		this.dialogEdit = (EditText) view
				.findViewById(com.oblator.swit.smartqlinker.R.id.pwd_editText);
		if (Build.VERSION.SDK_INT >= 3) {
			this.dialogEdit.setInputType(129);
		}

		if (initialText != null) {
			this.dialogEdit.setText(initialText);
		}

		int textLen = 0;
		if (initialText != null) {
			textLen = initialText.length();
		}

		// The counter shows the limit first, e.g. maxLength 6 with initial "abc" gives "6 / 3".
		String counterText = String.format(Locale.US, "%d / %d", maxLength,
				textLen);
		TextView counterView = (TextView) view
				.findViewById(com.oblator.swit.smartqlinker.R.id.pwd_char_num_textView);
		counterView.setText(counterText);
		if (maxLength < 30) {
			this.dialogEdit.setSingleLine(true);
			if (maxLength == 6) {
				this.dialogEdit.setInputType(18);
			} else {
				this.dialogEdit.setInputType(129);
			}
		} else {
			this.dialogEdit.setSingleLine(false);
			this.dialogEdit.setInputType(16);
		}

		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };
		this.dialogEdit.setFilters(filters);
		this.dialogEdit.addTextChangedListener(new SimpleCounterTextWatcher(
				this, maxLength, counterView));
		// With initial text, the field takes focus and the cursor is placed after the last
		// character.
		if (initialText != null) {
			this.dialogEdit.requestFocus();
			this.dialogEdit.setSelection(initialText.length());
		}

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setOnKeyListener(this.dialogKeyListener);
		builder.setTitle(title)
				.setIcon(
						com.oblator.swit.smartqlinker.R.drawable.ic_launcher)
				.setView(view)
				.setNegativeButton(
						com.oblator.swit.smartqlinker.R.string.softkey_cancel,
						this.pwdCancelListener);
		builder.setPositiveButton(
				com.oblator.swit.smartqlinker.R.string.softkey_ok,
				this.pwdOkListener);
		builder.setCancelable(true);
		builder.show();
	}

	/**
	 * Parses the file line by line in order. An IOException or a RuntimeException from parsing
	 * stops reading, and rows inserted from earlier lines stay in the database. The finally block
	 * closes the reader whether or not reading succeeded.
	 */
	public void readConfigFile(String fileName) {
		BufferedReader bufferedReader = null;
		try {
			File configFile = new File(fileName);
			FileReader reader = new FileReader(configFile);
			bufferedReader = new BufferedReader(reader);

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				this.parseConfigLine(line);
			}

			bufferedReader.close();
			reader.close();
		} catch (IOException ioError) {
			ioError.printStackTrace();
		} catch (RuntimeException parseError) {
			parseError.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}
		}

	}

	/**
	 * Opens the file in append mode, so earlier exports are kept. It writes the first lineCount
	 * entries of lines, not lines.length, so lineCount must match the filled slots. Every line is
	 * flushed right after it is written, and any exception is only logged.
	 */
	public void appendLinesToFile(String filePath, String[] lines) {
		try {
			File targetFile = new File(filePath);
			FileWriter fileWriter = new FileWriter(targetFile, true);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

			for (int i = 0; i < this.lineCount; ++i) {
				bufferedWriter.write(lines[i]);
				bufferedWriter.newLine();
				bufferedWriter.flush();
			}

			bufferedWriter.close();
			fileWriter.close();
			Log.d("写入成功", "==========");
		} catch (Exception writeError) {
			this.logMessage("写入错误：" + writeError.getMessage());
		}

	}

	/**
	 * Writes one type-04 line per irtable row: six byte columns as two-digit hex joined by ':',
	 * the column-6 text, and the sequence number. E.g. values 1, 2, 3, 255, -1, 16 with name N at
	 * lineCount 5 give "04/01:02:03:FF:FF:10/N/05". parseConfigLine reads these back as type 4.
	 */
	public void exportIrTable(String[] output) {
		this.smartLinker.createIrTable();

		try {
			this.smartLinker.cursor = this.smartLinker.database.rawQuery(
					"select * from irtable", (String[]) null);
			int[] values = new int[6];

			while (this.smartLinker.cursor.moveToNext()) {
				StringBuffer buffer = new StringBuffer();
				String hex = toHexDigit(0);
				buffer.append(hex + toHexDigit(4));
				buffer.append("/");
				values[0] = this.smartLinker.cursor.getInt(0);
				values[1] = this.smartLinker.cursor.getInt(1);
				values[2] = this.smartLinker.cursor.getInt(2);
				values[3] = this.smartLinker.cursor.getInt(3);
				values[4] = this.smartLinker.cursor.getInt(4);
				values[5] = this.smartLinker.cursor.getInt(5);
				int result = values[0];
				// Values stored as signed bytes are made unsigned by adding 256, so -1 becomes 255
				// and prints as "FF".
				if (values[0] < 0) {
					result = values[0] + 256;
				}

				hex = toHexDigit(result / 16);
				buffer.append(hex + toHexDigit(result % 16));

				for (result = 1; result < 6; ++result) {
					int value2 = values[result];
					if (values[result] < 0) {
						value2 = values[result] + 256;
					}

					String value3 = toHexDigit(value2 / 16);
					buffer.append(":" + value3
							+ toHexDigit(value2 % 16));
				}

				buffer.append("/")
						.append(this.smartLinker.cursor.getString(6))
						.append("/");
				// The sequence suffix is the current lineCount in two hex digits, e.g. 26 gives
				// "1A".
				int nextLineNum = this.lineCount;
				hex = toHexDigit(nextLineNum / 16);
				StringBuffer line1 = buffer.append(hex
						+ toHexDigit(nextLineNum % 16));
				output[this.lineCount] = line1.toString();
				++this.lineCount;
			}
		} catch (Exception queryError) {
			queryError.getMessage();
			this.logMessage("查询红外共享数据出错");
			return;
		} finally {
			this.smartLinker.closeDatabase();
		}

	}

	/**
	 * Writes one type-03 line per row of the named table: nine byte columns in hex, the table name
	 * as the name field, and the sequence number. E.g. a row of nine ones at lineCount 3 in table
	 * T gives "03/01:01:01:01:01:01:01:01:01/T/03".
	 */
	public void exportSceneTable(String[] output, String tableName) {
		this.smartLinker.createDeviceTable(tableName);
		int[] values = new int[9];

		try {
			// The name is placed in single quotes, and escapeTableName doubles any quote inside it
			// so the quoted name stays one literal.
			String query = String.format(Locale.US, "select * from \'%s\'",
					escapeTableName(tableName));
			this.smartLinker.cursor = this.smartLinker.database.rawQuery(query,
					(String[]) null);

			while (this.smartLinker.cursor.moveToNext()) {
				int value;
				StringBuffer buffer = new StringBuffer();
				String line = toHexDigit(0);
				buffer.append(line + toHexDigit(3));
				buffer.append("/");
				values[0] = this.smartLinker.cursor.getInt(0);
				values[1] = this.smartLinker.cursor.getInt(1);
				values[2] = this.smartLinker.cursor.getInt(2);
				values[3] = this.smartLinker.cursor.getInt(3);
				values[4] = this.smartLinker.cursor.getInt(4);
				values[5] = this.smartLinker.cursor.getInt(5);
				values[6] = this.smartLinker.cursor.getInt(6);
				values[7] = this.smartLinker.cursor.getInt(7);
				values[8] = this.smartLinker.cursor.getInt(8);
				value = values[0];
				if (values[0] < 0) {
					value = values[0] + 256;
				}

				line = toHexDigit(value / 16);
				buffer.append(line + toHexDigit(value % 16));

				for (value = 1; value < 9; ++value) {
					int temp = values[value];
					if (values[value] < 0) {
						temp = values[value] + 256;
					}

					line = toHexDigit(temp / 16);
					buffer.append(":" + line
							+ toHexDigit(temp % 16));
				}

				buffer.append("/").append(tableName).append("/");
				value = this.lineCount;
				line = toHexDigit(value / 16);
				line = buffer.append(line + toHexDigit(value % 16))
						.toString();
				output[this.lineCount] = line;
				++this.lineCount;
			}
		} catch (Exception queryError) {
			queryError.getMessage();
			this.logMessage("查询场景数据出错");
			return;
		} finally {
			this.smartLinker.closeDatabase();
		}

	}

	/**
	 * Writes one type-02 line per sencetable row, using column 0 and column 2 as bytes and column
	 * 1 as the name, and also stores each name in sceneNames. E.g. 5, Movie, 1 at lineCount 3
	 * gives "02/05:01/Movie/03". senceCount is reset to 0 first, so sceneNames is filled from its
	 * start on every call.
	 */
	public void exportSenceTable(String[] output, String[] sceneNames) {
		this.smartLinker.createSceneTable();
		int[] values = new int[2];
		this.senceCount = 0;

		try {
			this.smartLinker.cursor = this.smartLinker.database.rawQuery(
					"select * from sencetable", (String[]) null);

			while (this.smartLinker.cursor.moveToNext()) {
				StringBuffer buffer = new StringBuffer();
				String line = toHexDigit(0);
				buffer.append(line + toHexDigit(2));
				buffer.append("/");
				values[0] = this.smartLinker.cursor.getInt(0);
				values[1] = this.smartLinker.cursor.getInt(2);
				int value = values[0];
				if (values[0] < 0) {
					value = values[0] + 256;
				}

				line = toHexDigit(value / 16);
				buffer.append(line + toHexDigit(value % 16));
				value = values[1];
				if (values[1] < 0) {
					value = values[1] + 256;
				}

				line = toHexDigit(value / 16);
				buffer.append(":" + line + toHexDigit(value % 16))
						.append("/");
				line = this.smartLinker.cursor.getString(1);
				sceneNames[this.senceCount] = line;
				buffer.append(line).append("/");
				value = this.lineCount;
				line = toHexDigit(value / 16);
				line = buffer.append(line + toHexDigit(value % 16))
						.toString();
				output[this.lineCount] = line;
				++this.lineCount;
				++this.senceCount;
			}
		} catch (Exception queryError) {
			queryError.getMessage();
			this.logMessage("查询场景数据出错");
			return;
		} finally {
			this.smartLinker.closeDatabase();
		}

	}

	/**
	 * Reuses an existing timer or creates one, then schedules a DelayedMessageTask that first runs
	 * after 1000 ms and then every 1500 ms at a fixed rate. Each call adds another task to the
	 * same timer.
	 */
	void startBroadcastTimer() {
		this.logMessage("timer start for brocast");
		if (this.broadcastTimer == null) {
			this.broadcastTimer = new Timer();
		}

		this.broadcastTimer.scheduleAtFixedRate(new DelayedMessageTask(this),
				1000L, 1500L);
	}

	/**
	 * Creates a fresh progress bar and text at 0 of 100 and stores them in the fields used by
	 * updateProgress. The dialog cannot be cancelled, so it closes only through its quit button,
	 * which runs quitListener.
	 */
	public void showProgressDialog(int title) {
		View view = LayoutInflater
				.from(this)
				.inflate(
						com.oblator.swit.smartqlinker.R.layout.show_progress_dialog_layout,
						null);
		this.progressBar = (ProgressBar) view
				.findViewById(com.oblator.swit.smartqlinker.R.id.progress_progress);
		this.progressText = (TextView) view
				.findViewById(com.oblator.swit.smartqlinker.R.id.show_progress_textview);
		this.progressText
				.setText(this
						.getString(com.oblator.swit.smartqlinker.R.string.progress)
						+ ": 0%");
		this.progressBar.setMax(100);
		this.progressBar.setProgress(0);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle(title).setView(view);
		builder.setPositiveButton(
				this.getString(com.oblator.swit.smartqlinker.R.string.softkey_quit),
				this.quitListener);
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Same layout logic as showPasswordDialog but with visible input. Length 6 uses input type 2
	 * (number), other short lengths use 1 (plain text), and 30 or more gives a multi-line field.
	 * OK goes to inputOkListener.
	 */
	public void showInputDialog(int maxLength, int title, String initialText) {
		View view = LayoutInflater.from(this).inflate(
				com.oblator.swit.smartqlinker.R.layout.input_dialog_layout,
				null);
		this.dialogEdit = (EditText) view
				.findViewById(com.oblator.swit.smartqlinker.R.id.input_editText);
		if (initialText != null) {
			this.dialogEdit.setText(initialText);
		}

		int textLen = 0;
		if (initialText != null) {
			textLen = initialText.length();
		}
		String counterText = String.format(Locale.US, "%d / %d", maxLength,
				textLen);
		TextView counterView = (TextView) view
				.findViewById(com.oblator.swit.smartqlinker.R.id.input_char_num_textView);
		counterView.setText(counterText);
		if (maxLength < 30) {
			this.dialogEdit.setSingleLine(true);
			if (maxLength == 6) {
				this.dialogEdit.setInputType(2);
			} else {
				this.dialogEdit.setInputType(1);
			}
		} else {
			this.dialogEdit.setSingleLine(false);
			this.dialogEdit.setInputType(16);
		}

		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };
		this.dialogEdit.setFilters(filters);
		this.dialogEdit.addTextChangedListener(new CounterTextWatcher(this,
				maxLength, counterView));
		if (initialText != null) {
			this.dialogEdit.requestFocus();
			this.dialogEdit.setSelection(initialText.length());
		}

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle(this.getString(title))
				.setIcon(
						com.oblator.swit.smartqlinker.R.drawable.ic_launcher)
				.setView(view)
				.setNegativeButton(
						this.getString(com.oblator.swit.smartqlinker.R.string.softkey_cancel),
						this.inputCancelListener);
		builder.setPositiveButton(
				this.getString(com.oblator.swit.smartqlinker.R.string.softkey_ok),
				this.inputOkListener);
		builder.setCancelable(true);
		builder.show();
	}

	/**
	 * Must be the first export, because it resets lineCount to 0. Like loadSharedMacs, it calls
	 * openControlTable repeatedly until it returns true and rebuilds irMacList. Each control row
	 * becomes one type-01 line that parseConfigLine reads back as type 1.
	 */
	public void exportControlTable(String[] output) {
		this.irMacList.clear();

		// 等待数据库可用
		while (true) {
			if (this.smartLinker.openControlTable()) {
				this.lineCount = 0;
				// Collects the column-38 values already added. A new value is treated as seen when
				// it appears anywhere inside this concatenated text.
				StringBuilder sb = new StringBuilder();
				int[] values = new int[13];

				try {
					this.smartLinker.cursor = this.smartLinker.database
							.rawQuery("select * from control",
									(String[]) null);

					while (this.smartLinker.cursor.moveToNext()) {
						StringBuffer buffer = new StringBuffer();
						String text = toHexDigit(0);
						buffer.append(text + toHexDigit(1));
						buffer.append("/");
						// The 13 byte slots are filled out of column order: slot 0 is column 0,
						// slot 1 is column 1, slot 2 is column 12, slots 3 to 6 are columns 25 to
						// 28, and slots 7 to 12 are columns 6 to 11. They are written in slot
						// order.
						values[0] = this.smartLinker.cursor.getInt(0);
						values[1] = this.smartLinker.cursor.getInt(1);
						values[7] = this.smartLinker.cursor.getInt(6);
						values[8] = this.smartLinker.cursor.getInt(7);
						values[9] = this.smartLinker.cursor.getInt(8);
						values[10] = this.smartLinker.cursor.getInt(9);
						values[11] = this.smartLinker.cursor.getInt(10);
						values[12] = this.smartLinker.cursor.getInt(11);
						values[2] = this.smartLinker.cursor.getInt(12);
						values[3] = this.smartLinker.cursor.getInt(25);
						values[4] = this.smartLinker.cursor.getInt(26);
						values[5] = this.smartLinker.cursor.getInt(27);
						values[6] = this.smartLinker.cursor.getInt(28);
						if (values[0] == 6
								&& !sb.toString().contains(
										this.smartLinker.cursor.getString(38))) {
							String irMac = this.smartLinker.cursor
									.getString(38);
							sb.append(irMac);
							this.irMacList.add(irMac);
						}

						int value = values[0];
						if (values[0] < 0) {
							value = values[0] + 256;
						}

						text = toHexDigit(value / 16);
						buffer.append(text + toHexDigit(value % 16));

						for (value = 1; value < 13; ++value) {
							int temp = values[value];
							if (values[value] < 0) {
								temp = values[value] + 256;
							}

							String tempHex = toHexDigit(temp / 16);
							buffer.append(":" + tempHex
									+ toHexDigit(temp % 16));
						}

						// After the bytes comes the text field: column 2 followed by columns 3 to
						// 5 joined with ':', with null columns written as "null".
						buffer.append("/");
						text = this.smartLinker.cursor.getString(2);
						if (text == null) {
							text = "null";
						}

						buffer.append(text);

						for (value = 3; value < 6; ++value) {
							text = this.smartLinker.cursor.getString(value);
							if (text == null) {
								text = "null";
							}

							buffer.append(":" + text);
						}

						// Columns 51 to 53 are appended as plain decimal integers, not hex, so the
						// text field ends with three numbers.
						for (value = 51; value < 54; ++value) {
							int lightVal = this.smartLinker.cursor.getInt(value);
							if (lightVal == 0) {
								lightVal = 0;
							}

							buffer.append(":" + lightVal);
						}

						buffer.append("/");
						int nextLineNum = this.lineCount;
						text = toHexDigit(nextLineNum / 16);
						text = buffer.append(text
								+ toHexDigit(nextLineNum % 16)).toString();
						output[this.lineCount] = text;
						++this.lineCount;
						Log.d("第一比leng", "" + this.lineCount);
					}
				} catch (Exception queryError) {
					queryError.getMessage();
					this.logMessage("查询共享数据出错");
					return;
				} finally {
					this.smartLinker.closeDatabase();
				}

				// After one successful query the method returns, so the retry loop runs the query
				// only once.
				return;
			}
		}
	}

	/**
	 * Builds a single type-05 line for the named table. Each distinct column-0 name is added once
	 * as its column-2 value in two-digit lowercase hex, a dash and the name, ending with '&'. E.g.
	 * rows (tv,1), (fan,4), (tv,1) in table T at lineCount 7 give
	 * "05/06:01-tv&04-fan&/irswitch:T/07". The line is appended even when the query fails.
	 */
	public void exportDeviceTable(String[] output, String tableName) {
		this.smartLinker.createNameTable(tableName);
		StringBuffer sb = new StringBuffer();
		List seenNames = new ArrayList();
		sb.append("05/06:");

		try {
			String query = String.format(Locale.US, "select * from \'%s\'",
					escapeTableName(tableName));
			this.smartLinker.cursor = this.smartLinker.database.rawQuery(query,
					(String[]) null);

			while (this.smartLinker.cursor.moveToNext()) {
				if (!seenNames.contains(
						this.smartLinker.cursor.getString(0))) {
					int idVal = this.smartLinker.cursor.getInt(2);
					String name = this.smartLinker.cursor.getString(0);
					seenNames.add(name);
					sb.append(String.format(Locale.US, "%02x-%s&", idVal,
							name));
				}
			}
		} catch (Exception queryError) {
			queryError.getMessage();
			this.logMessage("查询红外设备出错");
		} finally {
			this.smartLinker.closeDatabase();
		}

		// The %02x suffix uses lowercase hex, while other exports use toHexDigit's uppercase
		// digits. Integer.parseInt with radix 16 accepts both cases.
		sb.append(String.format(Locale.US, "/irswitch:%s/%02x", tableName,
				this.lineCount));
		String result = sb.toString();
		output[this.lineCount] = result;
		++this.lineCount;
		Log.d("第四比len", this.lineCount + "");
	}

	/**
	 * Doubles single quotes so the name stays inside SQL single quotes, e.g. o'k becomes o''k. A
	 * null name stays null.
	 */
	private static String escapeTableName(String name) {
		return name == null ? null : name.replace("'", "''");
	}

	/**
	 * Returns the versionName from the package manager, or null when the lookup throws.
	 */
	public String getAppVersion() {
		String version = null;

		try {
			version = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (Exception versionError) {
			versionError.printStackTrace();
		}

		return version;
	}

	/**
	 * Reads the table named sharedMac plus "ir". Each row becomes an entry "aa@bb@cc@dd@name@det&"
	 * from columns 0, 1, 3, 5 in hex and columns 2 and 4 as text. Entries are grouped ten per
	 * type-06 line, each line getting the "/irswitch:" suffix and its own sequence number.
	 */
	public void exportIrRecords(String[] output, String sharedMac) {
		String statement = "ir";
		this.smartLinker.createLearningTable(sharedMac + statement);
		List lineBuilders = new ArrayList();
		StringBuffer sb = new StringBuffer();
		int itemCount = 0;
		int[] values = new int[4];

		try {
			String query = String.format(Locale.US, "select * from \'%s\'",
					escapeTableName(sharedMac + statement));
			Log.d("tableirhong", sharedMac + statement);
			this.smartLinker.cursor = this.smartLinker.database.rawQuery(query,
					(String[]) null);

			while (this.smartLinker.cursor.moveToNext()) {
				values[0] = this.smartLinker.cursor.getInt(0);
				values[1] = this.smartLinker.cursor.getInt(1);
				values[2] = this.smartLinker.cursor.getInt(3);
				values[3] = this.smartLinker.cursor.getInt(5);
				String name = this.smartLinker.cursor.getString(2);
				String detName = this.smartLinker.cursor.getString(4);
				Log.d("devName", "" + detName);
				Log.d("detName", "" + detName);
				sb.append(String.format(Locale.US,
						"%02x@%02x@%02x@%02x@%s@%s&", values[0], values[1],
						values[2], values[3], name, detName));
				Log.d("i是多少", itemCount + "");
				++itemCount;
				// After every tenth row the buffer becomes a line and is cleared, so 23 rows give
				// lines of 10, 10 and 3 entries, while 20 rows give exactly two.
				if (itemCount % 10 == 0) {
					StringBuffer line = (new StringBuffer()).append("06/06:").append(sb);
					lineBuilders.add(line);
					sb.delete(0, sb.length());
				}
			}
		} catch (Exception queryError) {
			queryError.getMessage();
			this.logMessage("查询红外数据出错");
		} finally {
			this.smartLinker.closeDatabase();
		}
		// Remaining entries form the last line. When there are no rows, no line is added.
		if (sb.length() > 0) {
			lineBuilders.add((new StringBuffer()).append("06/06:").append(sb));
		}

		for (int i = 0; i < lineBuilders.size(); ++i) {
			String suffix = String.format(Locale.US, "/irswitch:%s/%02x",
					sharedMac + statement, this.lineCount);
			StringBuffer builder = (StringBuffer) lineBuilders.get(i);
			builder.append(suffix);
			Log.d("list", "" + builder.toString());
			String result = builder.toString();
			output[this.lineCount] = result;
			++this.lineCount;
		}
		Log.d("第五比len", this.lineCount + "");
	}

	/**
	 * Clears AppConfig.finished, releases the multicast lock if held, and stops and drops the
	 * session. After this, sendIrCommand, toggleBroadcast and resetState need a new session from
	 * startDeviceSession. The null and isHeld checks let it run again after an earlier release, as
	 * onDestroy does.
	 */
	public void releaseDevice() {
		AppConfig.finished = false;
		Log.d("IRSWITCH", "myOnPause - 2");
		if (this.multicastLock != null && this.multicastLock.isHeld()) {
			this.multicastLock.release();
		}
		if (this.deviceSession != null) {
			this.deviceSession.stopAll();
			this.deviceSession = null;
		}
	}

	public void showToast(int msgResId) {
		Toast toast = Toast.makeText(this, msgResId, Toast.LENGTH_SHORT);
		// 17 is Gravity.CENTER, so the toast appears in the middle of the screen.
		toast.setGravity(17, 0, 0);
		toast.show();
	}

	/**
	 * Acquires a Wi-Fi multicast lock so broadcast and multicast packets reach the app, then opens
	 * a session on port 8866, the port toggleBroadcast sends to.
	 */
	public void startDeviceSession() {
		Log.d("IRSWITCH", "myOnResume - 2");
		WifiManager wifiManager = (WifiManager) this.getSystemService("wifi");
		// A lock still held from an earlier call is released before it is replaced, so repeated
		// calls hold only one lock.
		if (this.multicastLock != null && this.multicastLock.isHeld()) {
			this.multicastLock.release();
		}
		this.multicastLock = wifiManager.createMulticastLock("localWifi");
		this.multicastLock.acquire();
		// With networkType 0 no session is created and deviceSession keeps its previous value.
		if (ListDeviceActivity.networkType != 0) {
			this.deviceSession = new DeviceConnection(this, this.uiHandler,
					(byte) ListDeviceActivity.networkType, 21,
					ListDeviceActivity.macAddress);
			this.deviceSession.openSocket(8866);
		}
	}

	/**
	 * One receiver listens for two custom actions and three Wi-Fi actions at priority 1000.
	 * onDestroy unregisters it.
	 */
	public void registerWifiReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("action_send_path");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.PICK_WIFI_NETWORK");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction("action_gesture");
		this.registerReceiver(this.wifiReceiver, filter);
	}

	/**
	 * Created in startDeviceSession and released in releaseDevice.
	 */
	private WifiManager.MulticastLock multicastLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN. Both must be set before
		// setContentView, and the view lookups must come after it.
		this.requestWindowFeature(1);
		this.getWindow().setFlags(1024, 1024);
		this.setContentView(
				com.oblator.swit.smartqlinker.R.layout.smart_config);
		Log.d("date", ""
				+ com.oblator.swit.smartqlinker.SmartQlinkerDatabase
						.getInstance().formatDate(new Date()));

		scanner = FileListAdapter
				.getInstance(com.oblator.swit.smartqlinker.SmartQlinkerDatabase
						.getInstance().listBackupFiles(), this,
						new DeleteRefreshListener(this));
		this.registerWifiReceiver();
		this.initViews();
		this.initSettingViews();
		this.startButton = (Button) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.config_start_button);
		this.startButton.setOnClickListener(new SmartLinkToggleClickListener(
				this));
		this.ssidText = (TextView) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.config_ssid_input);
		this.passwordEdit = (EditText) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.config_passwd_input);
		this.showPwdBox = (CheckBox) this
				.findViewById(com.oblator.swit.smartqlinker.R.id.show_password_checkBox);
		this.prefs = this.getSharedPreferences("networkpassword", 0);
		// Restores the password that savePassword stored on the last configuration start, or ""
		// the first time.
		this.passwordEdit.setText(this.prefs.getString("EPASSWORD", ""));
		this.ssidText.setText(this.getCurrentSsid());
		this.showPwdBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	protected void onDestroy() {
		// Undoes registerWifiReceiver, stops the broadcast timer and frees the session and lock
		// before the activity goes away.
		unregisterReceiver(this.wifiReceiver);
		if (this.broadcastTimer != null) {
			this.broadcastTimer.cancel();
			this.broadcastTimer = null;
		}
		this.releaseDevice();
		AppConfig.finished = false;
		super.onDestroy();
	}

	/**
	 * 监听退出键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are always consumed. A second press less than exitIntervalMs after the
		// first finishes the activity. E.g. presses at 0 and 1500 ms close it, while a second
		// press at 2500 ms only shows the toast again and restarts the window. All other keys go
		// to the default handling.
		boolean result = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			long nowTime = System.currentTimeMillis();
			if (nowTime - lastBackMs < exitIntervalMs) {
				finish();
			} else {
				Toast.makeText(this,
						com.oblator.swit.smartqlinker.R.string.clickagainexit,
						Toast.LENGTH_SHORT).show();
				lastBackMs = nowTime;
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
