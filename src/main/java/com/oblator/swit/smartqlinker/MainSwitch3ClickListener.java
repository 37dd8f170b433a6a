/*
 * Toggles alarmFlags[2] on each tap and swaps the button image between on and off. Unlike the
 * alarm row listeners, it leaves the other flags alone, so several flags can be set at once.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.widget.ImageButton;

class MainSwitch3ClickListener implements View.OnClickListener {
	final WheelViewActivity activity;
	final ImageButton button;

	MainSwitch3ClickListener(WheelViewActivity act, ImageButton btn) {
		this.activity = act;
		this.button = btn;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.alarmFlags[2]) {
			this.activity.alarmFlags[2] = false;
			this.button.setImageResource(R.drawable.off);
		} else {
			this.activity.alarmFlags[2] = true;
			this.button.setImageResource(R.drawable.on);
		}
	}
}
