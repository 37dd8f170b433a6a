/*
 * Toggles dayEnabled[2] for the third weekday row and shows the matching checked or unchecked
 * icon. Each row listener touches only its own entry, so any mix of days can be set.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class WeekRow3ClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	WeekRow3ClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.dayEnabled[2]) {
			this.activity.dayEnabled[2] = false;
			this.activity.weekEnableIcon3
					.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		} else {
			this.activity.dayEnabled[2] = true;
			this.activity.weekEnableIcon3
					.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		}
	}
}
