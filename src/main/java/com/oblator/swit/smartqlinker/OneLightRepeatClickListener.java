/*
 * Opens the weekday picker through showWeekDialog, using the repeatset string as the title.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class OneLightRepeatClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	OneLightRepeatClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.showWeekDialog(R.string.repeatset);
	}
}
