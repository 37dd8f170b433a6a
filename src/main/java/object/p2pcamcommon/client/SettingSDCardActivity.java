/*
 * Loads, shows and saves one camera's SD-card recording settings. On create it shows a spinner
 * dialog, arms a delayed timeout task, registers with the bridge service and asks the camera for
 * its parameters. The reply arrives in onRecordScheduleParams, which stores the values in
 * recordSettings and hands the card sizes and the first three schedule mask words to the handler;
 * showSettings takes those same three pieces and rebuilds the check boxes, length field and hour
 * spinners. Edits flow into recordSettings through onCheckedChanged. applySettings validates them,
 * encodes the hour range with computeMask and sends everything, and a result later reported for
 * this camera through onSetResult becomes handler message 1 or 0. onDestroy undoes the timeout,
 * the dialog and the registration, so each step in onCreate has a matching cleanup.
 */
package object.p2pcamcommon.client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.helloworld.OblatorBridgeService;
import com.example.helloworld.SDCardListener;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.bean.RecordSettings;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * This screen edits SD-card recording settings for the camera passed in the "cameraid" extra. It
 * asks the camera for the current values on create and sends edits through
 * NativeCaller.PPPPSDRecordSetting. It registers itself with OblatorBridgeService as the SDCardListener
 * for the replies.
 */
public class SettingSDCardActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SDCardListener{
	/**
	 * Indexes into startHours, so selection i means the hour i:00; showSettings sets it to the
	 * first scheduled hour found in the camera's mask.
	 */
	private Spinner startHourSpinner;
	/**
	 * Indexes into endHours, which is shifted one hour later, so selection i means (i+1):00;
	 * showSettings sets it to the last scheduled hour, so the chosen range ends at the close of
	 * that hour.
	 */
	private Spinner endHourSpinner;
	/**
	 * Created in onCreate before the listener is registered, so a reply can never find it null; it
	 * holds both the camera's reported values and the user's edits, and applySettings sends
	 * straight from it.
	 */
	RecordSettings recordSettings;
	private Button saveButton;
	/**
	 * The three parts hold 32 bits each, four bits per hour: maskPart1 covers hours 0-7, maskPart2
	 * hours 8-15 and maskPart3 hours 16-23. computeMask writes all three together.
	 */
	private int maskPart1;
	private int maskPart2;
	private int maskPart3;
	/**
	 * Backing lists for the two spinner adapters; they must be created and filled before bindViews
	 * wraps them, because the adapters show whatever the lists hold at that moment.
	 */
	private List startHours;
	private List endHours;
	RelativeLayout scheduleSubLayout;
	LinearLayout scheduleLayout;
	TextView headerText=null;
	TextView subHeaderText=null;
	TextView footerText=null;
	CheckBox optionOneBox=null;
	CheckBox optionTwoBox=null;
	EditText durationEdit=null;
	CheckBox scheduleCheckBox=null;
	private Button closeButton=null;
	private Button applyButton=null;
	/**
	 * Delay in milliseconds before timeoutTask runs if onDestroy has not removed it first.
	 */
	private final int timeoutMillis=3000;

	/**
	 * Every camera callback compares its id against this value, so replies addressed to other
	 * cameras on the shared bridge are dropped.
	 */
	String cameraId=null;
	ProgressDialog progressDialog=null;
	ProgressDialog waitDialog=null;
	volatile boolean busy=false;

	private final int modeOff=0;
	private final int modeOn=1;
	private final int modeAuto=2;
	/**
	 * Upper bound of the scheduled range in whole hours, exclusive: computeMask sets hours
	 * bitOffset up to bitCount - 1. With the defaults of 23 and 0, the mask is -1, -1, 268435455,
	 * which covers hours 0 to 22 and leaves hour 23 clear.
	 */
	int bitCount=23;
	/**
	 * Lower bound of the scheduled range, inclusive; applySettings refuses to send unless it is
	 * below bitCount.
	 */
	int bitOffset=0;

	
	/**
	 * Receives message 2 from onRecordScheduleParams and message 1 or 0 from onSetResult; it also
	 * runs timeoutTask after timeoutMillis.
	 */
	private Handler handler = new SdSettingsHandler(SettingSDCardActivity.this);
	/**
	 * Posted in onCreate and removed in onDestroy, so it can only run while this activity is
	 * alive.
	 */
	private Runnable timeoutTask=new SdLoadTimeoutTask(SettingSDCardActivity.this);
	int statusFlag=0;

	/**
	 * Wraps a list in an adapter, using the two numeric resource ids for the closed row and the
	 * drop-down rows. The adapter keeps the list it is given, so the list must already be filled.
	 */
	private ArrayAdapter createAdapter(List paramList) {
		ArrayAdapter localArrayAdapter = new ArrayAdapter(this, 17367048,
				paramList);
		localArrayAdapter.setDropDownViewResource(17367049);
		return localArrayAdapter;
	}

	/**
	 * Builds 24 start labels from 00:00 to 23:00 and 24 end labels from 01:00 to 24:00. Because
	 * the end list is one hour later, equal indexes in both spinners pick a one-hour window; for
	 * example, index 5 in both means 05:00 to 06:00.
	 */
	private void fillHourOptions() {
		this.startHours.add("00:00");
		this.startHours.add("01:00");
		this.startHours.add("02:00");
		this.startHours.add("03:00");
		this.startHours.add("04:00");
		this.startHours.add("05:00");
		this.startHours.add("06:00");
		this.startHours.add("07:00");
		this.startHours.add("08:00");
		this.startHours.add("09:00");
		this.startHours.add("10:00");
		this.startHours.add("11:00");
		this.startHours.add("12:00");
		this.startHours.add("13:00");
		this.startHours.add("14:00");
		this.startHours.add("15:00");
		this.startHours.add("16:00");
		this.startHours.add("17:00");
		this.startHours.add("18:00");
		this.startHours.add("19:00");
		this.startHours.add("20:00");
		this.startHours.add("21:00");
		this.startHours.add("22:00");
		this.startHours.add("23:00");

		// The end list starts at 01:00 and stops at 24:00, so the latest end time reaches midnight
		// and no end can equal hour zero.
		this.endHours.add("01:00");
		this.endHours.add("02:00");
		this.endHours.add("03:00");
		this.endHours.add("04:00");
		this.endHours.add("05:00");
		this.endHours.add("06:00");
		this.endHours.add("07:00");
		this.endHours.add("08:00");
		this.endHours.add("09:00");
		this.endHours.add("10:00");
		this.endHours.add("11:00");
		this.endHours.add("12:00");
		this.endHours.add("13:00");
		this.endHours.add("14:00");
		this.endHours.add("15:00");
		this.endHours.add("16:00");
		this.endHours.add("17:00");
		this.endHours.add("18:00");
		this.endHours.add("19:00");
		this.endHours.add("20:00");
		this.endHours.add("21:00");
		this.endHours.add("22:00");
		this.endHours.add("23:00");
		this.endHours.add("24:00");
	}

	/**
	 * getStringExtra returns null when the extra is absent; did.equals(null) is then false in both
	 * callbacks, so every reply would be ignored.
	 */
	private void readCameraId() {
		Intent localIntent = getIntent();
		this.cameraId = localIntent.getStringExtra("cameraid");
	}

	/**
	 * Runs after bindViews, since every field it touches is assigned there; calling it earlier
	 * would dereference null views.
	 */
	private void bindListeners() {
		this.closeButton.setOnClickListener(this);
		this.applyButton.setOnClickListener(this);
		this.optionOneBox.setOnCheckedChangeListener(this);
		this.optionTwoBox.setOnCheckedChangeListener(this);
		this.scheduleCheckBox.setOnCheckedChangeListener(this);
		// A new watcher is attached on each call, so calling this method twice would register two
		// watchers on the field.
		this.durationEdit.addTextChangedListener(new DurationTextWatcher(
				SettingSDCardActivity.this));
	}

	/**
	 * Looks up every view and configures both spinners; it depends on setContentView and
	 * fillHourOptions having already run in onCreate.
	 */
	private void bindViews() {
		this.headerText = ((TextView) findViewById(R.id.menu_ir));
		this.subHeaderText = ((TextView) findViewById(R.id.butmenu_ir));
		this.footerText = ((TextView) findViewById(R.id.menu_search));
		this.optionOneBox = ((CheckBox) findViewById(R.id.TextView03));
		this.optionTwoBox = ((CheckBox) findViewById(R.id.CheckBox02));
		this.durationEdit = ((EditText) findViewById(R.id.carmer_ip));
		this.scheduleCheckBox = ((CheckBox) findViewById(R.id.myTextViewColor));
		this.closeButton = ((Button) findViewById(R.id.sd_back));
		this.applyButton = ((Button) findViewById(R.id.pt_seting));
		this.saveButton = ((Button) findViewById(R.id.switch_line));
		this.scheduleLayout = ((LinearLayout) findViewById(R.id.white));
		this.scheduleSubLayout = ((RelativeLayout) findViewById(R.id.pt_layout));
		// The save button's click listener is set here rather than in bindListeners, but it still
		// routes into the same onClick switch.
		this.saveButton.setOnClickListener(this);
		this.startHourSpinner = ((Spinner) findViewById(R.id.cb_hj));
		this.endHourSpinner = ((Spinner) findViewById(R.id.textView2));
		// The adapters wrap startHours and endHours, so those lists must be filled before this
		// line or the spinners would be empty.
		this.startHourSpinner.setAdapter(createAdapter(this.startHours));
		this.endHourSpinner.setAdapter(createAdapter(this.endHours));
		// Index 0 of the start list (00:00) and index 23 of the end list (24:00) together cover
		// the whole day until showSettings replaces them with the camera's range.
		this.startHourSpinner.setSelection(0);
		this.endHourSpinner.setSelection(23);
		this.startHourSpinner
				.setOnItemSelectedListener(new StartHourSelectListener(
						SettingSDCardActivity.this));
		this.endHourSpinner.setOnItemSelectedListener(new EndHourSelectListener(
				SettingSDCardActivity.this));
	}

	/**
	 * Returns true once the request has gone to NativeCaller; that says nothing about the camera
	 * accepting it, whose answer comes later through onSetResult.
	 */
	boolean applySettings() {
		// The record length must lie within 5..120 inclusive, so 4 and 121 are both rejected. The
		// schedule must also end after it starts (bitCount > bitOffset). Each failure shows a
		// toast, sends nothing and returns false.
		if ((this.recordSettings.getRecordLength() > 120)
				|| (this.recordSettings.getRecordLength() < 5))
			showToast(2131296479);
		else if (this.bitCount <= this.bitOffset)
			showToast(2131296616);
		else {
			// Computed right before the send so the mask reflects the latest bitOffset and
			// bitCount; the two checks above guarantee that bitOffset is below bitCount when it
			// runs.
			computeMask();
			// The same schedule mask is sent for each of the seven days
			NativeCaller.PPPPSDRecordSetting(this.cameraId,
					this.recordSettings.getOptionTwo(), this.recordSettings.getOptionOne(),
					this.recordSettings.getRecordLength(), this.recordSettings.getRecordOption(),
					this.recordSettings.getScheduleEnabled(), this.maskPart1, this.maskPart2,
					this.maskPart3, this.maskPart1, this.maskPart2,
					this.maskPart3, this.maskPart1, this.maskPart2,
					this.maskPart3, this.maskPart1, this.maskPart2,
					this.maskPart3, this.maskPart1, this.maskPart2,
					this.maskPart3, this.maskPart1, this.maskPart2,
					this.maskPart3, this.maskPart1, this.maskPart2,
					this.maskPart3);
			// The onClick caller ignores this value.
			return true;
		}
		return false;
	}

	// Sets the bits from 4 * bitOffset up to 4 * bitCount of the 96-bit
	// schedule mask (four bits per hour), split over maskPart1..maskPart3.
	private void computeMask() {
		// One case exists for each bitCount from 1 to 24, each with one inner case per bitOffset
		// below it. Any other pair matches nothing and leaves the three parts at their previous
		// values, which is why applySettings rejects a bitOffset that is not below bitCount before
		// calling.
		switch (this.bitCount) {
		// With bitCount 1, the only valid offset is 0, so hour 0 alone is set (15 is its four
		// bits) and bitOffset is not consulted.
		case 1:
			this.maskPart1 = 15;
			this.maskPart2 = 0;
			this.maskPart3 = 0;
			break;
		case 2:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = 255;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = 240;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 3:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = 4095;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = 4080;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = 3840;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 4:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = 65535;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = 65520;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = 65280;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = 61440;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 5:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = 1048575;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = 1048560;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = 1048320;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = 1044480;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = 983040;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 6:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = 16777215;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = 16777200;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = 16776960;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = 16773120;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = 16711680;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = 15728640;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 7:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = 268435455;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = 268435440;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = 268435200;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = 268431360;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = 268369920;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = 267386880;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = 251658240;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 8:
			switch (this.bitOffset) {
			case 0:
				// A full 32-bit part sets the sign bit, so it is written -1; likewise -16 is every
				// bit except the lowest four, which drops hour 0.
				this.maskPart1 = -1;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 0;
				this.maskPart3 = 0;
				break;
			}
			break;
		// Example: bitCount 9, bitOffset 3 gives maskPart1 -4096 (bits 12-31, hours 3-7) and
		// maskPart2 15 (hour 8), so hours 3 to 8 are set.
		case 9:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			case 8:
				// When the offset reaches 8, all of part 1's hours fall before the range, so
				// maskPart1 becomes 0 and only part 2 carries bits.
				this.maskPart1 = 0;
				this.maskPart2 = 15;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 10:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = 255;
				this.maskPart3 = 0;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = 240;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 11:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = 4095;
				this.maskPart3 = 0;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = 4080;
				this.maskPart3 = 0;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = 3840;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 12:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = 65535;
				this.maskPart3 = 0;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = 65520;
				this.maskPart3 = 0;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = 65280;
				this.maskPart3 = 0;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = 61440;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 13:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = 1048575;
				this.maskPart3 = 0;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = 1048560;
				this.maskPart3 = 0;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = 1048320;
				this.maskPart3 = 0;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = 1044480;
				this.maskPart3 = 0;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = 983040;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 14:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = 16777215;
				this.maskPart3 = 0;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = 16777200;
				this.maskPart3 = 0;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = 16776960;
				this.maskPart3 = 0;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = 16773120;
				this.maskPart3 = 0;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = 16711680;
				this.maskPart3 = 0;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = 15728640;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 15:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = 268435455;
				this.maskPart3 = 0;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = 268435440;
				this.maskPart3 = 0;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = 268435200;
				this.maskPart3 = 0;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = 268431360;
				this.maskPart3 = 0;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = 268369920;
				this.maskPart3 = 0;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = 267386880;
				this.maskPart3 = 0;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = 251658240;
				this.maskPart3 = 0;
				break;
			}
			break;
		// From bitCount 16, hours 8-15 are all in range whenever bitOffset is 8 or less, so
		// maskPart2 is -1 and only the low part varies with bitOffset.
		case 16:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 0;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 0;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 0;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 0;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 0;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 0;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 0;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 0;
				break;
			}
			break;
		case 17:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 15;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 15;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 15;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 15;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 15;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 15;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 15;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 15;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 15;
				break;
			}
			break;
		case 18:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 255;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 255;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 255;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 255;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 255;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 255;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 255;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 255;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 255;
				break;
			case 17:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 240;
				break;
			}
			break;
		case 19:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 4095;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 4095;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 4095;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 4095;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 4095;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 4095;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 4095;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 4095;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 4095;
				break;
			case 17:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 4080;
				break;
			case 18:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 3840;
				break;
			}
			break;
		case 20:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 65535;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 65535;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 65535;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 65535;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 65535;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 65535;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 65535;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 65535;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 65535;
				break;
			case 17:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 65520;
				break;
			case 18:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 65280;
				break;
			case 19:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 61440;
				break;
			}
			break;
		case 21:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 1048575;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 1048575;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 1048575;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 1048575;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 1048575;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 1048575;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 1048575;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 1048575;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 1048575;
				break;
			case 17:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 1048560;
				break;
			case 18:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 1048320;
				break;
			case 19:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 1044480;
				break;
			case 20:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 983040;
				break;
			}
			break;
		case 22:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 16777215;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 16777215;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 16777215;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 16777215;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 16777215;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 16777215;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 16777215;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 16777215;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 16777215;
				break;
			case 17:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 16777200;
				break;
			case 18:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 16776960;
				break;
			case 19:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 16773120;
				break;
			case 20:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 16711680;
				break;
			case 21:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 15728640;
				break;
			}
			break;
		case 23:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = 268435455;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = 268435455;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = 268435455;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = 268435455;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = 268435455;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = 268435455;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = 268435455;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = 268435455;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 268435455;
				break;
			case 17:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 268435440;
				break;
			case 18:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 268435200;
				break;
			case 19:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 268431360;
				break;
			case 20:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 268369920;
				break;
			case 21:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 267386880;
				break;
			case 22:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = 251658240;
				break;
			}
			break;
		// bitCount 24 reaches hour 23, the top four bits of maskPart3; for example, offset 23
		// gives 0, 0, -268435456, which is hour 23 alone.
		case 24:
			switch (this.bitOffset) {
			case 0:
				this.maskPart1 = -1;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 1:
				this.maskPart1 = -16;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 2:
				this.maskPart1 = -256;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 3:
				this.maskPart1 = -4096;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 4:
				this.maskPart1 = -65536;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 5:
				this.maskPart1 = -1048576;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 6:
				this.maskPart1 = -16777216;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 7:
				this.maskPart1 = -268435456;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 8:
				this.maskPart1 = 0;
				this.maskPart2 = -1;
				this.maskPart3 = -1;
				break;
			case 9:
				this.maskPart1 = 0;
				this.maskPart2 = -16;
				this.maskPart3 = -1;
				break;
			case 10:
				this.maskPart1 = 0;
				this.maskPart2 = -256;
				this.maskPart3 = -1;
				break;
			case 11:
				this.maskPart1 = 0;
				this.maskPart2 = -4096;
				this.maskPart3 = -1;
				break;
			case 12:
				this.maskPart1 = 0;
				this.maskPart2 = -65536;
				this.maskPart3 = -1;
				break;
			case 13:
				this.maskPart1 = 0;
				this.maskPart2 = -1048576;
				this.maskPart3 = -1;
				break;
			case 14:
				this.maskPart1 = 0;
				this.maskPart2 = -16777216;
				this.maskPart3 = -1;
				break;
			case 15:
				this.maskPart1 = 0;
				this.maskPart2 = -268435456;
				this.maskPart3 = -1;
				break;
			case 16:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -1;
				break;
			case 17:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -16;
				break;
			case 18:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -256;
				break;
			case 19:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -4096;
				break;
			case 20:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -65536;
				break;
			case 21:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -1048576;
				break;
			case 22:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -16777216;
				break;
			case 23:
				this.maskPart1 = 0;
				this.maskPart2 = 0;
				this.maskPart3 = -268435456;
				break;
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton, boolean isChecked){
		
	// The same ids used in bindViews pick which setting changes. The box states are stored as 1 or
	// 0, the form applySettings sends and showSettings reads back.
	switch (paramCompoundButton.getId()) {
		case R.id.TextView03:
			// showSettings calls setChecked on these boxes, and a change of state also arrives
			// here, so loading a reply writes the same values back into recordSettings.
			if (isChecked)
				this.recordSettings.setOptionOne(1);
			else
				this.recordSettings.setOptionOne(0);
			break;
		case R.id.CheckBox02:
			if (isChecked)
				this.recordSettings.setOptionTwo(1);
			else
				this.recordSettings.setOptionTwo(0);
			break;
		case R.id.myTextViewColor:
			// Showing or hiding both schedule layouts here keeps them in step with the flag that
			// applySettings will send.
			if (isChecked) {
				this.recordSettings.setScheduleEnabled(1);
				this.scheduleLayout.setVisibility(View.VISIBLE);
				this.scheduleSubLayout.setVisibility(View.VISIBLE);
			} else {
				this.recordSettings.setScheduleEnabled(0);
				this.scheduleLayout.setVisibility(View.GONE);
				this.scheduleSubLayout.setVisibility(View.GONE);
			}

		// Ids not listed above change nothing.
		default:
			
		}
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches the three buttons given this listener in bindViews and bindListeners.
		switch (v.getId()) {
		case R.id.sd_back:
			// finish is called before overridePendingTransition so that the given animations apply
			// to this activity's exit.
			finish();
			overridePendingTransition(2130968598,
					R.anim.my_scale_action);
			break;
		case R.id.pt_seting:
			// Validation failures only show a toast here; the screen stays open either way.
			applySettings();
			break;
			
		case R.id.switch_line:
			// Each click starts a fresh task instance.
			new SaveSettingsTask(SettingSDCardActivity.this).execute(new Void[0]);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The call order below matters: cameraId is needed by the final request, the window
		// feature must be requested before setContentView, the hour lists must exist before
		// bindViews, and the listener must be registered before the request goes out so that the
		// reply is not missed.
		super.onCreate(savedInstanceState);
		readCameraId();
		// requestWindowFeature must come before setContentView, because the platform rejects it
		// once content has been set.
		requestWindowFeature(1);
		setContentView(R.layout.camera_setting_sdcard);
		// Raw lists are created fresh on each create, so fillHourOptions never appends to an
		// already-filled list.
		this.startHours = new ArrayList();
		this.endHours = new ArrayList();
		fillHourOptions();
		// Stays on screen until something dismisses it; onDestroy dismisses it if it is still
		// showing.
		progressDialog=new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(2131296468));
		progressDialog.show();
		// Must exist before bindListeners and before registration, since both the check-box
		// callback and the camera reply write into it.
		this.recordSettings = new RecordSettings();
		//Start timeout task
		handler.postDelayed(timeoutTask,timeoutMillis);
		// bindViews must precede bindListeners, which uses the views it assigns.
		bindViews();
		bindListeners();
		
		//Register this activity for the camera's responses
		OblatorBridgeService.setSDCardInterface(this);
		
		//Request the current settings from the camera
		NativeCaller.PPPPGetSystemParams(cameraId, 22);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the timeout task could still run on a destroyed activity if the screen
		// closed within timeoutMillis.
		handler.removeCallbacks(timeoutTask);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clearing the shared listener stops later replies from reaching this destroyed activity.
		OblatorBridgeService.setSDCardInterface(null);
	}

	/**
	 * The camera's recording settings and card sizes (see SDCardListener): kept in recordSettings and
	 * shown through the handler (message 2, total and free MB in arg1/arg2, the day's first hour mask
	 * part in obj).
	 */
	@Override
	public void onRecordScheduleParams(String did, int p0, int p1, int p2, int p3, int p4, int p5, int p6,
			int p7, int p8, int p9, int p10, int p11, int p12, int p13, int p14, int p15, int p16, int p17,
			int p18, int p19, int p20, int p21, int p22, int p23, int p24, int p25, int p26, int p27) {
		// The listener is shared across cameras, so replies for any other id return before
		// touching state.
		if (!did.equals(cameraId)) {
			return;
		}
		// p0 and p1 arrive in the same order in which applySettings sends them: optionTwo first,
		// then optionOne.
		recordSettings.setOptionTwo(p0);
		recordSettings.setOptionOne(p1);
		recordSettings.setRecordLength(p2);
		recordSettings.setRecordOption(p3);
		recordSettings.setScheduleEnabled(p4);
		// Only the first three mask words (p5 to p7) are forwarded, together with p26 and p27 as
		// arg1 and arg2. recordSettings is filled before sending, so whatever handles message 2
		// reads the updated values; no view is touched in this callback.
		handler.obtainMessage(2, p26, p27, new int[] {p5, p6, p7}).sendToTarget();
	}

	@Override
	public void onSetResult(String did, int paramType, int result) {
		if (did.equals(cameraId)) {
			// A result of 1 maps to message 1, and any other result maps to 0.
			handler.sendEmptyMessage(result == 1 ? 1 : 0);
		}
	}

	/** Shows the loaded settings: boxes, length, schedule hours and card sizes. */
	void showSettings(int total, int free, int[] mask) {
		// The mask array must have at least three entries, since the loop below reads mask[0] to
		// mask[2]; onRecordScheduleParams always builds exactly three.
		optionOneBox.setChecked(recordSettings.getOptionOne() == 1);
		optionTwoBox.setChecked(recordSettings.getOptionTwo() == 1);
		durationEdit.setText(String.valueOf(recordSettings.getRecordLength()));
		boolean schedule = recordSettings.getScheduleEnabled() == 1;
		scheduleCheckBox.setChecked(schedule);
		scheduleLayout.setVisibility(schedule ? View.VISIBLE : View.GONE);
		scheduleSubLayout.setVisibility(schedule ? View.VISIBLE : View.GONE);
		// Four bits an hour, eight hours a part: the first and last hours set give the spinners.
		int first = -1;
		int last = -1;
		// Example: a mask of {0, 4080, 0} has nibbles set for hours 9 and 10 in part 2 (hour 9 is
		// mask[1] shifted right by 4), so first is 9 and last is 10.
		for (int hour = 0; hour < 24; hour++) {
			if (((mask[hour / 8] >>> (4 * (hour % 8))) & 15) != 0) {
				if (first < 0) {
					first = hour;
				}
				last = hour;
			}
		}
		// An all-zero mask leaves first at -1, so the spinners keep their current selections
		// (00:00 and 24:00 after bindViews).
		if (first >= 0) {
			startHourSpinner.setSelection(first);
			// Because endHours is one hour later, index last shows the end of that hour; for hours
			// 9 and 10 this gives 09:00 to 11:00.
			endHourSpinner.setSelection(last);
		}
		headerText.setText(getString(R.string.sd_total_size, total));
		subHeaderText.setText(getString(R.string.sd_free_size, free));
		// A total above zero picks the inserted text; zero or a negative total picks the other
		// one.
		footerText.setText(total > 0 ? R.string.sdcard_inserted : R.string.sdcard_no_inserted);
	}

	@Override
	protected void onPause() {
		// Nothing is paused or unregistered here; cleanup happens only in onDestroy.
		super.onPause();
	}
}
