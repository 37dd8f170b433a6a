/*
 * On OK, sets repeatText to the string returned by the activity's getRepeatText.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class WeekDialogOkListener implements DialogInterface.OnClickListener {
	final WheelViewActivity activity;

	WeekDialogOkListener(WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.repeatText.setText(this.activity.getRepeatText());
	}
}
