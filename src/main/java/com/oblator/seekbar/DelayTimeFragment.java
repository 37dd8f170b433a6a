/*
 * Shows and sets a device's delay time, from 0 to 240 minutes, using up, down and switch buttons
 * and a timer-driven exchange of commands. scheduleQuery sends a query that DelayHandler repeats
 * every 1.5 s. sendAndShowWait sends the set value and repeats it the same way while a wait dialog
 * is shown. onReply takes the device's answer, ends the retries and starts a one-minute local
 * countdown. Timers run on their own threads and hand work back through handler messages, so the
 * shared fields are package-private for the helper classes.
 */
package com.oblator.seekbar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class DelayTimeFragment extends Fragment {

	private Context context;

	private String deviceId;
	int kind;

	private ProgressDialog progressDialog = null;
	private TextView timeText;
	private ImageButton downButton, upButton, switchButton;

	/**
	 * queryTimer drives the 1.5 s resends and minuteTimer drives the one-minute countdown;
	 * cancelTimers stops and clears both.
	 */
	Timer queryTimer, minuteTimer;
	private TimerTask queryTask;
	private int connectionType;
	/**
	 * Sent with every command; sendQuery and sendSetCommand set it from the connection type, and
	 * DelayHandler forces it to 6 after repeated tries.
	 */
	int netKind;
	/**
	 * Counts the handler's resends since the last query or set; sendQuery and sendSetCommand reset
	 * it to 0.
	 */
	int sendCount;
	int delayMinutes;
	int secondaryValue;
	boolean enabled;
	byte[] deviceBytes;
	private SmartQlinkerDatabase deviceManager = SmartQlinkerDatabase
			.getInstance();

	/**
	 * Takes the context and device id through this constructor rather than through arguments,
	 * which is what the ValidFragment suppression covers.
	 */
	public DelayTimeFragment(Context context, String deviceId, int kind) {
		this.context = context;
		this.deviceId = deviceId;
		this.kind = kind;

	}

	/**
	 * Handler() binds to the looper of the thread that builds the fragment; DelayHandler touches
	 * views, so that thread has to be the main one.
	 */
	Handler handler = new DelayHandler(this);
	private View.OnClickListener clickListener = new DelayClickListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.delay_time, container, false);

		timeText = (TextView) rootView.findViewById(R.id.delaytime_time);
		downButton = (ImageButton) rootView.findViewById(R.id.delaytime_down);
		upButton = (ImageButton) rootView.findViewById(R.id.delaytime_up);
		switchButton = (ImageButton) rootView
				.findViewById(R.id.delaytime_switch);

		downButton.setOnClickListener(clickListener);
		upButton.setOnClickListener(clickListener);
		switchButton.setOnClickListener(clickListener);

		// showWaitDialog later replaces this dialog; onReply ignores replies only while
		// progressDialog is null.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.waiting));

		// Converts the string id to the byte form the commands take; this has to happen before any
		// send.
		deviceBytes = deviceManager.getMacByString(deviceId);
		updateDisplay();

		return rootView;
	}

	final void updateDisplay() {
		// Wraps out-of-range values: below 0 becomes 240 and above 240 becomes 0, so up from 240
		// shows 00:00.
		if (delayMinutes < 0)
			delayMinutes = 240;
		if (delayMinutes > 240)
			delayMinutes = 0;

		// enabled always mirrors a non-zero delay, whatever the switch set earlier.
		if (delayMinutes == 0)
			enabled = false;
		else
			enabled = true;
		updateSwitchImage(enabled);
		// For example, 135 minutes gives hour 2 and min 15, shown as 02:15.
		int hour = delayMinutes / 60, min = delayMinutes % 60;
		String strTime = String.format(Locale.US, "%02d:%02d", hour, min);
		timeText.setText(strTime);
	}

	private void startMinuteTimer() {
		minuteTimer = new Timer();
		// The first tick comes after a full minute, then one every minute.
		minuteTimer.schedule(new DelayCountdownTask(this), 60000, 60000);
	}

	private void logDebug(String msg) {
		Log.d("IRSWITCH", msg);
	}

	private void updateSwitchImage(boolean enabled) {
		if (enabled)
			switchButton.setImageResource(R.drawable.onn);
		else
			switchButton.setImageResource(R.drawable.offf);
	}

	public void showWaitDialog() {
		progressDialog = new ProgressDialog(context);

		progressDialog
				.setMessage(DelayTimeFragment.this.getActivity().getString(
						R.string.waiting));
		progressDialog.show();
	}

	/**
	 * Sends one search command at once; the retries come from startSendTimer through DelayHandler.
	 * Only connection type 2 looks up the stored netKind for this device, and any other type uses
	 * 6.
	 */
	public void sendQuery() {
		sendCount = 0;
		connectionType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));
		if (connectionType != 2)
			netKind = 6;
		else
			netKind = deviceManager.getNetKindByMac(deviceId);
		logDebug("chaxun:" + deviceId + " kind:" + kind + " netkind:" + netKind);
		DelayMainActivity.connection.sendSearchCommand(deviceBytes, (byte) kind,
				(byte) 0xa2, netKind, ListDeviceActivity.macAddress);
	}

	/**
	 * Starts the 1.5 s resend timer and then sends delayMinutes as a byte (0..240 fits unsigned),
	 * so the device gets the value again until cancelTimers runs.
	 */
	public void sendSetCommand() {
		sendCount = 0;
		connectionType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));
		if (connectionType != 2)
			netKind = 6;
		else
			netKind = deviceManager.getNetKindByMac(deviceId);
		queryTimer = new Timer();
		queryTask = new DelayQueryTask(this);
		queryTimer.schedule(queryTask, 1500, 1500);
		DelayMainActivity.connection.sendRemoteCommand(deviceBytes, (byte) kind,
				(byte)delayMinutes, (byte) 0xa2, (byte)secondaryValue, 
				netKind, ListDeviceActivity.macAddress);
	}
	
	/**
	 * Runs DelayStartTask once, 100 ms from now, on a new Timer thread.
	 */
	public void scheduleQuery(){
		new Timer().schedule(new DelayStartTask(this), 100);
	}
	
	public void startSendTimer() {
		queryTimer = new Timer();
		queryTimer.schedule(new DelayRepeatTask(this), 1500, 1500);
	}
	
	/**
	 * Clears the dialog, the resend timer and task, and the countdown; afterwards progressDialog
	 * is null, so onReply ignores late replies.
	 */
	public void cancelTimers(){
		if (progressDialog != null) {
			 progressDialog.dismiss();
			 progressDialog = null;
		}
		if (queryTimer != null) {
			 queryTimer.cancel();
			 queryTimer = null;
		}
		if (queryTask != null) {
			 queryTask.cancel();
			 queryTask = null;
		}
		if(minuteTimer != null){
			minuteTimer.cancel();
			minuteTimer = null;
		}
	}
	
	/**
	 * The dialog appears right after the first send; the first resend follows 1.5 s later.
	 */
	public void sendAndShowWait(){
		sendSetCommand();
		showWaitDialog();
	}
	
	public void onReply(byte[] data){
		if(progressDialog == null)
			return;
		// Stops the retries and any old countdown before the reported value replaces delayMinutes.
		cancelTimers();
		// minutes are sent as an unsigned byte (0..240)
		delayMinutes = data[14] & 0xFF;
		updateDisplay();
		// The local countdown starts only from a running delay the device reported.
		if (delayMinutes != 0)
			startMinuteTimer();
	}
}
