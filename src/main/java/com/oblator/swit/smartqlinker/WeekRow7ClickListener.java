/*
 * Toggles dayEnabled[6] for the seventh weekday row and shows the matching checked or unchecked
 * icon. Each row listener touches only its own entry, so any mix of days can be set.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class WeekRow7ClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	WeekRow7ClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.dayEnabled[6]) {
			this.activity.dayEnabled[6] = false;
			this.activity.weekEnableIcon7
					.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		} else {
			this.activity.dayEnabled[6] = true;
			this.activity.weekEnableIcon7
					.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		}
	}
}
