/*
 * Shows a grid of scenes read from the sencetable database table and lets the user add, reorder,
 * rename, edit and picture them through dialogs and listener objects that call back into this
 * activity. Frames from devices arrive in handleDeviceData; those carrying an alarm flag raise an
 * alarm dialog, start a looping sound and vibration, and store an alarm record. run sends the
 * device rows that loadSences put into the types, states, kinds and addresses arrays. It then
 * re-checks stored group states and resends for up to five rounds before closing the waiting
 * dialog opened by showWaiting. onMyResume opens the device connection and onMyPause closes it.
 * selectedIndex picks the entry of senceNames that the editor, crop and preset-picture paths use.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SenceActivity extends Activity implements Runnable
{
	private String logTag = "EHOME";
	private boolean debugEnabled = true;
	SmartQlinkerDatabase dbHelper = SmartQlinkerDatabase.getInstance();
	/**
	 * Six-byte device address per row, up to 100 rows; run sends to addresses[index] using types,
	 * states and kinds at the same index.
	 */
	byte[][] addresses = new byte[100][6];
	final int[] iconResIds = { R.drawable.scene_imagin, R.drawable.scene_party, R.drawable.scene_dinner,
			R.drawable.scene_allon, R.drawable.scene_sleep, R.drawable.scene_photo, R.drawable.scene_meetting,
			R.drawable.scene_alloff, R.drawable.scene_study, R.drawable.homemoving, R.drawable.getup,
			R.drawable.gohome };
	/**
	 * Scratch buffer, overwritten by every currentTimeString call.
	 */
	private byte[] timeBuffer = new byte[6];
	/**
	 * Backing list of the grid adapter; each element is a HashMap whose "sencename" entry mirrors
	 * senceNames at the same position.
	 */
	List senceList = new ArrayList();
	/**
	 * Set by editSence so the next onMyResume rewrites the grid names after the editor returns.
	 */
	private boolean needRefresh = false;
	DeviceConnection deviceSender = null;
	private ImageView addSenceView;
	Button editSenceButton;
	SenceListAdapter senceAdapter;
	// 设置图片资源
	private int[] picResIds = { R.raw.scenepic0, R.raw.scenepic1, R.raw.scenepic2, R.raw.scenepic3, R.raw.scenepic4,
			R.raw.scenepic5, R.raw.scenepic6, R.raw.scenepic7, R.raw.scenepic8, R.raw.scenepic9,
			R.raw.scenepic10, R.raw.scenepic11 };
	String alarmName;
	ProgressDialog alarmDialogProgress;
	private int sleepInterval = 1000;
	String[] senceNames = new String[40];
	AlertDialog dialog;
	private int port;
	private byte mode;

	// Returns the 1-based position of the lowest set bit, or 1 if no bit is set
	private int bitIndex(byte b)
	{
		// The lowest bit is tested first, so 0x0C gives 3 (bit 0x04), not 4.
		int index = 1;
		if ((b & 0x01) != 0)
		{
			index = 1;
		}
		else if ((b & 0x02) != 0)
		{
			index = 2;
		}
		else if ((b & 0x04) != 0)
		{
			index = 3;
		}
		else if ((b & 0x08) != 0)
		{
			index = 4;
		}
		else if ((b & 0x10) != 0)
		{
			index = 5;
		}
		else if ((b & 0x20) != 0)
		{
			index = 6;
		}
		else if ((b & 0x40) != 0)
		{
			index = 7;
		}
		else if ((b & 0x80) != 0)
		{
			index = 8;
		}
		return index;
	}

	private String getPicPath(String picPath, int resultCode)
	{
		// Builds <external storage>/AMYPIC/<picPath>.jpg and creates the folder and any missing
		// parents first; copyRawResource writes to the same path when given "AMYPIC" and a name
		// ending in ".jpg".
		File fileDir = new File(Environment.getExternalStorageDirectory() + "/" + "AMYPIC");
		String temp;
		if (!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		temp = picPath + ".jpg";
		return String.format(Locale.US, "%s/%s", fileDir, temp);
	}

	void removeSence(int indexs)
	{
		// On an empty list nothing happens; on a non-empty list an index outside it still throws
		// from List.remove.
		if (senceList.size() > 0)
		{
			senceList.remove(indexs);
			senceAdapter.notifyDataSetChanged();
		}
	}

	void logMessage(String message)
	{
		if (debugEnabled)
		{
			Log.d(logTag, message + "");
		}
	}

	private void recordAlarm(String wmac, byte alarmCode)
	{
		String[] addressTemp = dbHelper.getZoneNames(wmac);
		String alarmtime = currentTimeString();
		// The zone is chosen by the lowest set bit of the alarm code: 0x04 gives bitIndex 3 and so
		// addressTemp[2], and a zero code falls back to addressTemp[0].
		String address = addressTemp[bitIndex(alarmCode) - 1];
		dbHelper.insertAlarm(wmac, alarmtime, address);
	}

	void addSenceItem(String sencenametemp, int senceId, int senceNum)
	{
		// Unlike the maps built by loadSenceNames, which hold only "sencename", this one also
		// carries "senceid" and "sencenum".
		HashMap sencehasp = new HashMap();
		sencehasp.put("senceid", senceId);
		sencehasp.put("sencename", sencenametemp);
		sencehasp.put("sencenum", senceNum);
		senceList.add(sencehasp);
		senceAdapter.notifyDataSetChanged();
	}

	private void copyRawResource(String destPath, String fileName, int resId)
	{
		// Target is <external storage>/<destPath>/<fileName>; mkdir creates only the last folder
		// level, and an existing file is deleted first.
		String extractFilePath = Environment.getExternalStorageDirectory() + "/" + destPath + "";
		try
		{
			byte[] byteBuffer;
			String string = extractFilePath + "/" + fileName;
			File extractFileDir = new File(extractFilePath);
			File extractFile = new File(string);
			InputStream inputStream;
			int len;
			if (!extractFileDir.exists())
			{
				extractFileDir.mkdir();
			}
			if (extractFile.exists())
			{
				extractFile.delete();
			}
			// resId is an index into picResIds, not a resource id, so it must lie in 0 to
			// picResIds.length - 1.
			inputStream = getResources().openRawResource(picResIds[resId]);
			try
			{
				FileOutputStream fileOutputStream = new FileOutputStream(string);
				try
				{
					byteBuffer = new byte[8192];
					len = 0;
					// Copies in 8192-byte chunks until read returns 0 or -1; the nested finally
					// blocks close the output before the input, and any exception ends the copy
					// without reaching the caller.
					while ((len = inputStream.read(byteBuffer)) > 0)
					{
						fileOutputStream.write(byteBuffer, 0, len);
					}
				}
				finally
				{
					fileOutputStream.close();
				}
			}
			finally
			{
				inputStream.close();
			}
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	/**
	 * Row count from the last loadSences; run walks only this many entries of the arrays below.
	 */
	int senceLength = 0;
	byte[] types = new byte[100];
	byte[] states = new byte[100];
	byte[] kinds = new byte[100];

	/**
	 * Reads one scene's device rows from the table named by senceId, creating it first if needed.
	 * Column order is 0 type, 1 to 6 the address bytes, 7 target state, 8 kind, each narrowed to a
	 * byte. The passed arrays must hold as many rows as the table has.
	 */
	final void loadSences(String senceId, byte[] types, byte[][] macIds, byte[] states, byte[] kinds)
	{
		dbHelper.createDeviceTable(senceId);
		Cursor cursor;
		String sql;
		try
		{
			// Single quotes are doubled so the name stays one quoted identifier, e.g. Bob's
			// becomes 'Bob''s'.
			sql = String.format(Locale.US, "select * from '%s'", senceId.replace("'", "''"));
			cursor = dbHelper.database.rawQuery(sql, null);
			dbHelper.cursor = cursor;
			senceLength = 0;

			while (dbHelper.cursor.moveToNext())
			{
				types[senceLength] = (byte) dbHelper.cursor.getInt(0);
				macIds[senceLength][0] = (byte) dbHelper.cursor.getInt(1);
				macIds[senceLength][1] = (byte) dbHelper.cursor.getInt(2);
				macIds[senceLength][2] = (byte) dbHelper.cursor.getInt(3);
				macIds[senceLength][3] = (byte) dbHelper.cursor.getInt(4);
				macIds[senceLength][4] = (byte) dbHelper.cursor.getInt(5);
				macIds[senceLength][5] = (byte) dbHelper.cursor.getInt(6);
				states[senceLength] = (byte) dbHelper.cursor.getInt(7);
				kinds[senceLength] = (byte) dbHelper.cursor.getInt(8);
				senceLength++;
			}
			logMessage("intSenceLength = " + senceLength);
		}
		catch (Exception ex)
		{
			Log.e(logTag, "loadSences failed", ex);
		}
		finally
		{
			// The database is closed after every load, whether or not the query succeeded.
			dbHelper.closeDatabase();
		}
	}

	public SenceActivity()
	{
		// The listeners are built here, so they exist before any dialog that uses them is shown.
		deviceLink = new SenceMessageHandler(this);
		lookListener = new DeviceTypeDialogListener(this);
		inputConfirmListener = new CreateSceneDialogListener(this);
		inputCancelListener = new CancelDialogListener(this);
		secondInputConfirmListener = new RenameSceneDialogListener(this);
	}

	/**
	 * The first byte picks the frame layout. For 0xAA the checks are at bytes 2, 10 and 11, the
	 * address is at 4 to 9 and the zone byte is at 12. For 0xCC the checks and zone byte are 12
	 * bytes later (14, 22, 23, 24) and the address starts at 7. Only frames with bit 0x08 set in
	 * the flag byte raise the dialog. Frames must reach these offsets.
	 */
	void handleDeviceData(byte[] receivedData)
	{
		byte[] macTemp = new byte[6];
		if (receivedData[0] == (byte) 0xaa)
		{
			if (receivedData[2] == 0x0a)
			{
				if (receivedData[10] == 0x09)
				{
					if ((receivedData[11] & 0x08) != 0x00)
					{
						for (int index = 0; index < 6; index++)
						{
							macTemp[index] = receivedData[4 + index];
						}
						showAlarmDialog(R.string.alarm, ListDeviceActivity.macToString(macTemp), receivedData[12]);
					}
				}
			}
		}
		else if (receivedData[0] == (byte) 0xCC)
		{
			if (receivedData[14] == 0x0a)
			{
				if (receivedData[22] == 0x09)
				{
					if ((receivedData[23] & 0x08) != 0x00)
					{
						for (int index = 0; index < 6; index++)
						{
							macTemp[index] = receivedData[7 + index];
						}
						showAlarmDialog(R.string.alarm, ListDeviceActivity.macToString(macTemp), receivedData[24]);
					}
				}
			}
		}
	}

	final void showToast(int toastId)
	{
		Toast msg = Toast.makeText(this, toastId, Toast.LENGTH_SHORT);
		// Gravity 17 is Gravity.CENTER, so the toast appears mid-screen.
		msg.setGravity(17, 0, 0);
		msg.show();
	}

	/**
	 * Keeps a second alarm from starting another player; in this class it is cleared only in
	 * editSence, and only when a player exists.
	 */
	boolean alarmPlaying = false;
	MediaPlayer alarmPlayer = null;

	private void playAlarmSound()
	{
		if (!alarmPlaying)
		{
			alarmPlaying = true;
			alarmPlayer = MediaPlayer.create(this, R.raw.mldn);
			// create() returns null when the sound cannot be played; the alarm then stays silent.
			if (alarmPlayer != null)
			{
				// create() returns an already prepared player; stop() moves it to the stopped
				// state, which is why prepare() runs again before start(). A failure in either
				// leaves the alarm silent.
				alarmPlayer.stop();
				alarmPlayer.setLooping(true);
				alarmPlayer.setOnCompletionListener(new MediaCompletionListener(this));
				try
				{
					alarmPlayer.prepare();
					alarmPlayer.start();
				}
				catch (Exception ex)
				{
				}
			}
		}
	}

	private String currentTimeString()
	{
		Time td = new Time();
		td.setToNow();
		// The year is kept as year % 2000 and Time.month is zero-based, so 2024-03-05 09:07:04
		// gives "2024-3-5 9:7:4", with no zero padding.
		timeBuffer[0] = (byte) (td.year % 2000);
		timeBuffer[1] = (byte) (td.month + 1);
		timeBuffer[2] = (byte) (td.monthDay);
		timeBuffer[3] = (byte) (td.hour);
		timeBuffer[4] = (byte) (td.minute);
		timeBuffer[5] = (byte) (td.second);
		return ("20" + timeBuffer[0] + "-" + timeBuffer[1] + "-" + timeBuffer[2] + " " + timeBuffer[3]
				+ ":" + timeBuffer[4] + ":" + timeBuffer[5]);
	}

	private void initGrid()
	{
		DragGridView gridView = (DragGridView) findViewById(R.id.sence_gridview); // 找到GridView

		// Names are loaded before the adapter is built, so the grid sees a filled list on its
		// first draw.
		loadSenceNames();
		senceAdapter = new SenceListAdapter(this, this, senceList, R.layout.new_sence_item_layout1, null,
				null);
		gridView.setAdapter(senceAdapter);
		gridView.setOnChangeListener(new SenceReorderListener(this)); 
	}

	public SenceMessageHandler deviceLink;

	final void showWaiting()
	{
		// ProgressDialog.show already displays the dialog; it stays up until dismissWaiting, which
		// run calls once sending ends.
		alarmDialogProgress = ProgressDialog.show(this, null, getString(R.string.waiting));
		SenceIdleThread idleThread = new SenceIdleThread(this);
		idleThread.start();
		alarmDialogProgress.show();
	}

	private void dismissWaiting()
	{
		// Needs showWaiting first; before that alarmDialogProgress is null.
		alarmDialogProgress.dismiss();
	}

	private void initAddButtons()
	{
		addSenceView = (ImageView) findViewById(R.id.add_sence_linerlayout);
		addSenceView.setOnClickListener(new SenceAddClickListener(this));
		editSenceButton = (Button) findViewById(R.id.editer_sence_button);
		editSenceButton.setOnClickListener(new SenceDragToggleListener(this));
	}

	final void showSenceDialog()
	{
		// Each dialog method stores its dialog in the shared dialog field, replacing the previous
		// one.
		dialog = new AlertDialog.Builder(this).create();
		// The window content is set after show() because AlertDialog installs its default layout
		// on first show, which would replace content set earlier.
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.scenedialog);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimTop);
		Button modifyButton = (Button) window.findViewById(R.id.scene_btn1);
		Button toggleButton = (Button) window.findViewById(R.id.scene_btn2);
		Button deleteButton = (Button) window.findViewById(R.id.scene_btn3);
		Button cancelSceneButton = (Button) window.findViewById(R.id.scene_cancel);
		modifyButton.setOnClickListener(new SenceDialogCancelRefreshListener(this));
		toggleButton.setOnClickListener(new SenceDialogCancelReloadListener(this));
		deleteButton.setOnClickListener(new SenceDialogCancelSyncListener(this));
		cancelSceneButton.setOnClickListener(new CancelDialogClickListener3(this));
	}

	final void showPictureDialog()
	{
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.scenepicturedialog);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		Button cameraModeButton = (Button) window.findViewById(R.id.picture_btn1);
		Button localModeButton = (Button) window.findViewById(R.id.picture_btn2);
		Button presetModeButton = (Button) window.findViewById(R.id.picture_btn3);
		Button deleteModeButton = (Button) window.findViewById(R.id.picture_btn4);
		Button cancelPicButton = (Button) window.findViewById(R.id.picture_cancel);
		cameraModeButton.setOnClickListener(new PictureOption1Listener(this));
		localModeButton.setOnClickListener(new PictureOption2Listener(this));
		presetModeButton.setOnClickListener(new OpenChangePicListener(this));
		deleteModeButton.setOnClickListener(new DeletePicClickListener(this));
		cancelPicButton.setOnClickListener(new DismissClickListener2(this));
	}

	final void showDeleteDialog()
	{
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.deletedialog);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimTop);
		Button showMessageButton = (Button) window.findViewById(R.id.delete_message);
		showMessageButton.setText(R.string.suredelectlabel);
		Button cancelDeleteButton = (Button) window.findViewById(R.id.delete_cancel);
		cancelDeleteButton.setOnClickListener(new CloseClickListener(this));
		Button confirmDeleteButton = (Button) window.findViewById(R.id.delete_ok);
		confirmDeleteButton.setOnClickListener(new DeleteSceneClickListener(this));
	}

	final void hideKeyboard()
	{
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit text of the most recent input dialog, so one must have been shown first.
		inputManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
	}

	final void editSence()
	{
		// The alarm player is also released and alarmPlaying cleared, so a later alarm can sound
		// again.
		needRefresh = true;
		SessionHelper.cancel();
		if (alarmPlayer != null)
		{
			alarmPlayer.stop();
			alarmPlayer.release();
			alarmPlayer = null;
			alarmPlaying = false;
		}
		Intent intent = new Intent(this, SenceEditerDeviceActivity.class);
		intent.putExtra("sencename", senceNames[selectedIndex]);
		startActivityForResult(intent, 0);
	}

	private void loadSenceNames()
	{
		// At most 30 names are read from column 1, fewer than the 40 slots in senceNames.
		String senceNameTemp2[] = new String[30];
		int lengths = 0;
		dbHelper.createSceneTable();
		try
		{
			String sql = "select * from sencetable";
			dbHelper.cursor = dbHelper.database.rawQuery(sql, null);
			lengths = 0;
			while (dbHelper.cursor.moveToNext())
			{
				senceNameTemp2[lengths] = dbHelper.cursor.getString(1);
				lengths++;
			}
		}
		catch (Exception ex)
		{
            ex.getMessage();
		}
		finally
		{
			dbHelper.closeDatabase();
		}

		// Rows are appended without clearing senceList, and senceNames gets the same names at the
		// same positions.
		for (int index = 0; index < lengths; index++)
		{
			HashMap scenehasp = new HashMap();
			senceNames[index] = senceNameTemp2[index];
			scenehasp.put("sencename", senceNameTemp2[index]);
			senceList.add(scenehasp);
		}
	}

	final void refreshSenceNames()
	{
		// Entry i takes senceNames[i], so both must keep the same order.
		for (int index = 0; index < senceList.size(); index++)
		{
			HashMap senceMap = (HashMap) senceList.get(index);
			senceMap.put("sencename", senceNames[index]);
		}
		senceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and the init calls come after it
		// because they look up views in that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // full
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // screen
		setContentView(R.layout.sence_list_item_layout);
		initAddButtons();
		initGrid(); // Prepare grid data
	}

	public void onMyPause()
	{
		Log.d("IRSWITCH", "myOnPause - 1");
		if (deviceSender != null)
		{
			// The connection is stopped and dropped; onMyResume builds a new one.
			deviceSender.stopAll();
			deviceSender = null;
		}
	}

	public void onMyActivityResult(int requestCode, int resultCode, Intent data)
	{
		logMessage("resultCode = " + resultCode);
		if (resultCode == Activity.RESULT_OK)
		{
			logMessage("requestCode = " + requestCode);
			switch (requestCode)
			{
			// Code 10 crops the picture returned in data, 11 crops a fixed file in the external
			// storage root, and 12 is the code cropPicture uses, which refreshes names for any
			// non-null result.
			case 10:
				cropPicture(data.getData());
				break;
			case 11:
				cropPicture(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/"
						+ "xiaoma.jpg")));
				break;
			case 12:
				if (data != null)
				{
					refreshSenceNames();
				}
				break;
			case 13:

				// "result" is an index into picResIds and a value equal to its length skips the
				// copy; for example 2 copies picResIds[2] to AMYPIC/<selected name>.jpg, the path
				// getPicPath gives for that scene.
				int picResID = data.getExtras().getInt("result");
				logMessage("IRSWITCH" + picResID);
				if (picResID != picResIds.length)
				{
					copyRawResource("AMYPIC", senceNames[selectedIndex] + ".jpg", picResID);
					refreshSenceNames();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private DialogInterface.OnClickListener lookListener;
	// 确定
	private DialogInterface.OnClickListener inputConfirmListener;
	private DialogInterface.OnClickListener inputCancelListener;
	EditText inputEditText;
	private DialogInterface.OnClickListener secondInputConfirmListener;

	public void showInputDialog(int senceSize, int message, String defaultinput)
	{

		View inputDialogView = LayoutInflater.from(this).inflate(R.layout.input_dialog_layout, null);
		inputEditText = (EditText) inputDialogView.findViewById(R.id.input_editText);
		if (defaultinput != null)
		{
			inputEditText.setText(defaultinput);
		}

		// The counter reads "<limit> / 0", limit first, even when defaultinput is given.
		String formatTemp = String.format(Locale.US, "%d / %d", senceSize, 0);
		TextView textView = (TextView) inputDialogView.findViewById(R.id.input_char_num_textView);
		textView.setText(formatTemp);

		// Limits under 30 give a single-line field, numeric when the limit is exactly 6; 30 or
		// more give a multi-line URI-style text field. Limit 6 thus gives a digits-only field
		// showing "6 / 0".
		if (senceSize < 30)
		{
			inputEditText.setSingleLine(true);
			if (senceSize == 6)
			{
				inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			else
			{
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
		else
		{
			inputEditText.setSingleLine(false);
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
		// LengthFilter cuts input at the limit while the watcher keeps the counter text current.
		inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(senceSize) });
		inputEditText.addTextChangedListener(new MaxLengthCounterWatcher(this, senceSize, textView));
		if (defaultinput != null)
		{
			// With a default value, focus goes to the field and the cursor to the end of the text.
			inputEditText.requestFocus();
			inputEditText.setSelection(defaultinput.length());
		}

		AlertDialog.Builder inputDialogBuilder = new AlertDialog.Builder(this);
		inputDialogBuilder.setTitle(getString(message))
				.setIcon(R.drawable.ic_launcher).setView(inputDialogView)
				.setNegativeButton(getString(R.string.softkey_cancel), inputCancelListener);
		inputDialogBuilder.setPositiveButton(getString(R.string.softkey_ok), inputConfirmListener);

		inputDialogBuilder.setCancelable(true);
		inputDialogBuilder.show();
	}

	public void showAlarmDialog(int message, String mac, byte senceNumber)
	{
		// The stored alarm flag for this address gates the dialog and is set to 1 first, so later
		// frames from the same address are ignored until the flag is 0 again.
		if (dbHelper.getAlarm(mac) == 0)
		{
			dbHelper.setAlarm(mac, (byte) 0x01);
			alarmName = mac;
			View view = LayoutInflater.from(this).inflate(R.layout.alarm_info, null);
			TextView infoText1 = (TextView) view.findViewById(R.id.alarm_info1);
			TextView infoText2 = (TextView) view.findViewById(R.id.alarm_info2);
			String[] addressTemp = dbHelper.getZoneNames(mac);
			String nameTemp = dbHelper.getName1(mac);
			infoText1.setText(getString(R.string.alarmshineiji) + nameTemp);
			// Same lowest-set-bit lookup as recordAlarm, e.g. zone byte 0x10 shows addressTemp[4].
			infoText2.setText(getString(R.string.alarmzone) + addressTemp[bitIndex(senceNumber) - 1]);
			playAlarmSound();
			SessionHelper.vibrate(this, new long[] { 10, 100, 1000, 100 }, true);
			recordAlarm(mac, senceNumber);
			AlertDialog.Builder alarmDialogBuilder = new AlertDialog.Builder(this);
			alarmDialogBuilder.setTitle(message);
			alarmDialogBuilder.setIcon(R.drawable.alarm_pic).setView(view);
			alarmDialogBuilder.setPositiveButton(getString(R.string.look), lookListener);
			alarmDialogBuilder.setCancelable(true);
			alarmDialogBuilder.show();
		}

	}

	public void cropPicture(Uri fileUri)
	{
		// Asks a crop activity for a 4:3 region scaled to 280x210 and written to the selected
		// scene's picture path; nothing is launched unless external storage is mounted.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(fileUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 4);
		cropIntent.putExtra("aspectY", 3);
		cropIntent.putExtra("outputX", 280);
		cropIntent.putExtra("outputY", 210);
		cropIntent.putExtra("return-data", true);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(getPicPath(senceNames[selectedIndex], 0))));
			// Started through getParent(), so the result with code 12 goes to the parent activity,
			// and the activity must be embedded in one.
			getParent().startActivityForResult(cropIntent, 12);
		}
	}

	public void onMyResume()
	{
		Log.d("IRSWITCH", "myOnResume - 1");
		if (needRefresh)
		{
			needRefresh = false;
			refreshSenceNames();
		}
		// A connection is opened only when networkType is non-zero; replies go to deviceLink.
		if (ListDeviceActivity.networkType != 0)
		{
			deviceSender = new DeviceConnection(this, deviceLink, (byte) ListDeviceActivity.networkType,
					23, ListDeviceActivity.macAddress);
			deviceSender.openSocket(8866);
		}
	}

	public void showSecondInputDialog(int senceNumber, int message, String defaultinput)
	{

		View inputDialogView = LayoutInflater.from(this).inflate(R.layout.input_dialog_layout, null);
		inputEditText = (EditText) inputDialogView.findViewById(R.id.input_editText);
		if (defaultinput != null)
		{
			inputEditText.setText(defaultinput);
		}

		// Unlike showInputDialog the counter starts from the current text, so default "Party" with
		// limit 20 shows "20 / 5". OK goes to secondInputConfirmListener.
		String formatTemp = String.format(Locale.US, "%d / %d", senceNumber, inputEditText.length());
		TextView textView = (TextView) inputDialogView.findViewById(R.id.input_char_num_textView);
		textView.setText(formatTemp);

		if (senceNumber < 30)
		{
			inputEditText.setSingleLine(true);
			if (senceNumber == 6)
			{
				inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			else
			{
				inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			}
		}
		else
		{
			inputEditText.setSingleLine(false);
			inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
		inputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(senceNumber) });

		inputEditText.addTextChangedListener(new MaxLengthCounterWatcherAlt(this, senceNumber, textView));
		if (defaultinput != null)
		{
			inputEditText.requestFocus();
			inputEditText.setSelection(defaultinput.length());
		}
		AlertDialog.Builder inputDialogBuilder = new AlertDialog.Builder(this);
		inputDialogBuilder.setTitle(getString(message)).setIcon(R.drawable.ic_launcher).setView(inputDialogView)
				.setNegativeButton(getString(R.string.softkey_cancel), inputCancelListener);
		inputDialogBuilder.setPositiveButton(getString(R.string.softkey_ok), secondInputConfirmListener);
		inputDialogBuilder.setCancelable(true);
		inputDialogBuilder.show();
	}

	/**
	 * Milliseconds allowed between two back presses for the second to close the activity.
	 */
	long doubleBackInterval = 2000;
	long lastBackTime = 0;
	int senceNumber = 0;
	/**
	 * Index into senceNames for the scene being edited or given a picture.
	 */
	int selectedIndex = 0;
	int pendingCount = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled;
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode)
		{
			long ct = System.currentTimeMillis();
			// A press at 10000 ms shows the toast; one at 11500 closes, but one at 12500 shows it
			// again and restarts the window.
			if (ct - lastBackTime >= doubleBackInterval)
			{
				Toast.makeText(this, R.string.clickagainexit, Toast.LENGTH_SHORT).show();
				lastBackTime = ct;
			}
			else
			{
				finish();
			}
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private boolean hasChanged = false;

	@Override
	public void run()
	{
		sleepInterval = 1000;
		// Local counter of type-6 rows, separate from the field of the same name. Needs
		// deviceSender set and, for the final dismiss, showWaiting called first.
		int pendingCount = 0;
		DeviceConnection sender = deviceSender;
		for (int index = 0; index < senceLength; index++)
		{
			// Kind 0x05 uses port 8866 and mode 5; any other kind uses port 80 and mode 6.
			if (kinds[index] == (byte) 0x05)
			{
				port = 8866;
				mode = 5;
			}
			else
			{
				port = 80;
				mode = 6;
			}
			// Type 6 rows get a learn command and a 1 s pause and are counted; other rows get a
			// device command followed by a 100 ms gap.
			if (types[index] == 6)
			{
				sender.sendLearnCommand(addresses[index], states[index], (byte) 0, mode,
						ListDeviceActivity.macAddress);
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
				pendingCount++;
			}
			else
			{
				sender.sendDeviceCommand(addresses[index], port, types[index], states[index],
						ListDeviceActivity.macAddress, mode);
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		// If every row was type 6 no state check follows; 3 rows with one of type 6 give a count
		// of 1, so checking runs.
		if (pendingCount != senceLength)
		{
			// Resend to devices whose stored state does not match yet, up to 5 rounds
			for (int k = 0; k < 5; k++)
			{
				try
				{
					// Each round waits sleepInterval, then resends rows whose stored group state
					// differs from the target. A mismatched type-6 row is not resent but still
					// marks the round changed, and a round with no mismatch stops early.
					Thread.sleep(sleepInterval);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
				hasChanged = false;
				for (int i = 0; i < senceLength; i++)
				{
					if (dbHelper.getGroupState(addresses[i]) != states[i])
					{
						hasChanged = true;
						if (kinds[i] == (byte) 0x05)
						{
							port = 8866;
							mode = 5;
						}
						else
						{
							port = 80;
							mode = 6;
						}
						if (types[i] != 6)
						{
							sender.sendDeviceCommand(addresses[i], port, types[i], states[i],
									ListDeviceActivity.macAddress, mode);
						}
						try
						{
							Thread.sleep(100);
						}
						catch (InterruptedException ex)
						{
							ex.printStackTrace();
						}
					}
				}

				if (!hasChanged)
				{
					break;
				}

			}
			// Reads the field, not the local sender, so if onMyPause has cleared it stopAndCheck
			// is skipped.
			if (deviceSender != null)
			{
				deviceSender.stopAndCheck();
			}
			dismissWaiting();
		}
		else
		{
			dismissWaiting();
		}
	}
}
