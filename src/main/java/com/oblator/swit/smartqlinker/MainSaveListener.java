/*
 * Saves the timer. It reads hour and minute from the wheels, packs the alarm flags into the hour
 * byte and the enable box into repeatMask bit 7, then packs and sends timeData.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class MainSaveListener implements View.OnClickListener {
	final WheelViewActivity activity;

	MainSaveListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.hour = (byte) this.activity.hourWheel.getCurrentItem();
		this.activity.minute = (byte) this.activity.minuteWheel.getCurrentItem();

		// Keeps the low six bits. Bits 5, 6 and 7 then carry alarmFlags 0, 1 and 2; for example,
		// hour 9 with flags[0] set gives 0x29.
		this.activity.hour &= 0x3F;

		if (this.activity.alarmFlags[0])
			this.activity.hour |= 0x20;
		else
			this.activity.hour &= 0xDF;

		if (this.activity.alarmFlags[1])
			this.activity.hour |= 0x40;
		else
			this.activity.hour &= 0xBF;

		if (this.activity.alarmFlags[2])
			this.activity.hour |= 0x80;
		else
			this.activity.hour &= 0x7F;

		if (this.activity.enableCheckBox.isChecked())
			this.activity.repeatMask |= 0x80;
		else
			this.activity.repeatMask &= 0x7F;

		this.activity.vibrate(60);
		this.activity.packTime(this.activity.settimeId, this.activity.timeData);
		this.activity.sendTimeData(this.activity.timeFields, this.activity.timeData);
	}
}
