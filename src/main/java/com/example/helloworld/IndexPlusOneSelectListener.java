/*
 * Spinner listener that stores the selected position plus one as the activity's durationValue. The
 * first item (position 0) gives 1, and SettingSdHandler subtracts one again to restore the
 * selection.
 */
package com.example.helloworld;

import android.view.View;
import android.widget.AdapterView;

class IndexPlusOneSelectListener implements AdapterView.OnItemSelectedListener {
	final SettingSDActivity activity;

	IndexPlusOneSelectListener(SettingSDActivity activityRef) {
		this.activity = activityRef;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.durationValue = position + 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
