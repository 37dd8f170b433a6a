/*
 * Shows a 19-key remote layout for one infrared device and sends its keys through
 * IrMainActivity.connection. onCreateView first loads the saved keys into parallel arrays indexed
 * by slot. The keys come from a table named after the device MAC. It then tags each view with its
 * slot number and draws each view by whether that slot is learned. The click and long-click
 * listeners, the send handler and the repeat task are all built with this fragment and share its
 * fields, such as currentIndex, learnedCode and command. A learning reply reaches onResponse,
 * which stores and persists the slot and then calls clearPendingTasks to dismiss the dialog and
 * stop any repeat timer.
 */
package com.oblator.irswitch;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The constructor takes arguments instead of being a no-argument constructor, so the lint check
 * that flags such fragments is suppressed here.
 */
@SuppressLint("ValidFragment")
public class NewDvbFragment extends Fragment {

	Button avButton;
	Button backButton;
	Button menuButton;
	Button mainButton;
	Button channelButton;
	Button settingButton;
	Button customize1Button;
	Button customize2Button;
	ImageButton voiceButton;
	ImageButton rightVoiceUpButton;
	ImageButton rightVoiceDownButton;
	ImageButton onOffButton;
	ImageButton leftVoiceUpButton;
	ImageButton leftVoiceDownButton;

	/**
	 * Six parallel arrays with one entry per key slot, 0 to 18. The slot is the view tag set in
	 * onCreateView and the fourth column of a row in loadLearnedKeys.
	 */
	int[] learnedCodes = new int[19];
	/**
	 * A flag of 0 means the slot has no learned code, and updateButtonStates then draws that key
	 * with its alternative drawable or colour.
	 */
	int[] learnedFlags = new int[19];
	private String[] learnedNames = new String[19];
	int[] learnedIndexes = new int[19];
	private String[] learnedValues = new String[19];
	private int[] learnedTypes = new int[19];

	MenuViewItem centerItem;
	MenuViewItem centerUpItem;
	MenuViewItem centerDownItem;
	MenuViewItem centerLeftItem;
	MenuViewItem centerRightItem;

	/**
	 * Shared database instance; loadLearnedKeys uses its public cursor and database fields
	 * directly.
	 */
	SmartQlinkerDatabase database = SmartQlinkerDatabase.getInstance();
	String tableName;
	private int deviceType;
	/**
	 * Mode passed to the connection on each send. It is 6 unless the network-kind nibble equals 2,
	 * in which case the value stored for deviceId is used.
	 */
	int sendMode;
	String deviceName;
	String deviceId;
	ProgressDialog progressDialog;
	/**
	 * Last command given to startRepeat, kept in a field shared with DvbRepeatTask, which receives
	 * this fragment.
	 */
	int command;
	/**
	 * onResponse writes learnedCode into slot currentIndex, so both must be set before a learning
	 * reply arrives.
	 */
	int learnedCode;
	int pendingCode;
	int currentIndex;
	int pendingIndex;
	/**
	 * Network kind written back by onResponse for replies other than 0x21 and 0x25: 6 or 5.
	 */
	private int replyCode;
	/**
	 * Reset to 0 by startRepeat before each new timer is scheduled.
	 */
	int repeatCount;
	private Timer repeatTimer;
	private TimerTask repeatTask;

	private View.OnClickListener clickListener = new DvbItemClickListener(this);
	private View.OnLongClickListener longClickListener = new DvbItemLongClickListener(
			this);
	@SuppressLint("HandlerLeak")
	Handler handler = new DvbSendHandler(this);
	Context context;

	/**
	 * tableName is the MAC plus "ir", so "A1B2" gives "A1B2ir". deviceName then selects rows
	 * within that table.
	 */
	public NewDvbFragment(Context context, String deviceMac, String deviceName) {
		this.context = context;
		deviceId = deviceMac;
		tableName = deviceMac + "ir";
		this.deviceName = deviceName;
	}

	/**
	 * Needs the fragment attached, because getActivity supplies the message string. Touching
	 * outside the dialog does not close it.
	 */
	public void showWaitingDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getActivity().getString(
				R.string.waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Each resource is released and then set to null, so a repeated call, such as the one at the
	 * end of onResponse, does nothing for parts already cleared.
	 */
	public void clearPendingTasks() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
		if (this.repeatTimer != null) {
			this.repeatTimer.cancel();
			this.repeatTimer = null;
		}
		if (this.repeatTask != null) {
			this.repeatTask.cancel();
			this.repeatTask = null;
		}
	}

	/**
	 * Index i of learnedFlags matches the tag set on each view in onCreateView; for example, flag
	 * 3 drives centerUpItem, which has tag 3. A flag of 0 selects the "_b" or "_n" drawable, and
	 * any other value selects the plain one. Both customize buttons share the same pair of
	 * drawables.
	 */
	public void updateButtonStates() {
		if (learnedFlags[0] == 0)
			voiceButton.setBackgroundResource(R.drawable.voice_silience_b);
		else
			voiceButton.setBackgroundResource(R.drawable.voice_silience);
		if (learnedFlags[1] == 0)
			onOffButton.setBackgroundResource(R.drawable.onoff_b);
		else
			onOffButton.setBackgroundResource(R.drawable.onoff);
		if (learnedFlags[2] == 0)
			centerLeftItem.setBackgroundResource(R.drawable.center_l_b);
		else
			centerLeftItem.setBackgroundResource(R.drawable.center_l);
		if (learnedFlags[3] == 0)
			centerUpItem.setBackgroundResource(R.drawable.center_u_b);
		else
			centerUpItem.setBackgroundResource(R.drawable.center_u);
		if (learnedFlags[4] == 0)
			centerRightItem.setBackgroundResource(R.drawable.center_r_b);
		else
			centerRightItem.setBackgroundResource(R.drawable.center_r);
		if (learnedFlags[5] == 0)
			centerDownItem.setBackgroundResource(R.drawable.center_d_b);
		else
			centerDownItem.setBackgroundResource(R.drawable.center_d);
		if (learnedFlags[6] == 0)
			centerItem.setBackgroundResource(R.drawable.center_c_b);
		else
			centerItem.setBackgroundResource(R.drawable.center_c);
		if (learnedFlags[7] == 0)
			leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up_b);
		else
			leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up);
		if (learnedFlags[8] == 0)
			leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down_b);
		else
			leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down);
		// The AV key is the only one that changes its text colour instead of its background: light
		// grey when unlearned, dark grey otherwise.
		if (learnedFlags[9] == 0)
			avButton.setTextColor(Color.LTGRAY);
		else
			avButton.setTextColor(0xff555555);
		if (learnedFlags[10] == 0)
			backButton.setBackgroundResource(R.drawable.circle_back_n);
		else
			backButton.setBackgroundResource(R.drawable.circle_back);
		if (learnedFlags[11] == 0)
			menuButton.setBackgroundResource(R.drawable.circle_menu_n);
		else
			menuButton.setBackgroundResource(R.drawable.circle_menu);
		if (learnedFlags[12] == 0)
			mainButton.setBackgroundResource(R.drawable.circle_main_n);
		else
			mainButton.setBackgroundResource(R.drawable.circle_main);
		if (learnedFlags[13] == 0)
			rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up_b);
		else
			rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up);
		if (learnedFlags[14] == 0)
			rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down_b);
		else
			rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down);
		if (learnedFlags[15] == 0)
			channelButton.setBackgroundResource(R.drawable.circle_channel_n);
		else
			channelButton.setBackgroundResource(R.drawable.circle_channel);
		if (learnedFlags[16] == 0)
			settingButton.setBackgroundResource(R.drawable.circle_setting_n);
		else
			settingButton.setBackgroundResource(R.drawable.circle_setting);
		if (learnedFlags[17] == 0)
			customize1Button.setBackgroundResource(R.drawable.circle_custmize_n);
		else
			customize1Button.setBackgroundResource(R.drawable.circle_custmize);
		if (learnedFlags[18] == 0)
			customize2Button.setBackgroundResource(R.drawable.circle_custmize_n);
		else
			customize2Button.setBackgroundResource(R.drawable.circle_custmize);
	}

	/**
	 * Keys are loaded before inflation, so the updateButtonStates call at the end sees the stored
	 * flags. Every view gets the same two listeners plus an Integer tag from 0 to 18, which is the
	 * slot index used by the arrays and updateButtonStates.
	 */
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle savedInstanceState) {
		loadLearnedKeys(this.tableName);
		View localView = paramLayoutInflater.inflate(R.layout.ir_new_tv_layout,
				paramViewGroup, false);
		voiceButton = (ImageButton) localView.findViewById(R.id.tv_voice_button);
		voiceButton.setOnClickListener(this.clickListener);
		voiceButton.setTag(0);
		voiceButton.setOnLongClickListener(this.longClickListener);
		onOffButton = (ImageButton) localView.findViewById(R.id.tv_onoff_button);
		onOffButton.setOnClickListener(this.clickListener);
		onOffButton.setTag(1);
		onOffButton.setOnLongClickListener(this.longClickListener);
		centerLeftItem = (MenuViewItem) localView.findViewById(R.id.center_left);
		centerLeftItem.setOnClickListener(this.clickListener);
		centerLeftItem.setTag(2);
		centerLeftItem.setOnLongClickListener(this.longClickListener);
		centerUpItem = (MenuViewItem) localView.findViewById(R.id.center_up);
		centerUpItem.setOnClickListener(this.clickListener);
		centerUpItem.setTag(3);
		centerUpItem.setOnLongClickListener(this.longClickListener);
		centerRightItem = (MenuViewItem) localView.findViewById(R.id.center_right);
		centerRightItem.setOnClickListener(this.clickListener);
		centerRightItem.setTag(4);
		centerRightItem.setOnLongClickListener(this.longClickListener);
		centerDownItem = (MenuViewItem) localView.findViewById(R.id.center_down);
		centerDownItem.setOnClickListener(this.clickListener);
		centerDownItem.setTag(5);
		centerDownItem.setOnLongClickListener(this.longClickListener);
		centerItem = (MenuViewItem) localView.findViewById(R.id.center_center);
		centerItem.setOnClickListener(this.clickListener);
		centerItem.setTag(6);
		centerItem.setOnLongClickListener(this.longClickListener);
		leftVoiceUpButton = (ImageButton) localView.findViewById(R.id.tvleft_voice_up);
		leftVoiceUpButton.setOnClickListener(this.clickListener);
		leftVoiceUpButton.setTag(7);
		leftVoiceUpButton.setOnLongClickListener(this.longClickListener);
		leftVoiceDownButton = (ImageButton) localView.findViewById(R.id.tvleft_voice_down);
		leftVoiceDownButton.setOnClickListener(this.clickListener);
		leftVoiceDownButton.setTag(8);
		leftVoiceDownButton.setOnLongClickListener(this.longClickListener);
		avButton = (Button) localView.findViewById(R.id.tv_avtv);
		avButton.setOnClickListener(this.clickListener);
		avButton.setTag(9);
		avButton.setOnLongClickListener(this.longClickListener);
		backButton = (Button) localView.findViewById(R.id.tv_back);
		backButton.setOnClickListener(this.clickListener);
		backButton.setTag(10);
		backButton.setOnLongClickListener(this.longClickListener);
		menuButton = (Button) localView.findViewById(R.id.tv_menu);
		menuButton.setOnClickListener(this.clickListener);
		menuButton.setTag(11);
		menuButton.setOnLongClickListener(this.longClickListener);
		mainButton = (Button) localView.findViewById(R.id.tv_main);
		mainButton.setOnClickListener(this.clickListener);
		mainButton.setTag(12);
		mainButton.setOnLongClickListener(this.longClickListener);
		rightVoiceUpButton = (ImageButton) localView.findViewById(R.id.tvright_voice_up);
		rightVoiceUpButton.setOnClickListener(this.clickListener);
		rightVoiceUpButton.setTag(13);
		rightVoiceUpButton.setOnLongClickListener(this.longClickListener);
		rightVoiceDownButton = (ImageButton) localView.findViewById(R.id.tvright_voice_down);
		rightVoiceDownButton.setOnClickListener(this.clickListener);
		rightVoiceDownButton.setTag(14);
		rightVoiceDownButton.setOnLongClickListener(this.longClickListener);
		channelButton = (Button) localView.findViewById(R.id.dvb_voice_channel);
		channelButton.setOnClickListener(this.clickListener);
		channelButton.setTag(15);
		channelButton.setOnLongClickListener(this.longClickListener);
		settingButton = (Button) localView.findViewById(R.id.dvb_setting);
		settingButton.setOnClickListener(this.clickListener);
		settingButton.setTag(16);
		settingButton.setOnLongClickListener(this.longClickListener);
		customize1Button = (Button) localView.findViewById(R.id.dvb_coutmize1);
		customize1Button.setOnClickListener(this.clickListener);
		customize1Button.setTag(17);
		customize1Button.setOnLongClickListener(this.longClickListener);
		customize2Button = (Button) localView.findViewById(R.id.dvb_coutmize2);
		customize2Button.setOnClickListener(this.clickListener);
		customize2Button.setTag(18);
		customize2Button.setOnLongClickListener(this.longClickListener);
		updateButtonStates();
		return localView;
	}

	/**
	 * Unlike showWaitingDialog, this dialog has an exit button handled by DvbDismissListener,
	 * which receives this fragment.
	 */
	public void showLearningDialog() {
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setMessage(getActivity().getString(
				R.string.learning));
		progressDialog.setButton(getActivity().getString(
				R.string.exit), new DvbDismissListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * For example, if the network-kind nibble is 1, sendMode becomes 6; if it is 2, the mode
	 * stored for deviceId is used. The target MAC is looked up from deviceId, and
	 * ListDeviceActivity.macAddress is passed as the last argument.
	 */
	public void sendCommand(byte command) {
		this.deviceType = ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(this.context));
		if (this.deviceType != 2) {
			this.sendMode = 6;
		} else {
			this.sendMode = this.database.getNetKindByMac(this.deviceId);
		}
		IrMainActivity.connection.sendLearningCommand(this.database.getMacByString(this.deviceId), command,
				(byte) 0, this.sendMode, ListDeviceActivity.macAddress);
	}

	public void log(String msg) {
		Log.d("IRSWITCH", msg);
	}

	/**
	 * Reads byte 3, and on some replies byte 0, so the array must hold at least 4 bytes. A value
	 * of 0x21 saves the learned code for currentIndex with flag 1 and redraws the keys. A value of
	 * 0x25 changes nothing. Any other value stores a network kind of 6 when byte 0 is -52, and 5
	 * otherwise. Every path ends by clearing the dialog and timer.
	 */
	public void onResponse(byte[] response) {
		if (response[3] == 0x21) {
			learnedCodes[currentIndex] = learnedCode;
			learnedFlags[currentIndex] = 1;
			learnedIndexes[currentIndex] = currentIndex;
			database.setLearningSlot(tableName, (byte) 1, deviceName, currentIndex,
					learnedCode);
			updateButtonStates();
		} else if (response[3] != 0x25) {
			if (response[0] == -52) {
				this.replyCode = 6;
			} else {
				this.replyCode = 5;
			}
			this.database.setNetKind(this.deviceId, (byte) replyCode);
		}
		clearPendingTasks();
	}

	/**
	 * Sends the learned key (emit) once immediately. DvbRepeatTask then runs 3 s later and every 3 s
	 * after that, until clearPendingTasks cancels it.
	 */
	public void startRepeat(byte command) {
		// Same mode choice as sendCommand, made again on each press.
		deviceType = ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(context));
		if (deviceType != 2) {
			sendMode = 6;
		} else {
			sendMode = database.getNetKindByMac(deviceId);
		}
		this.command = command;
		// Reset before scheduling so the task counts repeats from zero for this press.
		repeatCount = 0;
		// Fresh Timer and task objects are created for each press. The fields hold only the latest
		// pair, which is what clearPendingTasks cancels.
		repeatTimer = new Timer();
		repeatTask = new DvbRepeatTask(this);
		// Uses sendLearnCommand rather than the sendLearningCommand used by sendCommand, with the
		// command byte taken from the field.
		IrMainActivity.connection.sendLearnCommand(this.database.getMacByString(this.deviceId),
				(byte) this.command, (byte) 0, this.sendMode,
				ListDeviceActivity.macAddress);
		repeatTimer.schedule(repeatTask, 3000L, 3000L);
	}

	/**
	 * Makes sure the table exists, then reads every row for deviceName. Columns are read by
	 * position: 0 code, 1 flag, 2 name, 3 slot, 4 value, 5 type. The query uses the tableName
	 * field, which is also the value onCreateView passes in.
	 */
	public void loadLearnedKeys(String table) {
		database.createLearningTable(table);
		try {
			// A table name cannot be a bound parameter, so it is formatted into the SQL inside
			// quotes, while deviceName is bound. Locale.US keeps the formatting independent of the
			// device locale.
			String sql = String.format(Locale.US,
					"select * from '%s' where devicename = ?", tableName);
			database.cursor = database.database.rawQuery(sql, new String[] { deviceName });
			while (database.cursor.moveToNext()) {
				int code = database.cursor.getInt(0);
				int flag = database.cursor.getInt(1);
				String name = database.cursor.getString(2);
				int index = database.cursor.getInt(3);
				String value = database.cursor.getString(4);
				int type = database.cursor.getInt(5);
				// The slot column is used as the array index. A later row with the same slot
				// overwrites an earlier one. A slot outside 0 to 18 throws, and the catch absorbs
				// it, so earlier rows stay loaded and the remaining rows are skipped.
				learnedCodes[index] = code;
				learnedFlags[index] = flag;
				learnedNames[index] = name;
				learnedIndexes[index] = index;
				learnedValues[index] = value;
				learnedTypes[index] = type;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		// Placed after the try, so the database is closed whether or not reading failed.
		database.closeDatabase();
	}

}
