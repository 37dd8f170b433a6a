/*
 * Toggles dayEnabled[3] for the fourth weekday row and shows the matching checked or unchecked
 * icon. Each row listener touches only its own entry, so any mix of days can be set.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class WeekRow4ClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	WeekRow4ClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.dayEnabled[3]) {
			this.activity.dayEnabled[3] = false;
			this.activity.weekEnableIcon4
					.setImageResource(R.drawable.btn_check_off_pressed_holo_dark);
		} else {
			this.activity.dayEnabled[3] = true;
			this.activity.weekEnableIcon4
					.setImageResource(R.drawable.btn_check_on_pressed_holo_dark);
		}
	}
}
