/*
 * Shows and sets a device's delay timer: a circular seek bar of 0 to 240 minutes, plus/minus
 * buttons, and up to three switch buttons labelled from the database. On creation it schedules a
 * query. Sending a delay starts a status poll on a timer, and onDelayResponse loads the device's
 * reply into the display and the switch states. Commands go through DelayMainActivity's static
 * connection, and stopTasks ends the poll and tick timers and the wait dialog.
 */
package com.oblator.seekbar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class DelayOperationFragment extends Fragment implements Resettable {
	private Context context;
	private int netType;
	CirculeSeekBar seekBar;
	TextView centerText;
	EditText adjustEdit;
	private ImageButton decreaseButton;
	private ImageButton addButton;
	ImageButton switch1Button;
	boolean switch1On;
	ImageButton switch2Button;
	boolean switch2On;
	ImageButton switch3Button;
	boolean switch3On;
	private TextView light1Text;
	private TextView light2Text;
	private TextView light3Text;
	private View view2;
	private View view3;

	ProgressDialog progressDialog = null;
	/**
	 * One value drives the seek bar, the center label and the edit box through refreshDisplay.
	 */
	int delayMinutes;
	byte[] deviceAddress;
	int deviceKind;
	/**
	 * Bit mask as read in onDelayResponse: bit 0 is switch 1, bit 1 is switch 2, bit 2 is switch
	 * 3.
	 */
	int switchState;
	int netKind;
	int sendStep;

	private String deviceMac;

	public DelayOperationFragment(Context c, String devicemac, int devicekind) {
		this.context = c;
		this.deviceMac = devicemac;
		this.deviceKind = devicekind;
	}

	private SmartQlinkerDatabase deviceManager = SmartQlinkerDatabase
			.getInstance();

	@SuppressLint("HandlerLeak")
	Handler handler = new OperationHandler(this);
	private TimerTask refreshTask;
	Timer tickTimer;
	Timer pollTimer;

	final void refreshDisplay() {
		seekBar.setProgress(delayMinutes);
		centerText.setText(delayMinutes + " m");
		adjustEdit.setText(String.valueOf(delayMinutes));
	}

	/**
	 * Fires first after 60 s and then every 60 s; the timer is kept in tickTimer so stopTasks can
	 * cancel it.
	 */
	private void startTick() {

		tickTimer = new Timer();
		tickTimer.schedule(new OperationCountdownTask(this), 60000, 60000);

	}

	void log(String s) {
		Log.d("IRSWITCH", s);
	}

	/**
	 * Sends before the dialog appears. A non-null dialog is what lets onDelayResponse act on the
	 * reply.
	 */
	public void submitDelay() {
		delayMinutes = seekBar.getProgress();
		sendDelay();
		showWaitDialog();
	}

	public void showWaitDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getActivity().getString(
				R.string.waiting));
		progressDialog.show();
	}

	public void queryDelay() {
		sendStep = 0;
		netType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));

		// netKind is fixed at 6 unless the nibble value of the network kind is 2, in which case it
		// comes from the database for this MAC.
		if (netType != 2) {
			netKind = 6;
		} else {
			netKind = deviceManager.getNetKindByMac(deviceMac);
		}
		log("chaxun:" + deviceMac + " kind:" + deviceKind + " netkind:"
				+ netKind);
		DelayMainActivity.connection.sendSearchCommand(deviceAddress,
				(byte) deviceKind, (byte) -95,
				netKind, ListDeviceActivity.macAddress);
	}

	public void sendDelay() {
		sendStep = 0;
		netType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));
		if (netType != 2) {
			netKind = 6;
		} else {
			netKind = deviceManager.getNetKindByMac(deviceMac);
		}
		// Cancels any earlier poll so this method keeps a single one; OperationStatusTask then
		// fires every 1.5 s after a 1.5 s wait.
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		pollTimer = new Timer();
		refreshTask = new OperationStatusTask(this);
		pollTimer.schedule(refreshTask, 1500, 1500);
		// delayMinutes is cast to a byte, so values above 127 wrap: 200 is sent as -56, which
		// onDelayResponse turns back into 200.
		DelayMainActivity.connection.sendRemoteCommand(deviceAddress,
				(byte) deviceKind, (byte) delayMinutes,
				(byte) -95, (byte) switchState, netKind,
				ListDeviceActivity.macAddress);

	}

	public void scheduleQuery() {
		Timer timer = new Timer();
		timer.schedule(new OperationStartTask(this), 100);
	}

	/**
	 * Kept in pollTimer so stopTasks cancels it; it repeats every 1.5 s after a 1.5 s wait.
	 */
	public void startPoll() {
		pollTimer = new Timer();
		pollTimer.schedule(new OperationRepeatTask(this), 1500, 1500);
	}

	public void stopTasks() {
		// Nulling progressDialog here makes onDelayResponse ignore later replies until a new
		// dialog is shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		if (this.refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		if (tickTimer != null) {
			tickTimer.cancel();
			tickTimer = null;
		}
	}

	private OnClickListener clickListener = new OperationClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.delay_operation, container, false);

		seekBar = (CirculeSeekBar) v.findViewById(R.id.circle_seekbar);
		seekBar.setProgressMax(240);
		seekBar.setProgressWidth(50);
		seekBar.setProgressBackgroundColor(0xdddddddd);
		seekBar.setProgress(delayMinutes);
		seekBar.setProgressFrontColor(0xffff0000);
		seekBar.setRotation(-90);
		seekBar.setListener(this);

		centerText = (TextView) v.findViewById(R.id.center_txt);
		adjustEdit = (EditText) v.findViewById(R.id.delay_ajust_edit);
		decreaseButton = (ImageButton) v
				.findViewById(R.id.delay_ajust_decrease);
		addButton = (ImageButton) v.findViewById(R.id.delay_ajust_add);
		decreaseButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		switch1Button = (ImageButton) v.findViewById(R.id.delay_switch1);
		switch2Button = (ImageButton) v.findViewById(R.id.delay_switch2);
		switch3Button = (ImageButton) v.findViewById(R.id.delay_switch3);

		switch1Button.setOnClickListener(clickListener);
		switch2Button.setOnClickListener(clickListener);
		switch3Button.setOnClickListener(clickListener);

		centerText.setText(delayMinutes + " m");

		light1Text = (TextView) v.findViewById(R.id.delay_light1);
		light2Text = (TextView) v.findViewById(R.id.delay_light2);
		light3Text = (TextView) v.findViewById(R.id.delay_light3);
		view2 = (View) v.findViewById(R.id.delay_view2);
		view3 = (View) v.findViewById(R.id.delay_view3);
		light1Text.setText(deviceManager.getName1(deviceMac));
		light2Text.setText(deviceManager.getName2(deviceMac));
		light3Text.setText(deviceManager.getName3(deviceMac));

		// Labels depend on kind. Kinds 7, 1 and 31 show only the first row, labelled with name 2.
		// Kind 2 shows two rows, labelled with names 1 and 3. Any other kind keeps all three
		// names. INVISIBLE hides a row but keeps its space.
		if (deviceKind == 7) {
			light1Text.setText(deviceManager.getName2(deviceMac));
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.INVISIBLE);
		} else if (deviceKind == 1
				|| deviceKind == 31) {
			light1Text.setText(deviceManager.getName2(deviceMac));
			view2.setVisibility(View.INVISIBLE);
			view3.setVisibility(View.INVISIBLE);

		} else if (deviceKind == 2) {
			light1Text.setText(deviceManager.getName1(deviceMac));
			light2Text.setText(deviceManager.getName3(deviceMac));
			view3.setVisibility(View.INVISIBLE);

		}

		// Set before the scheduled query runs, since queryDelay and sendDelay send to
		// deviceAddress.
		this.deviceAddress = deviceManager.getMacByString(deviceMac);

		scheduleQuery();

		return v;
	}

	@Override
	public void reset() {
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);
	}

	/**
	 * The packet needs at least 16 bytes: byte 14 is the delay and byte 15 is the switch mask.
	 * Replies that arrive while progressDialog is null are dropped.
	 */
	public void onDelayResponse(byte[] packet) {
		if (progressDialog != null) {
			// Runs first: it cancels the old tickTimer before startTick may make a new one, and
			// clears the dialog so a duplicate reply is ignored.
			stopTasks();
			// Reads the byte as unsigned: -16 becomes 256 - 16 = 240.
			if (packet[14] < 0) {
				delayMinutes = 256 + packet[14];
			} else {
				delayMinutes = packet[14];
			}

			log("delaytime = " + packet[14] + " " + delayMinutes);

			// After the conversion, values 241 to 255 are the ones reset to 0 here.
			if (delayMinutes > 240 || delayMinutes < 0) {
				delayMinutes = 0;
			}

			this.switchState = packet[15];
			refreshDisplay();

			// A nonzero delay starts the minute countdown and shows each switch from the mask;
			// e.g. mask 5 turns switches 1 and 3 on and switch 2 off. A zero delay shows all three
			// off.
			if (delayMinutes != 0) {

				startTick();
				if ((switchState & 0x1) != 0) {
					this.switch1Button
							.setImageResource(R.drawable.on);
					switch1On = true;
				} else {
					this.switch1Button
							.setImageResource(R.drawable.off);
					switch1On = false;
				}

				if ((switchState & 0x2) != 0) {
					this.switch2Button
							.setImageResource(R.drawable.on);
					switch2On = true;
				} else {
					this.switch2Button
							.setImageResource(R.drawable.off);
					switch2On = false;
				}

				if ((switchState & 0x4) != 0) {
					this.switch3Button
							.setImageResource(R.drawable.on);
					switch3On = true;
				} else {
					this.switch3Button
							.setImageResource(R.drawable.off);
					switch3On = false;
				}

			} else {
				switch1Button
						.setImageResource(R.drawable.off);

				switch2Button
						.setImageResource(R.drawable.off);
				switch3Button
						.setImageResource(R.drawable.off);
				switch1On = false;
				switch2On = false;
				switch3On = false;
			}
		}

	}

}
