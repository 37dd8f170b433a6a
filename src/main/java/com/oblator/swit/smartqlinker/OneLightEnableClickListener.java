/*
 * Flips the enable checkbox on each tap. MainSaveListener later copies the checkbox state into bit
 * 7 of repeatMask.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class OneLightEnableClickListener implements View.OnClickListener {
	final WheelViewActivity activity;

	OneLightEnableClickListener(final WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.enableCheckBox.isChecked())
			this.activity.enableCheckBox.setChecked(false);
		else
			this.activity.enableCheckBox.setChecked(true);
	}
}
