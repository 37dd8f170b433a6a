/*
 * Handles a tap on the out row. It shows only the out icon and sets alarmFlags to true, false,
 * false, so just one alarm kind is selected, as with the other row listeners.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class AlarmRowOutClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	AlarmRowOutClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
		this.activity.outAlarmIcon.setVisibility(View.VISIBLE);
		this.activity.noAlarmIcon.setVisibility(View.INVISIBLE);
		
		this.activity.alarmFlags[0] = true;
		this.activity.alarmFlags[1] = false;
		this.activity.alarmFlags[2] = false;
	}
}
