/*
 * Toggles dayEnabled[5] for the sixth weekday row and shows the matching checked or unchecked
 * icon. Each row listener touches only its own entry, so any mix of days can be set.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class WeekRow6ClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	WeekRow6ClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.dayEnabled[5]) {
			this.activity.dayEnabled[5] = false;
			this.activity.weekEnableIcon6
					.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		} else {
			this.activity.dayEnabled[5] = true;
			this.activity.weekEnableIcon6
					.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		}
	}
}
