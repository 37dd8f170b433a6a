/*
 * On OK, shows the chosen alarm kind's name and picture, based on alarmFlags. The flags are
 * checked in order, so flags[0] wins over flags[1]. When neither is set, the no-alarm text and
 * image appear, whatever flags[2] holds.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class AlarmDialogOkListener implements DialogInterface.OnClickListener {
	final WheelViewActivity activity;

	AlarmDialogOkListener(WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.activity.alarmFlags[0]) {
			this.activity.doKindText.setText(R.string.out_alarm_name);
			this.activity.doKindImage.setImageResource(R.drawable.out_alarm);
		} 
		else if (this.activity.alarmFlags[1]) {
			this.activity.doKindText.setText(R.string.home_alarm_name);
			this.activity.doKindImage.setImageResource(R.drawable.home_alarm);
		} 
		else {
			this.activity.doKindText.setText(R.string.no_alarm_name);
			this.activity.doKindImage.setImageResource(R.drawable.no_alarm);
		}
	}
}
