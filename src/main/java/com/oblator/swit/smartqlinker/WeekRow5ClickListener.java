/*
 * Toggles dayEnabled[4] for the fifth weekday row and shows the matching checked or unchecked
 * icon. Each row listener touches only its own entry, so any mix of days can be set.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class WeekRow5ClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	WeekRow5ClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.dayEnabled[4]) {
			this.activity.dayEnabled[4] = false;
			this.activity.weekEnableIcon5
					.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		} else {
			this.activity.dayEnabled[4] = true;
			this.activity.weekEnableIcon5
					.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		}
	}
}
