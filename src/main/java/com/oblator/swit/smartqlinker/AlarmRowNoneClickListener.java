/*
 * Handles a tap on the no-alarm row. It shows only the no-alarm icon and sets alarmFlags to false,
 * false, true, so just one alarm kind is selected, as with the other row listeners.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class AlarmRowNoneClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	AlarmRowNoneClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
		this.activity.outAlarmIcon.setVisibility(View.INVISIBLE);
		this.activity.noAlarmIcon.setVisibility(View.VISIBLE);
		
		this.activity.alarmFlags[0] = false;
		this.activity.alarmFlags[1] = false;
		this.activity.alarmFlags[2] = true;
	}
}
