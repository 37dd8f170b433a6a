/*
 * Spinner listener that copies the selected position as-is into the activity's loopIndex.
 * SettingSdHandler later passes that value back to startSpinner.setSelection.
 */
package com.example.helloworld;

import android.view.View;
import android.widget.AdapterView;

class IndexSelectListener implements AdapterView.OnItemSelectedListener {
	final SettingSDActivity activity;

	IndexSelectListener(SettingSDActivity activityRef) {
		this.activity = activityRef;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.loopIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
