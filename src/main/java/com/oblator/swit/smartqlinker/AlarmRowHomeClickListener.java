/*
 * Handles a tap on the home row. It shows only the home icon and sets alarmFlags to false, true,
 * false, so just one alarm kind is selected, as with the other two row listeners.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class AlarmRowHomeClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	AlarmRowHomeClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.homeAlarmIcon.setVisibility(View.VISIBLE);
		this.activity.outAlarmIcon.setVisibility(View.INVISIBLE);
		this.activity.noAlarmIcon.setVisibility(View.INVISIBLE);
		
		this.activity.alarmFlags[0] = false;
		this.activity.alarmFlags[1] = true;
		this.activity.alarmFlags[2] = false;
	}
}
