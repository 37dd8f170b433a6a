/*
 * Shows a ten-key infrared remote for one device and lets each key be learned and sent.
 * onCreateView first loads the stored codes from the device's learning table into parallel arrays
 * indexed by slot. It then binds each button with its slot number as tag and paints it by that
 * slot's learned flag. sendKey sends one command, while startRepeat sends one and keeps a timer
 * running until cancelPending stops it. handleResponse either records a learned slot in the arrays
 * and the database or stores an error kind for the device, and always ends with cancelPending.
 */
package com.oblator.irswitch;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;
import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class NewMusicFragment extends Fragment {
	Context context;
	String deviceKey;
	/**
	 * Built in the constructor as deviceKey plus "ir"; loadCodes queries it and handleResponse
	 * writes learned slots into it.
	 */
	String tableName;
	String deviceName;
	/**
	 * Shared by showWaitingDialog and showLearningDialog, so whichever was shown last is the one
	 * cancelPending dismisses.
	 */
	ProgressDialog progressDialog;
	int pendingKey;
	int pendingIndex;
	ImageButton onOffButton;
	MenuViewItem centerLeftItem;
	MenuViewItem centerUpItem;
	MenuViewItem centerRightItem;
	MenuViewItem centerDownItem;
	MenuViewItem centerCenterItem;
	Button channelButton;
	Button settingButton;
	Button customizeButton1;
	ImageButton voiceButton;
	/**
	 * Both are set by startRepeat: keyCode to the key being repeated and repeatCount back to 0 for
	 * each new start.
	 */
	int repeatCount;
	int keyCode;
	private Timer repeatTimer;
	private TimerTask repeatTask;
	/**
	 * Slot and code that handleResponse stores when a learn succeeds; they are read without
	 * checks, so they must hold the intended values before the reply arrives.
	 */
	int learnIndex;
	int learnedCode;
	/**
	 * Parallel arrays indexed by slot 0–9, the same numbers used as button tags; a learnedFlags
	 * entry of 0 means the slot is not learned.
	 */
	int[] codeIds = new int[10];
	int[] learnedFlags = new int[10];
	private String[] codeLabels = new String[10];
	int[] codeSlots = new int[10];
	private String[] codeValues = new String[10];
	private int[] codeTypes = new int[10];
	/**
	 * Chosen by sendKey and startRepeat: a link kind of 2 takes the device's stored net kind, and
	 * any other kind uses 6.
	 */
	int protocolType;
	private int errorCode;
	private int linkType;
	SmartQlinkerDatabase manager = SmartQlinkerDatabase
			.getInstance();
	private View.OnClickListener clickListener = new MusicItemClickListener(this);
	private View.OnLongClickListener longClickListener = new MusicItemLongClickListener(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new MusicSendHandler(this);

	public NewMusicFragment(Context context, String deviceKey,
			String deviceName) {
		this.context = context;
		this.deviceKey = deviceKey;
		tableName = (deviceKey + "ir");
		this.deviceName = deviceName;
	}

	/**
	 * Touching outside does not cancel it, and it has no button, so only cancelPending removes it;
	 * getActivity is called, so the fragment must be attached.
	 */
	public void showWaitingDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getActivity().getString(R.string.waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Each part is null-checked and then nulled, so a second call does nothing more and a new
	 * dialog or timer can be started afterwards.
	 */
	public void cancelPending() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		if (repeatTask != null) {
			repeatTask.cancel();
			repeatTask = null;
		}
	}

	/**
	 * For each slot, a flag of 0 picks the "_b" or "_n" drawable and any other value picks the
	 * plain one; for example, learnedFlags[3] == 1 gives the up item center_u. All ten views must
	 * already be bound by onCreateView.
	 */
	public void updateButtonBackgrounds() {
		if (learnedFlags[0] == 0) {
			voiceButton
					.setBackgroundResource(R.drawable.voice_silience_b);
		} else {
			voiceButton
					.setBackgroundResource(R.drawable.voice_silience);
		}
		if (learnedFlags[1] == 0) {
			onOffButton.setBackgroundResource(R.drawable.onoff_b);
		} else {
			onOffButton.setBackgroundResource(R.drawable.onoff);
		}
		if (learnedFlags[2] == 0) {
			centerLeftItem.setBackgroundResource(R.drawable.center_l_b);
		} else {
			centerLeftItem.setBackgroundResource(R.drawable.center_l);
		}
		if (learnedFlags[3] == 0) {
			centerUpItem.setBackgroundResource(R.drawable.center_u_b);
		} else {
			centerUpItem.setBackgroundResource(R.drawable.center_u);
		}
		if (learnedFlags[4] == 0) {
			centerRightItem.setBackgroundResource(R.drawable.center_r_b);
		} else {
			centerRightItem.setBackgroundResource(R.drawable.center_r);
		}
		if (learnedFlags[5] == 0) {
			centerDownItem.setBackgroundResource(R.drawable.center_d_b);
		} else {
			centerDownItem.setBackgroundResource(R.drawable.center_d);
		}
		if (learnedFlags[6] == 0) {
			centerCenterItem.setBackgroundResource(R.drawable.center_c_b);
		} else {
			centerCenterItem.setBackgroundResource(R.drawable.center_c);
		}
		if (learnedFlags[7] == 0) {
			channelButton.setBackgroundResource(R.drawable.circle_channel_n);
		} else {
			channelButton.setBackgroundResource(R.drawable.circle_channel);
		}
		if (learnedFlags[8] == 0) {
			settingButton.setBackgroundResource(R.drawable.circle_setting_n);
		} else {
			settingButton.setBackgroundResource(R.drawable.circle_setting);
		}
		if (learnedFlags[9] == 0) {
			customizeButton1.setBackgroundResource(R.drawable.circle_custmize_n);
		} else {
			customizeButton1.setBackgroundResource(R.drawable.circle_custmize);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Runs before inflation so that updateButtonBackgrounds at the end already sees the stored
		// flags.
		loadCodes(tableName);
		View view = inflater.inflate(R.layout.ir_new_music_layout,
				container, false);
		voiceButton = ((ImageButton) view.findViewById(R.id.music_voice_button));
		voiceButton.setOnClickListener(clickListener);
		// Each tag is the slot index into the code arrays, so tags and array positions must stay
		// in step if buttons are added or moved.
		voiceButton.setTag(Integer.valueOf(0));
		voiceButton.setOnLongClickListener(longClickListener);
		onOffButton = ((ImageButton) view.findViewById(R.id.music_onoff_button));
		onOffButton.setOnClickListener(clickListener);
		onOffButton.setTag(Integer.valueOf(1));
		onOffButton.setOnLongClickListener(longClickListener);
		centerLeftItem = ((MenuViewItem) view.findViewById(R.id.music_center_left));
		centerLeftItem.setOnClickListener(clickListener);
		centerLeftItem.setTag(Integer.valueOf(2));
		centerLeftItem.setOnLongClickListener(longClickListener);
		centerUpItem = ((MenuViewItem) view.findViewById(R.id.music_center_up));
		centerUpItem.setOnClickListener(clickListener);
		centerUpItem.setTag(Integer.valueOf(3));
		centerUpItem.setOnLongClickListener(longClickListener);
		centerRightItem = ((MenuViewItem) view
				.findViewById(R.id.music_center_right));
		centerRightItem.setOnClickListener(clickListener);
		centerRightItem.setTag(Integer.valueOf(4));
		centerRightItem.setOnLongClickListener(longClickListener);
		centerDownItem = ((MenuViewItem) view
				.findViewById(R.id.music_center_down));
		centerDownItem.setOnClickListener(clickListener);
		centerDownItem.setTag(Integer.valueOf(5));
		centerDownItem.setOnLongClickListener(longClickListener);
		centerCenterItem = ((MenuViewItem) view
				.findViewById(R.id.music_center_center));
		centerCenterItem.setOnClickListener(clickListener);
		centerCenterItem.setTag(Integer.valueOf(6));
		centerCenterItem.setOnLongClickListener(longClickListener);
		channelButton = ((Button) view.findViewById(R.id.music_voice_channel));
		channelButton.setOnClickListener(clickListener);
		channelButton.setTag(Integer.valueOf(7));
		channelButton.setOnLongClickListener(longClickListener);
		settingButton = ((Button) view.findViewById(R.id.music_setting));
		settingButton.setOnClickListener(clickListener);
		settingButton.setTag(Integer.valueOf(8));
		settingButton.setOnLongClickListener(longClickListener);
		customizeButton1 = ((Button) view.findViewById(R.id.music_coutmize1));
		customizeButton1.setOnClickListener(clickListener);
		customizeButton1.setTag(Integer.valueOf(9));
		customizeButton1.setOnLongClickListener(longClickListener);
		updateButtonBackgrounds();
		return view;
	}
	
	/**
	 * Like the waiting dialog, but it adds an exit button whose listener is given this fragment.
	 */
	public void showLearningDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getActivity().getString(R.string.learning));
		progressDialog.setButton(getActivity().getString(R.string.exit),
				new MusicDismissListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void sendKey(byte key) {
		
		linkType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));
		if (linkType != 2) {
			protocolType = 6;
		} else {
			protocolType = manager.getNetKindByMac(deviceKey);
		}
		// Sends the key with a fixed 0 byte, the device MAC looked up from deviceKey, and this
		// phone's address.
		IrMainActivity.connection.sendLearningCommand(manager.getMacByString(deviceKey),
				key, (byte) 0, protocolType,
				ListDeviceActivity.macAddress);
	}

	/**
	 * Rows are matched by device name, and each one lands at the slot read from column 3; slots
	 * with no row keep their earlier values (0 or null).
	 */
	public void loadCodes(String name) {
		manager.createLearningTable(name);
		try {
			// Only the table name is formatted into the SQL, inside quotes; the device name is
			// passed as a bound argument.
			String str = String.format(Locale.US,
					"select * from '%s' where devicename = ?", new Object[] {
							tableName });
			manager.cursor = manager.database.rawQuery(str,
					new String[] { deviceName });
			while (manager.cursor.moveToNext()) {
				int i = manager.cursor.getInt(0);
				int j = manager.cursor.getInt(1);
				String codeLabel = manager.cursor.getString(2);
				int k = manager.cursor.getInt(3);
				String codeValue = manager.cursor.getString(4);
				int l = manager.cursor.getInt(5);
				// A slot outside 0–9 throws here, and the catch ends the loop, so later rows are
				// not loaded.
				codeIds[k] = i;
				learnedFlags[k] = j;
				codeLabels[k] = codeLabel;
				codeSlots[k] = k;
				codeValues[k] = codeValue;
				codeTypes[k] = l;
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		// Placed outside the try so the database is closed even when the query or the loop fails.
		manager.closeDatabase();
	}

	public void handleResponse(byte[] bytesInstruction) {
		// 33 marks the slot as learned; 37 needs no action
		if (bytesInstruction[3] == 33) {
			// Writes the slot into memory, then into the table with flag 1, and repaints so the
			// key shows as learned.
			codeIds[learnIndex] = learnedCode;
			learnedFlags[learnIndex] = 1;
			codeSlots[learnIndex] = learnIndex;
			manager.setLearningSlot(tableName, (byte) 1, deviceName,
					learnIndex, learnedCode);
			updateButtonBackgrounds();
		} else if (bytesInstruction[3] != 37) {
			// Any other reply code stores an error kind for the device: 6 when the first byte is
			// -52, otherwise 5; for example, a reply {-52, a, b, 40} stores 6.
			if (bytesInstruction[0] == -52) {
				errorCode = 6;
			} else {
				errorCode = 5;
			}
			manager.setNetKind(deviceKey, (byte) errorCode);
		}
		// Runs for every reply, including 37, so the dialog and any repeat timer stop once a
		// response is handled.
		cancelPending();
	}

	public void startRepeat(byte key) {
		linkType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));
		if (linkType != 2) {
			protocolType = 6;
		} else {
			protocolType = manager.getNetKindByMac(deviceKey);
		}
		keyCode = key;
		repeatCount = 0;
		repeatTimer = new Timer();
		repeatTask = new MusicRepeatTask(this);
		
		// The first send happens at once; the timer then fires every 3000 ms after a 3000 ms delay
		// until cancelPending cancels it. Calling startRepeat again first replaces the timer and
		// task fields, so cancelPending can no longer reach the old ones.
		IrMainActivity.connection.sendLearnCommand(manager.getMacByString(deviceKey),
				(byte) keyCode, (byte) 0, protocolType,
				ListDeviceActivity.macAddress);
		repeatTimer.schedule(repeatTask, 3000L, 3000L);
	}
}
