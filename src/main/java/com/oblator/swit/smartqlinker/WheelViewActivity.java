/*
 * Edits one stored schedule slot of a networked device. onCreate reads the device kind, MAC, names
 * and the packed schedule bytes from the launching Intent, copies the three bytes of the chosen
 * slot into settings, and decodes them into power, repeat days, hour, minute and alarm flags.
 * setupSetTimeView then binds the layout picked for that kind: the enable checkbox, the repeat
 * text, the switch icons and two cyclic hour and minute wheels, with clicks wired to listener
 * classes that receive this activity. A background thread posts message 13 to handler once a
 * second while running is true, and updateClock formats the current time into the page's time
 * line. The repeat-day and alarm dialogs share dayEnabled and alarmFlags with those listeners, and
 * sendTimeData pushes a buffer over the DeviceConnection opened in onCreate, which exitPage or
 * onDestroy stops.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Implements Runnable only for the clock tick loop in run(), which onCreate starts once on a new
 * Thread.
 */
public class WheelViewActivity extends Activity implements Runnable {

	CheckBox enableCheckBox;

	TextView repeatText;
	ProgressDialog waitDialog;

	Vibrator vibrator;

	/**
	 * Seconds from the last updateClock call; timeFields has no slot for seconds, so it is kept
	 * here.
	 */
	private byte second;//current second
	/**
	 * Two-digit text pieces built by updateClock for the current-time line.
	 */
	private String hourText;
	private String minuteText;
	private String secondText;
	/**
	 * Network kind from the Intent, defaulting to 5; sendTimeData maps 5 to port 8866 and rewrites
	 * any other value to 6 with port 80.
	 */
	private byte netKind;
	private TextView titleText;
	/**
	 * Set by sendTimeData to 8866 or 80 just before a send.
	 */
	private int port;
	/**
	 * Full year from loadCurrentDate; timeFields[0] keeps only year % 2000.
	 */
	private int year;
	private TextView currentTimeText;

	private TextView weekText1;  //monday name of week day
	ImageView weekEnableIcon1;  //monday enable flag

	private TextView weekText2;  //tuesday name
	ImageView weekEnableIcon2;  //tuesday enable flag

	private TextView weekText3;  //wednesday name
	ImageView weekEnableIcon3;  //wednesday enable flag

	private TextView weekText4;  //thursday name
	ImageView weekEnableIcon4;  //thursday enable flag

	private TextView weekText5;  //friday name
	ImageView weekEnableIcon5;  //friday enable flag

	private TextView weekText6;  //saturday name
	ImageView weekEnableIcon6;  //saturday enable flag

	private TextView weekText7;  //sunday name
	ImageView weekEnableIcon7;  //sunday enable flag

	ImageView homeAlarmIcon;   //at home alarm flag
	ImageView outAlarmIcon;  //out alarm flag
	ImageView noAlarmIcon;   //no alarm flag

	/**
	 * Bound only by the indoor-unit branch, together with doKindText, to show the current alarm
	 * kind.
	 */
	ImageView doKindImage;
	TextView doKindText;
	/**
	 * Index 0 is Monday through index 6 Sunday, matching repeatMask bits 0x01 up to 0x40.
	 * Time.weekDay, used by weekdayName, counts from Sunday instead.
	 */
	boolean[] dayEnabled = new boolean[]{false, false, false, false, false, false, false}; //enabled week days
	/**
	 * Slot index from the Intent; slot n occupies timeData bytes n*3 to n*3+2.
	 */
	int settimeId = 0;

	WheelView hourWheel = null;
	WheelView minuteWheel = null;
	/**
	 * Literal defaults only; showWeekDialog overwrites all seven entries from string resources
	 * before they are shown.
	 */
	private String[] weekNames = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	/**
	 * Cleared by exitPage or onDestroy; run() checks it only between one-second sleeps, so the tick thread can
	 * post one more message after exit.
	 */
	private boolean running = true;
	/**
	 * Result of ListDeviceActivity.networkKind; zero leaves connection null, so sendTimeData only
	 * shows a toast.
	 */
	private byte connectKind = 0;
	DeviceConnection connection = null;
	/**
	 * Replaced by the Intent's mac array in onCreate; the heater branch of saveTimeSetting builds
	 * a separate local array instead of touching this one.
	 */
	private byte[] mac = new byte[6];
	private String deviceName = null;
	/**
	 * Always replaced in onCreate, where a missing extra gives 3, not this 4.
	 */
	private byte deviceKind = 4;
	/**
	 * Packed schedule table with three bytes per slot; the 12-byte default is replaced by the
	 * Intent's array in onCreate.
	 */
	byte[] timeData = new byte[12];

	/**
	 * Copy of the current slot: [0] holds day bits 0x01..0x40 plus the power bit 0x80, [1] holds
	 * the hour in its low five bits and the alarm bits 0x20, 0x40 and 0x80, [2] holds the minute.
	 */
	private byte[] settings = new byte[3];
	private String[] names = new String[3];
	/**
	 * Rebuilt from dayEnabled by getRepeatText, which sets or clears only bits 0x01..0x40;
	 * packTime and saveTimeSetting write it as the slot's first byte.
	 */
	byte repeatMask = 0;
	byte hour = 0;
	byte minute = 0;
	/**
	 * Current date and time as bytes: [0] year modulo 2000, [1] month 1..12, [2] day of month, [3]
	 * hour, [4] minute, [5] weekday with 0 for Sunday.
	 */
	byte[] timeFields = new byte[6];
	/**
	 * Computed once in loadCurrentDate, so updateClock keeps showing the weekday from when the
	 * page was created.
	 */
	private String weekdayText = null;
	/**
	 * [0] out alarm (bit 0x20), [1] at-home alarm (bit 0x40), [2] no alarm. The indoor-unit view
	 * sets exactly one true, while the switch views set each entry on its own from its bit.
	 */
	boolean[] alarmFlags = new boolean[]{false, false, false};
	/**
	 * Shared by updateClock and loadCurrentDate; each setToNow call overwrites it.
	 */
	Time time = new Time();
	private SmartQlinkerDatabase deviceManager = SmartQlinkerDatabase.getInstance();

	/**
	 * True while the progress dialog from showWaitDialog is up, so exitPage knows to dismiss it.
	 */
	boolean waitShowing = false;
	private boolean vibrateEnabled = true;

	/**
	 * Set by sendTimeData before it checks for a connection, so it is true even when nothing was
	 * sent.
	 */
	boolean ready = false;
	/**
	 * Receives the once-a-second tick from run() and is also passed to the DeviceConnection built
	 * in onCreate.
	 */
	public MessageHandler handler = new MessageHandler(this);

	/**
	 * One key listener shared by the alarm and week dialogs.
	 */
	private DialogInterface.OnKeyListener keyListener = new AlarmDialogKeyListener(this);

	private DialogInterface.OnClickListener alarmOkListener = new AlarmDialogOkListener(this);
	private DialogInterface.OnClickListener weekOkListener = new WeekDialogOkListener(this);

	/**
	 * Rebuilds repeatMask from dayEnabled and returns the matching day names joined by spaces.
	 * Each enabled day ORs in its bit and each disabled day ANDs with the complement, so only that
	 * day's bit changes. Example: Monday and Friday enabled gives repeatMask 0x11 and the monday
	 * and friday strings separated by a space; only Tuesday gives 0x02 and a text starting with a
	 * space, since only Monday is appended without one.
	 */
	final String getRepeatText() {
		boolean v = false;
		StringBuffer repeat = new StringBuffer();
		if (dayEnabled[0]) {
			v = true;
			repeatMask |= (byte) 0x01;
			repeat.append(getString(R.string.monday));
		} else {
			repeatMask &= (byte) 0xFE;
		}
		if (dayEnabled[1]) {
			v = true;
			repeatMask |= (byte) 0x02;
			repeat.append(" " + getString(R.string.tuesday));
		} else {
			repeatMask &= (byte) 0xFD;
		}
		if (dayEnabled[2]) {
			v = true;
			repeatMask |= (byte) 0x04;
			repeat.append(" " + getString(R.string.wednesday));
		} else {
			repeatMask &= (byte) 0xFB;
		}
		if (dayEnabled[3]) {
			v = true;
			repeatMask |= (byte) 0x08;
			repeat.append(" " + getString(R.string.thursday));
		} else {
			repeatMask &= (byte) 0xF7;
		}
		if (dayEnabled[4]) {
			v = true;
			repeatMask |= (byte) 0x10;
			repeat.append(" " + getString(R.string.friday));
		} else {
			repeatMask &= (byte) 0xEF;
		}
		if (dayEnabled[5]) {
			v = true;
			repeatMask |= (byte) 0x20;
			repeat.append(" " + getString(R.string.saturday));
		} else {
			repeatMask &= (byte) 0xDF;
		}
		if (dayEnabled[6]) {
			v = true;
			repeatMask |= (byte) 0x40;
			repeat.append(" " + getString(R.string.sunday));
		} else {
			repeatMask &= (byte) 0xBF;
		}
		// v records whether any day matched; with none, the no-repeat string is the whole result.
		if (!v) {
			repeat.append(getString(R.string.repeatno));
		}
		return repeat.toString();
	}


	/**
	 * Sets dayEnabled entries for bits 0x01..0x40 of the mask but never clears one, so it mirrors
	 * the mask only while dayEnabled is all false, as on the call from setupSetTimeView. Bit 0x80
	 * is not examined. Example: 0x85 enables Monday and Wednesday.
	 */
	private void setRepeatDays(byte repeatMask) {
		if ((repeatMask & (byte) 0x01) > 0) {
			dayEnabled[0] = true;
		}
		if ((repeatMask & (byte) 0x02) > 0) {
			dayEnabled[1] = true;
		}
		if ((repeatMask & (byte) 0x04) > 0) {
			dayEnabled[2] = true;
		}
		if ((repeatMask & (byte) 0x08) > 0) {
			dayEnabled[3] = true;
		}
		if ((repeatMask & (byte) 0x10) > 0) {
			dayEnabled[4] = true;
		}
		if ((repeatMask & (byte) 0x20) > 0) {
			dayEnabled[5] = true;
		}
		if ((repeatMask & (byte) 0x40) > 0) {
			dayEnabled[6] = true;
		}
	}

	/**
	 * Binds views from the layout onCreate chose for the same kind, so viewId must match that
	 * kind. Kinds 7 and 14 bind identical views and listeners; 4 and 16 share views but attach
	 * different listener classes. A kind with no branch binds nothing, leaving enableCheckBox, the
	 * wheels and currentTimeText null.
	 */
	private void setupSetTimeView(int viewId, byte repeatMask, String[] names) {
		if (viewId == 9) { //indoor unit
			enableCheckBox = (CheckBox) findViewById(R.id.shineiji_settime_enable_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			// Passes the parameter, which is settings[0], not the field; getRepeatText on the
			// following lines then rebuilds the field repeatMask from the days just set.
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.shineiji_settime_repeat_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.shineiji_settime_title);
			titleText.setText(R.string.settimeui);

			currentTimeText = (TextView) findViewById(R.id.shineiji_settime_current_time);

			TextView deviceNameText1 = (TextView) findViewById(R.id.shineiji_settime_device_textview1);

			// The settimeoperation string becomes part of the format itself, so a percent sign in
			// that resource would be read as a format specifier; names[0] fills the %s.
			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[0]));

			doKindText = (TextView) findViewById(R.id.shineiji_settime_dokind_text);
			doKindImage = (ImageView) findViewById(R.id.shineiji_settime_dokind_image);

			//set device alarm kind click listener
			doKindImage.setOnClickListener(new AlarmLabelClickListener(this));

			// alarmKindOf tests bit 0x20 before 0x40, so a byte with both set shows the out alarm,
			// and the three flags are set one-hot for showAlarmDialog. Example: settings[1] of
			// 0x55 has bit 0x40 but not 0x20, giving the at-home alarm and hour 21.
			if (alarmKindOf(settings[1]) == (byte) 1) {
				doKindText.setText(R.string.out_alarm_name);
				doKindImage.setImageResource(R.drawable.out_alarm);

				alarmFlags[0] = true;
				alarmFlags[1] = false;
				alarmFlags[2] = false;
			} else if (alarmKindOf(settings[1]) == (byte) 2) {
				doKindText.setText(R.string.home_alarm_name);
				doKindImage.setImageResource(R.drawable.home_alarm);

				alarmFlags[0] = false;
				alarmFlags[1] = true;
				alarmFlags[2] = false;
			} else {
				doKindText.setText(R.string.no_alarm_name);
				doKindImage.setImageResource(R.drawable.no_alarm);

				alarmFlags[0] = false;
				alarmFlags[1] = false;
				alarmFlags[2] = true;
			}

			// Wheel setup is the same in every branch: five visible rows, labelled, cyclic, with
			// the decoded minute and hour used unchanged as item positions in the resource string
			// arrays.
			hourWheel = (WheelView) findViewById(R.id.shineiji_settime_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.shineiji_settime_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			// Save and cancel go to kind-specific listener classes that receive this activity.
			ImageButton okButton = (ImageButton) findViewById(R.id.shineiji_settime_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.shineiji_settime_cancel);

			okButton.setOnClickListener(new ShineijiSaveListener(this));

			cancelButton.setOnClickListener(new ShineijiCancelListener(this));

			// The whole repeat row and the whole enable row take the tap, not just the text or
			// checkbox inside them.
			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.shineiji_settime_repeat_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.shineiji_settime_enable_relativelayout);
			repeatRelativelayout.setOnClickListener(new ShineijiRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new ShineijiEnableClickListener(this));

		} else if (viewId == 3) {      //three-way light
			enableCheckBox = (CheckBox) findViewById(R.id.main_enable_settime_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.main_circle_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.main_settime_title_text);
			titleText.setText(getString(R.string.settimeoperation));

			currentTimeText = (TextView) findViewById(R.id.main_current_time);

			// Three switch buttons show bits 0x20, 0x40 and 0x80 of settings[1]; each parse call
			// also records its bit in alarmFlags.
			ImageButton cb1 = (ImageButton) findViewById(R.id.Light_switch1);
			ImageButton cb2 = (ImageButton) findViewById(R.id.Light_switch2);
			ImageButton cb3 = (ImageButton) findViewById(R.id.Light_switch3);

			TextView deviceNameText1 = (TextView) findViewById(R.id.main_device_settime_textView1);
			TextView deviceNameText2 = (TextView) findViewById(R.id.main_device_settime_textView2);
			TextView deviceNameText3 = (TextView) findViewById(R.id.main_device_settime_textView3);

			// Each label takes the name at the matching index, so the Intent's name array needs at
			// least three entries for this kind.
			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[0]));
			deviceNameText2.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[1]));
			deviceNameText3.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[2]));

			cb1.setOnClickListener(new MainSwitch1ClickListener(this, cb1));
			cb2.setOnClickListener(new MainSwitch2ClickListener(this, cb2));
			cb3.setOnClickListener(new MainSwitch3ClickListener(this, cb3));

			if (parseOutAlarm(settings[1])) {
				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}
			if (parseHomeAlarm(settings[1])) {
				cb2.setImageResource(R.drawable.on);
			} else {
				cb2.setImageResource(R.drawable.off);
			}
			// Unlike the other two tests, parseNoAlarm checks bit 0x80, the same bit isPowerOn
			// reads from the first byte.
			if (parseNoAlarm(settings[1])) {
				cb3.setImageResource(R.drawable.on);
			} else {
				cb3.setImageResource(R.drawable.off);
			}

			hourWheel = (WheelView) findViewById(R.id.clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));

			minuteWheel.setVisibleItems(5);                         // Minutes

			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);  // Hours
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel);

			okButton.setOnClickListener(new MainSaveListener(this));
			cancelButton.setOnClickListener(new WheelActionClickListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.main_week_repeat_item);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.main_enable_settime_item);
			repeatRelativelayout.setOnClickListener(new RepeatSetClickListener(this));
			enbleRelativelayout.setOnClickListener(new MainEnableClickListener(this));

		} else if (viewId == 2) {  //two-way light
			enableCheckBox = (CheckBox) findViewById(R.id.two_light_settime_enable_settime_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.two_light_settime_repeat_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.two_light_title);
			titleText.setText(getString(R.string.settimeoperation));

			currentTimeText = (TextView) findViewById(R.id.two_light_settime_current_time);

			ImageButton cb1 = (ImageButton) findViewById(R.id.two_light_settime_switch1);
			ImageButton cb2 = (ImageButton) findViewById(R.id.two_light_settime_switch2);

			TextView deviceNameText1 = (TextView) findViewById(R.id.two_light_settime_device_textView1);
			TextView deviceNameText2 = (TextView) findViewById(R.id.two_light_settime_device_textView2);

			// The two-way view labels its switches with names[0] and names[2], skipping names[1].
			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[0]));
			deviceNameText2.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[2]));

			cb1.setOnClickListener(new TwoLightSwitch1ClickListener(this, cb1));
			cb2.setOnClickListener(new TwoLightSwitch2ClickListener(this, cb2));

			// Only bits 0x20 and 0x40 are shown here, so alarmFlags[2] keeps whatever it held
			// before.
			if (parseOutAlarm(settings[1])) {
				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}
			if (parseHomeAlarm(settings[1])) {
				cb2.setImageResource(R.drawable.on);
			} else {
				cb2.setImageResource(R.drawable.off);
			}
			hourWheel = (WheelView) findViewById(R.id.two_light_settime_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.two_light_settime_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);           // Minutes
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);  // Hours
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);


			ImageButton okButton = (ImageButton) findViewById(R.id.two_light_settime_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.two_light_settime_cancel);

			okButton.setOnClickListener(new TwoLightSaveListener(this));
			cancelButton.setOnClickListener(new TwoLightCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.two_light_repeat_settime_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.two_light_enble_settime_relativelayout);
			repeatRelativelayout.setOnClickListener(new TwoLightRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new TwoLightEnableClickListener(this));

		} else if (viewId == 1
				|| viewId == 31) {   //single light
			enableCheckBox = (CheckBox) findViewById(R.id.one_light_enable_settime_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.one_light_repeat_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.one_light_title);
			titleText.setText(getString(R.string.settimeoperation));

			currentTimeText = (TextView) findViewById(R.id.one_light_current_time);

			ImageButton cb1 = (ImageButton) findViewById(R.id.one_light_switch1);
			TextView deviceNameText1 = (TextView) findViewById(R.id.one_light_device_textview1);

			// Single-switch kinds take their label from names[1].
			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[1]));

			cb1.setOnClickListener(new OneLightSwitchClickListener(this, cb1));

			if (parseOutAlarm(settings[1])) {
				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			hourWheel = (WheelView) findViewById(R.id.one_light_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.one_light_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);               // Minutes
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.one_light_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.one_light_cancel);

			okButton.setOnClickListener(new OneLightSaveListener(this));
			cancelButton.setOnClickListener(new OneLightCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.one_light_repeat_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.one_light_enble_settime_relativelayout);

			repeatRelativelayout.setOnClickListener(new OneLightRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new OneLightEnableClickListener(this));

		} else if (viewId == 7) {  // socket
			enableCheckBox = (CheckBox) findViewById(R.id.socket_enable_settime_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));

			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.socket_repeat_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.socket_title);
			titleText.setText(getString(R.string.settimeoperation));

			currentTimeText = (TextView) findViewById(R.id.socket_current_time);

			ImageButton cb1 = (ImageButton) findViewById(R.id.socket_switch1);
			TextView deviceNameText1 = (TextView) findViewById(R.id.socket_device_textview1);

			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[1]));

			cb1.setOnClickListener(new SocketSwitchClickListener(this, cb1));

			if (parseOutAlarm(settings[1])) {

				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			hourWheel = (WheelView) findViewById(R.id.socket_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.socket_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);                   // Minutes
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);  // Hours
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.socket_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.socket_cancel);
			okButton.setOnClickListener(new SocketSaveListener(this));
			cancelButton.setOnClickListener(new SocketCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.socket_repeat_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.socket_enble_relativelayout);
			repeatRelativelayout.setOnClickListener(new SocketRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new SocketEnableClickListener(this));

		} else if (viewId == 14) {

			// Kind 14 binds the same socket views and listeners as kind 7.
			enableCheckBox = (CheckBox) findViewById(R.id.socket_enable_settime_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.socket_repeat_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.socket_title);
			titleText.setText(getString(R.string.settimeoperation));
			currentTimeText = (TextView) findViewById(R.id.socket_current_time);
			ImageButton cb1 = (ImageButton) findViewById(R.id.socket_switch1);

			TextView deviceNameText1 = (TextView) findViewById(R.id.socket_device_textview1);

			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[1]));

			cb1.setOnClickListener(new SocketSwitchClickListener(this, cb1));

			if (parseOutAlarm(settings[1])) {
				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			hourWheel = (WheelView) findViewById(R.id.socket_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.socket_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);                // Minutes
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);             // Hours
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.socket_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.socket_cancel);
			okButton.setOnClickListener(new SocketSaveListener(this));
			cancelButton.setOnClickListener(new SocketCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.socket_repeat_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.socket_enble_relativelayout);
			repeatRelativelayout.setOnClickListener(new SocketRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new SocketEnableClickListener(this));
		} else if (viewId == 8) {     //curtain
			enableCheckBox = (CheckBox) findViewById(R.id.curtain_enable_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.curtain_repeat_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.curtain_title);
			titleText.setText(getString(R.string.settimeoperation));
			currentTimeText = (TextView) findViewById(R.id.curtain_current_time);

			ImageButton cb1 = (ImageButton) findViewById(R.id.curtain_switch1);

			TextView deviceNameText1 = (TextView) findViewById(R.id.curtain_device_textview1);

			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[0]));

			cb1.setOnClickListener(new CurtainSwitchClickListener(this, cb1));

			if (parseOutAlarm(settings[1])) {

				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			hourWheel = (WheelView) findViewById(R.id.curtain_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.curtain_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5); // Minutes
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);

			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.curtain_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.curtain_cancel);
			okButton.setOnClickListener(new CurtainSaveListener(this));
			cancelButton.setOnClickListener(new CurtainCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.curtain_repeat_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.curtain_enable_relativelayout);
			repeatRelativelayout.setOnClickListener(new CurtainRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new CurtainEnableClickListener(this));
		} else if (viewId == 5) {   //fan
			enableCheckBox = (CheckBox) findViewById(R.id.fengshan_enable_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.fengshan_repeat_text);
			repeatText.setText(getRepeatText());

			titleText = (TextView) findViewById(R.id.fengshan_title);
			titleText.setText(getString(R.string.settimeoperation));
			currentTimeText = (TextView) findViewById(R.id.fengshan_current_time);

			ImageButton cb1 = (ImageButton) findViewById(R.id.fengshan_switch1);

			TextView deviceNameText1 = (TextView) findViewById(R.id.fengshan_device_textview1);

			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[0]));

			cb1.setOnClickListener(new FanSwitchClickListener(this, cb1));

			if (parseOutAlarm(settings[1])) {

				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			hourWheel = (WheelView) findViewById(R.id.fengshan_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.fengshan_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);                             // Minutes
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);                 // Hours
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.fengshan_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.fengshan_cancel);
			okButton.setOnClickListener(new FanSaveListener(this));
			cancelButton.setOnClickListener(new FanCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.fengshan_repeat_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.fengshan_enable_relativelayout);
			repeatRelativelayout.setOnClickListener(new FanRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new FanEnableClickListener(this));
		} else if (viewId == 4) { //dimmer light
			enableCheckBox = (CheckBox) findViewById(R.id.main_enable_settime_checkbox_dimmer);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.main_circle_text_dimmer);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.main_settime_title_text_dimmer);
			titleText.setText(getString(R.string.settimeoperation));
			currentTimeText = (TextView) findViewById(R.id.main_current_time_dimmer);

			TextView deviceNameText1 = (TextView) findViewById(R.id.main_device_settime_textView1_dimmer);

			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[0]));

			ImageButton cb1 = (ImageButton) findViewById(R.id.dimmer_switch1);
			// The icon is chosen from bit 0x20 here; parseOutAlarm below tests the same bit, so it
			// cannot change the icon and matters only for recording alarmFlags[0].
			if ((settings[1] & 0x20) != 0) {

				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			cb1.setOnClickListener(new DimmerSwitchClickListener(this, cb1));

			// No else branch, because the off icon was already set above when the bit is clear.
			if (parseOutAlarm(settings[1])) {
				cb1.setImageResource(R.drawable.on);
			}

			hourWheel = (WheelView) findViewById(R.id.clockadd_hour_dimmer);
			minuteWheel = (WheelView) findViewById(R.id.clockadd_minutes_dimmer);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.save_dimmer);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_dimmer);
			okButton.setOnClickListener(new DimmerSaveListener(this));
			cancelButton.setOnClickListener(new DimmerCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.main_week_repeat_item_dimmer);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.main_enable_settime_item_dimmer);
			repeatRelativelayout.setOnClickListener(new DimmerRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new DimmerEnableClickListener(this));
		} else if (viewId == 16) { //dimmer light, same layout as kind 4
			enableCheckBox = (CheckBox) findViewById(R.id.main_enable_settime_checkbox_dimmer);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.main_circle_text_dimmer);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.main_settime_title_text_dimmer);
			titleText.setText(getString(R.string.settimeoperation));
			currentTimeText = (TextView) findViewById(R.id.main_current_time_dimmer);

			TextView deviceNameText1 = (TextView) findViewById(R.id.main_device_settime_textView1_dimmer);

			deviceNameText1.setText(String.format(Locale.US, "%s" + getString(R.string.settimeoperation), names[0]));

			ImageButton cb1 = (ImageButton) findViewById(R.id.dimmer_switch1);
			if ((settings[1] & 0x20) != 0) {

				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			// Same views as kind 4, but every listener in this branch is a Dimmer16 class.
			cb1.setOnClickListener(new Dimmer16SwitchClickListener(this, cb1));

			if (parseOutAlarm(settings[1])) {
				cb1.setImageResource(R.drawable.on);
			}

			hourWheel = (WheelView) findViewById(R.id.clockadd_hour_dimmer);
			minuteWheel = (WheelView) findViewById(R.id.clockadd_minutes_dimmer);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.save_dimmer);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_dimmer);
			okButton.setOnClickListener(new Dimmer16SaveListener(this));
			cancelButton.setOnClickListener(new Dimmer16CancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.main_week_repeat_item_dimmer);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.main_enable_settime_item_dimmer);
			repeatRelativelayout.setOnClickListener(new Dimmer16RepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new Dimmer16EnableClickListener(this));
		} else if (viewId == 11) {//heater
			// The heater looks up the single-light view ids inside the heat_set_time layout set in
			// onCreate.
			enableCheckBox = (CheckBox) findViewById(R.id.one_light_enable_settime_checkbox);
			enableCheckBox.setChecked(isPowerOn(settings[0]));
			setRepeatDays(repeatMask);
			repeatText = (TextView) findViewById(R.id.one_light_repeat_text);
			repeatText.setText(getRepeatText());
			titleText = (TextView) findViewById(R.id.one_light_title);
			titleText.setText(getString(R.string.settimeoperation));

			ImageButton cb1 = (ImageButton) findViewById(R.id.one_light_switch1);

			TextView deviceNameText1 = (TextView) findViewById(R.id.one_light_device_textview1);

			// Unlike the other kinds, the label comes from the database through getName3, keyed by
			// the MAC string built in onCreate, and has no settimeoperation suffix.
			deviceNameText1.setText(deviceManager.getName3(deviceName));

			cb1.setOnClickListener(new DefaultSwitchClickListener(this, cb1));

			if (parseOutAlarm(settings[1])) {

				cb1.setImageResource(R.drawable.on);
			} else {
				cb1.setImageResource(R.drawable.off);
			}

			logMessage("恒温器设置界面");
			currentTimeText = (TextView) findViewById(R.id.one_light_current_time);

			hourWheel = (WheelView) findViewById(R.id.one_light_clockadd_hour);
			minuteWheel = (WheelView) findViewById(R.id.one_light_clockadd_minutes);

			String mins[] = getResources().getStringArray(R.array.clockadd_mins_array);
			String hours[] = getResources().getStringArray(R.array.clockadd_hour_array);

			minuteWheel.setAdapter(new WheelStringAdapter(mins));
			minuteWheel.setVisibleItems(5);// Minutes
			minuteWheel.setLabel(getString(R.string.minute));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);

			hourWheel.setAdapter(new WheelStringAdapter(hours));
			hourWheel.setVisibleItems(5);  // Hours
			hourWheel.setLabel(getString(R.string.hour));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			ImageButton okButton = (ImageButton) findViewById(R.id.one_light_save);
			ImageButton cancelButton = (ImageButton) findViewById(R.id.one_light_cancel);

			okButton.setOnClickListener(new DefaultSaveListener(this));
			cancelButton.setOnClickListener(new DefaultCancelListener(this));

			RelativeLayout repeatRelativelayout = (RelativeLayout) findViewById(R.id.one_light_repeat_relativelayout);
			RelativeLayout enbleRelativelayout = (RelativeLayout) findViewById(R.id.one_light_enble_settime_relativelayout);

			repeatRelativelayout.setOnClickListener(new DefaultRepeatClickListener(this));
			enbleRelativelayout.setOnClickListener(new DefaultEnableClickListener(this));

		}

	}

	/**
	 * Writes repeatMask, hour and minute as they stand into slot scheduleId of timeData; slot 2
	 * fills indexes 6, 7 and 8. The second byte receives hour alone, so alarm bits remain in it
	 * only if hour carries them.
	 */
	void packTime(int scheduleId, byte[] timeData) {
		timeData[scheduleId * 3] = repeatMask;
		timeData[scheduleId * 3 + 1] = hour;
		timeData[scheduleId * 3 + 2] = minute;
	}

	/**
	 * Stores repeatMask, hour and minute for settimeId through setScheduleSlot using the field
	 * mac; scheduleId is used only by the heater branch. For kind 11 it also stores settings1,
	 * netKind and alarm under a MAC string read from timeData.
	 */
	final void saveTimeSetting(int scheduleId, byte[] timeData, byte kind, byte settings1, byte alarm, byte netKind) {

		deviceManager.setScheduleSlot(mac, repeatMask, hour, minute, settimeId);

		if (kind == 11) {
			// This local array hides the field mac, which stays unchanged. It copies six bytes
			// starting at index scheduleId itself, so scheduleId 1 reads timeData[1] through
			// timeData[6], and timeData needs at least scheduleId + 6 bytes.
			byte[] mac = new byte[6];
			for (int i = 0; i < mac.length; i++) {
				mac[i] = (byte) timeData[scheduleId + i];
			}
			String macString = ListDeviceActivity.macToString(mac);
			deviceManager.setValue(macString, settings1);
			deviceManager.setNetKind(macString, netKind);
			deviceManager.setAlarm(macString, alarm);
		}

	}

	/**
	 * Uses the int 0x80 so a set top bit yields 128; with (byte) 0x80, which is -128, the
	 * sign-extended AND would be negative and the test would never pass.
	 */
	private boolean isPowerOn(byte settings) {
		return (settings & 0x80) > 0;
	}

	// 1: bit 0x20 set, 2: bit 0x40 set, 4: neither
	private byte alarmKindOf(byte settings) {
		// Order matters: with both 0x20 and 0x40 set the result is 1.
		if ((settings & (byte) 0x20) > 0) {
			return 1;
		}
		if ((settings & (byte) 0x40) > 0) {
			return 2;
		}

		return 4;
	}

	// The parse methods test one bit and record it in alarmFlags
	private boolean parseOutAlarm(byte settings) {
		// Example: 0x35 has bit 0x20 set, so alarmFlags[0] becomes true and true is returned,
		// while its low five bits give hour 21.
		boolean result = true;
		if ((settings & (byte) 0x20) > 0) {
			alarmFlags[0] = true;
			result = true;
		} else {
			alarmFlags[0] = false;
			result = false;
		}
		return result;
	}

	/**
	 * Example: 0x4A has bit 0x40 set, so alarmFlags[1] becomes true, and its low five bits give
	 * hour 10.
	 */
	private boolean parseHomeAlarm(byte settings) {
		boolean result = true;
		if ((settings & (byte) 0x40) > 0) {
			alarmFlags[1] = true;
			result = true;
		} else {
			alarmFlags[1] = false;
			result = false;
		}
		return result;
	}

	/**
	 * Example: 0x8C has the top bit set, so alarmFlags[2] becomes true, and its low five bits give
	 * hour 12.
	 */
	private boolean parseNoAlarm(byte settings) {
		boolean result = true;
		if ((settings & 0x80) > 0) {
			alarmFlags[2] = true;
			result = true;
		} else {
			alarmFlags[2] = false;
			result = false;
		}
		return result;
	}


	/**
	 * Copies slot scheduleId of timeData into settings; timeData must hold at least scheduleId*3 +
	 * 3 bytes, so slot 3 needs twelve.
	 */
	private void loadSettings(byte[] timeData, int scheduleId) {
		for (int i = 0; i < 3; i++) {
			settings[i] = timeData[scheduleId * 3 + i];
		}
	}

	/**
	 * Keeps the low five bits, giving 0..31, and drops the alarm bits of the same byte. Example:
	 * 0x35 gives hour 21.
	 */
	private void setHour(byte settings) {
		hour = (byte) (settings & ((byte) 0x1F));
	}

	/**
	 * The third slot byte is taken whole, with no mask or range check.
	 */
	private void setMinute(byte settings) {
		minute = settings;
	}

	/**
	 * Maps Time.weekDay, where 0 is Sunday, to a localized name; a value outside 0..6 returns
	 * null. This order differs from dayEnabled, where index 0 is Monday.
	 */
	private String weekdayName(byte weekday) {
		String text = null;
		switch (weekday) {
			case 0:
				text = getString(R.string.sunday);
				break;
			case 1:
				text = getString(R.string.monday);
				break;
			case 2:
				text = getString(R.string.tuesday);
				break;
			case 3:
				text = getString(R.string.wednesday);
				break;
			case 4:
				text = getString(R.string.thursday);
				break;
			case 5:
				text = getString(R.string.friday);
				break;
			case 6:
				text = getString(R.string.saturday);
				break;
		}
		return text;
	}

	/**
	 * Refreshes only hour, minute and second, not the date fields or weekdayText, and writes into
	 * currentTimeText, which setupSetTimeView must have bound. Each part is padded to two digits,
	 * so 9:05:07 shows as 09:05:07. The currenttime string is part of the format, so it must not
	 * contain a percent sign.
	 */
	final void updateClock() {
		time.setToNow();

		timeFields[3] = (byte) time.hour;
		timeFields[4] = (byte) time.minute;
		second = (byte) time.second;

		if (timeFields[3] < 10) {
			hourText = String.format(Locale.US, "0%d", timeFields[3]);
		} else {
			hourText = String.format(Locale.US, "%d", timeFields[3]);
		}
		if (timeFields[4] < 10) {
			minuteText = String.format(Locale.US, "0%d", timeFields[4]);
		} else {
			minuteText = String.format(Locale.US, "%d", timeFields[4]);
		}
		if (second < 10) {
			secondText = String.format(Locale.US, "0%d", second);
		} else {
			secondText = String.format(Locale.US, "%d", second);
		}
		String timeString = String.format(Locale.US, getString(R.string.currenttime) + " ：%s:%s:%s %s", hourText, minuteText, secondText, weekdayText);
		currentTimeText.setText(timeString);
	}

	/**
	 * Fills the date part of timeFields and the weekday name once; Time.month is zero-based, hence
	 * the plus one, and year % 2000 keeps the offset from 2000 small enough for a byte.
	 */
	private void loadCurrentDate() {
		time.setToNow();
		year = time.year;
		timeFields[0] = (byte) (year % 2000);
		timeFields[1] = (byte) (time.month + 1);
		timeFields[2] = (byte) time.monthDay;

		timeFields[5] = (byte) time.weekDay;
		weekdayText = weekdayName(timeFields[5]);
	}

	/**
	 * Looks up the system vibrator on every call. The pattern waits 100 ms, vibrates 10 ms, pauses
	 * 100 ms and vibrates 1000 ms, and -1 means no repeat; ms sets only the length of the second
	 * call, which follows at once.
	 */
	public void vibrate(int ms) {
		if (vibrateEnabled) {
			vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
			vibrator.vibrate(ms);
		}
	}

	/**
	 * Inflates a fresh alarm chooser and reassigns the three icon fields, so row listeners act on
	 * the icons of the dialog now showing. The tick follows alarmFlags with priority out, then at
	 * home, then none: flags false, true, true show only the at-home tick. kind is a string
	 * resource id for the title; OK runs alarmOkListener and Cancel only closes.
	 */
	public void showAlarmDialog(int kind) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View alarmDialogLayout = inflater.inflate(R.layout.alarm_dialog_layout, null);
		homeAlarmIcon = (ImageView) alarmDialogLayout.findViewById(R.id.enable_home_alarm);
		outAlarmIcon = (ImageView) alarmDialogLayout.findViewById(R.id.enable_out_alarm);
		noAlarmIcon = (ImageView) alarmDialogLayout.findViewById(R.id.enable_no_alarm);
		RelativeLayout f1 = (RelativeLayout) alarmDialogLayout.findViewById(R.id.alarm_at_home);
		RelativeLayout f2 = (RelativeLayout) alarmDialogLayout.findViewById(R.id.alarm_out_alarm);
		RelativeLayout f3 = (RelativeLayout) alarmDialogLayout.findViewById(R.id.alarm_no_alarm);
		if (alarmFlags[0]) {
			homeAlarmIcon.setVisibility(ImageView.INVISIBLE);
			outAlarmIcon.setVisibility(ImageView.VISIBLE);
			noAlarmIcon.setVisibility(ImageView.INVISIBLE);
		} else {
			if (alarmFlags[1]) {
				homeAlarmIcon.setVisibility(ImageView.VISIBLE);
				outAlarmIcon.setVisibility(ImageView.INVISIBLE);
				noAlarmIcon.setVisibility(ImageView.INVISIBLE);
			} else {
				homeAlarmIcon.setVisibility(ImageView.INVISIBLE);
				outAlarmIcon.setVisibility(ImageView.INVISIBLE);
				noAlarmIcon.setVisibility(ImageView.VISIBLE);
			}
		}

		// f1 is the at-home row and f2 the out row, while alarmFlags index 0 is out and index 1 is
		// at home.
		f1.setOnClickListener(new AlarmRowHomeClickListener(this));
		f2.setOnClickListener(new AlarmRowOutClickListener(this));
		f3.setOnClickListener(new AlarmRowNoneClickListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setOnKeyListener(keyListener);
		builder.setTitle(getString(kind))
				.setView(alarmDialogLayout)
				.setNegativeButton(getString(R.string.softkey_cancel), null);
		builder.setPositiveButton(getString(R.string.softkey_ok), alarmOkListener);
		builder.setCancelable(true);

		builder.show();
	}

	/**
	 * Shows seven day rows, Monday first, each ticked from dayEnabled at the same index. The week
	 * icon fields are reassigned on every call, so row listeners act on the current dialog; Cancel
	 * only closes and OK runs weekOkListener.
	 */
	public void showWeekDialog(int kind) {
		// Replaces the literal defaults with localized names each time the dialog opens.
		weekNames[0] = getString(R.string.monday);
		weekNames[1] = getString(R.string.tuesday);
		weekNames[2] = getString(R.string.wednesday);
		weekNames[3] = getString(R.string.thursday);
		weekNames[4] = getString(R.string.friday);
		weekNames[5] = getString(R.string.saturday);
		weekNames[6] = getString(R.string.sunday);

		LayoutInflater inflater = LayoutInflater.from(this);
		View weekDialogLayout = inflater.inflate(R.layout.sence_dialog_week, null);

		weekText1 = (TextView) weekDialogLayout.findViewById(R.id.sence_week_light_textview1);
		weekText2 = (TextView) weekDialogLayout.findViewById(R.id.sence_week_light_textview2);
		weekText3 = (TextView) weekDialogLayout.findViewById(R.id.sence_week_light_textview3);
		weekText4 = (TextView) weekDialogLayout.findViewById(R.id.sence_week_light_textview4);
		weekText5 = (TextView) weekDialogLayout.findViewById(R.id.sence_week_light_textview5);
		weekText6 = (TextView) weekDialogLayout.findViewById(R.id.sence_week_light_textview6);
		weekText7 = (TextView) weekDialogLayout.findViewById(R.id.sence_week_light_textview7);
		weekText1.setText(weekNames[0]);
		weekText2.setText(weekNames[1]);
		weekText3.setText(weekNames[2]);
		weekText4.setText(weekNames[3]);
		weekText5.setText(weekNames[4]);
		weekText6.setText(weekNames[5]);
		weekText7.setText(weekNames[6]);

		weekEnableIcon1 = (ImageView) weekDialogLayout.findViewById(R.id.sence_week_enable1);
		weekEnableIcon2 = (ImageView) weekDialogLayout.findViewById(R.id.sence_week_enable2);
		weekEnableIcon3 = (ImageView) weekDialogLayout.findViewById(R.id.sence_week_enable3);
		weekEnableIcon4 = (ImageView) weekDialogLayout.findViewById(R.id.sence_week_enable4);
		weekEnableIcon5 = (ImageView) weekDialogLayout.findViewById(R.id.sence_week_enable5);
		weekEnableIcon6 = (ImageView) weekDialogLayout.findViewById(R.id.sence_week_enable6);
		weekEnableIcon7 = (ImageView) weekDialogLayout.findViewById(R.id.sence_week_enable7);

		if (dayEnabled[0]) {
			weekEnableIcon1.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		} else {
			weekEnableIcon1.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		}

		if (dayEnabled[1]) {
			weekEnableIcon2.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		} else {
			weekEnableIcon2.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		}

		if (dayEnabled[2]) {
			weekEnableIcon3.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		} else {
			weekEnableIcon3.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		}

		if (dayEnabled[3]) {
			weekEnableIcon4.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		} else {
			weekEnableIcon4.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		}

		if (dayEnabled[4]) {
			weekEnableIcon5.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		} else {
			weekEnableIcon5.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		}

		if (dayEnabled[5]) {
			weekEnableIcon6.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		} else {
			weekEnableIcon6.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		}

		if (dayEnabled[6]) {
			weekEnableIcon7.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		} else {
			weekEnableIcon7.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		}

		RelativeLayout f1 = (RelativeLayout) weekDialogLayout.findViewById(R.id.sence_week_relativelayout1);
		RelativeLayout f2 = (RelativeLayout) weekDialogLayout.findViewById(R.id.sence_week_relativelayout2);
		RelativeLayout f3 = (RelativeLayout) weekDialogLayout.findViewById(R.id.sence_week_relativelayout3);
		RelativeLayout f4 = (RelativeLayout) weekDialogLayout.findViewById(R.id.sence_week_relativelayout4);
		RelativeLayout f5 = (RelativeLayout) weekDialogLayout.findViewById(R.id.sence_week_relativelayout5);
		RelativeLayout f6 = (RelativeLayout) weekDialogLayout.findViewById(R.id.sence_week_relativelayout6);
		RelativeLayout f7 = (RelativeLayout) weekDialogLayout.findViewById(R.id.sence_week_relativelayout7);

		f1.setOnClickListener(new WeekRow1ClickListener(this));
		f2.setOnClickListener(new WeekRow2ClickListener(this));
		f3.setOnClickListener(new WeekRow3ClickListener(this));
		f4.setOnClickListener(new WeekRow4ClickListener(this));
		f5.setOnClickListener(new WeekRow5ClickListener(this));
		f6.setOnClickListener(new WeekRow6ClickListener(this));
		f7.setOnClickListener(new WeekRow7ClickListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setOnKeyListener(keyListener);
		// setTitle takes the resource id directly here, where showAlarmDialog resolves it with
		// getString first; both show the same text.
		builder.setTitle(kind)
				.setView(weekDialogLayout)
				.setNegativeButton(getString(R.string.softkey_cancel), null);
		builder.setPositiveButton(getString(R.string.softkey_ok), weekOkListener);
		builder.setCancelable(true);

		builder.show();
	}

	/**
	 * Must run before setContentView, since Android refuses requestWindowFeature once content has
	 * been added; onCreate keeps that order.
	 */
	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Builds a message carrying only the what code and queues it on handler; run() calls this from
	 * its own thread.
	 */
	private void sendMessage(int messageType) {
		Message message = new Message();
		message.what = messageType;
		handler.sendMessage(message);
	}

	/**
	 * Duration 0 is Toast.LENGTH_SHORT; the toast is centred on screen.
	 */
	void showToast(int stringId) {
		Toast toast = Toast.makeText(this, stringId, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Dismisses the wait dialog, stops the tick loop and the connection, then finishes. Clearing
	 * running here also makes onDestroy skip its own stopAll, so the connection is stopped once.
	 */
	final void exitPage() {
		if (waitShowing) {
			waitDialog.dismiss();
			waitShowing = false;
		}
		running = false;
		if (null != connection) {
			connection.stopAll();
		}
		finish();
	}

	/**
	 * Order matters: setupWindow precedes setContentView, loadSettings fills settings before hour,
	 * minute and the views are decoded, and the layout is set before setupSetTimeView looks up
	 * ids. The tick thread starts only after currentTimeText and weekdayText exist.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();

		Intent originator = getIntent();

		// Missing extras fall back to slot 0, kind 3 and net kind 5; mac, names and timeData have
		// no fallback and are used at once.
		settimeId = originator.getIntExtra("settimeid", 0);
		deviceKind = originator.getByteExtra("kind", (byte) 3);
		mac = originator.getByteArrayExtra("mac");
		names = originator.getStringArrayExtra("name");
		timeData = originator.getByteArrayExtra("time");
		netKind = originator.getByteExtra("netkind", (byte) 0x05);
		// deviceName holds the MAC as a string and keys the heater label lookup in
		// setupSetTimeView.
		deviceName = ListDeviceActivity.macToString(mac);
		loadSettings(timeData, settimeId);
		// The hour comes from the low five bits of settings[1]; settings[2] is the minute as
		// stored.
		setHour(settings[1]);
		setMinute(settings[2]);
		logMessage("kind = " + deviceKind);
		// Kinds 4 and 16 share a layout, as do 7 and 14, and 1 and 31; any other kind sets no
		// layout here.
		if (deviceKind == 3) {
			setContentView(R.layout.contrl_set_in);
		} else if (deviceKind == 4) {
			setContentView(R.layout.contrl_set_in_dimer);
		} else if (deviceKind == 16) {
			setContentView(R.layout.contrl_set_in_dimer);
		} else if (deviceKind == 1 || deviceKind == 31) {
			setContentView(R.layout.one_light_set_time);
		} else if (deviceKind == 2) {
			setContentView(R.layout.two_light_set_time);
		} else if (deviceKind == 7) {
			setContentView(R.layout.socket_set_time);
		} else if (deviceKind == 14) {
			setContentView(R.layout.socket_set_time);
		} else if (deviceKind == 8) {
			setContentView(R.layout.curtain_set_time);
		} else if (deviceKind == 5) {
			setContentView(R.layout.fengshan_set_time);
		} else if (deviceKind == 9) {
			setContentView(R.layout.shineiji_set_time);
		} else if (deviceKind == 11) {
			setContentView(R.layout.heat_set_time);
		}
		getWindow().setBackgroundDrawableResource(R.drawable.activitybackgroup);
		loadCurrentDate();
		// settings[0] goes in as the repeat mask; its bit 0x80 is read separately as the power
		// flag.
		setupSetTimeView(deviceKind, settings[0], names);
		// Starts the clock loop in run(); it ends only when running is cleared.
		new Thread(this).start();
		connectKind = ListDeviceActivity.networkKind(this);
		ListDeviceActivity.loadWifiMac(this);
		// With no network, connection stays null and sendTimeData shows the connectnet toast
		// instead of sending.
		if (connectKind != 0) {
			if (null == connection) {
				connection = new DeviceConnection(this, handler,
						connectKind, 22, ListDeviceActivity.macAddress);
				// 8866 is also the port sendTimeData uses when netKind is 5.
				connection.openSocket(8866);
			}
		}

	}

	/**
	 * Back goes through exitPage so the wait dialog, tick loop and connection are shut down before
	 * finishing, and returning true stops the default handling; other keys fall through to
	 * Activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Covers a finish that did not go through exitPage; the running check keeps stopAll from being
	 * called a second time.
	 */
	@Override
	protected void onDestroy() {
		if (running) {
			running = false;
			if (null != connection) {
				connection.stopAll();
			}
		}
		super.onDestroy();
	}

	/**
	 * Posts message 13 then sleeps; an interrupt is only printed and the loop goes on, so clearing
	 * running is the only way to end it.
	 */
	@Override
	public void run() {
		// ticks the clock display once a second
		while (running) {
			sendMessage(13);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Logs each key byte, so key must not be null, then marks ready; without a connection it only
	 * shows a toast. Otherwise it picks the port from netKind, shows the wait dialog, and hands
	 * mac, deviceKind, the buffer, key and ListDeviceActivity.macAddress to sendScheduleCommand.
	 */
	void sendTimeData(byte[] timeBuffer, byte[] key) {
		for (int i = 0; i < key.length; i++) {
			logMessage(i + " -> " + key[i]);
		}
		ready = true;
		if (null == connection) {
			showToast(R.string.connectnet);
		} else {
			// netKind 5 uses 8866; any other value is rewritten to 6 with port 80, and the field
			// keeps 6, so later calls also use port 80. Example: netKind 3 becomes 6 and sends to
			// port 80.
			if (netKind == 5) {
				port = 8866;
			} else {
				port = 80;
				netKind = 6;
			}
			showWaitDialog();
			connection.sendScheduleCommand(mac, port, deviceKind, timeBuffer, key, ListDeviceActivity.macAddress, netKind);
		}
	}

	/**
	 * waitShowing is set first so exitPage can dismiss the dialog. ProgressDialog.show already
	 * displays it, so the final show() call finds it showing; a ConnectThread built with this
	 * activity starts alongside.
	 */
	private void showWaitDialog() {
		waitShowing = true;
		waitDialog = ProgressDialog.show(this, null, getString(R.string.waiting));
		ConnectThread connectThread = new ConnectThread(this);
		connectThread.start();
		waitDialog.show();
	}

	/**
	 * Concatenating with an empty string turns a null message into the text null, so Log.d always
	 * gets a string.
	 */
	private void logMessage(String message) {
		Log.d("EHOME", "" + message);
	}
}
