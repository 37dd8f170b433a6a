package com.example.helloworld;

import android.text.Editable;
import android.text.TextWatcher;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.StorageUtils;

/**
 * Watches the SD recording duration field and writes each parsed value into the activity's sdInfo.
 * A value outside 5 to 120 only triggers a range toast and is still stored. For example, "3" shows
 * the toast and sets 3.
 */
class RangeTextWatcher implements TextWatcher {
	final SettingSDActivity activity;

	RangeTextWatcher(SettingSDActivity activityRef) {
		this.activity = activityRef;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			String valueText = s.toString();

			if (valueText == null) {
				valueText = "0";
			}

			int duration = Integer.parseInt(valueText);
			if (duration < 5 || duration > 120) {
				StorageUtils.showToast(activity.getResources().getString(R.string.sdcard_range), activity);
			}

			// Non-numeric or empty text makes parseInt throw before this line. The exception is
			// swallowed and the previous duration stays.
			activity.sdInfo.setDuration(duration);
		} catch (Exception e) {

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
