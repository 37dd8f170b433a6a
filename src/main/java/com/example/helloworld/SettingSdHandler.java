/*
 * Handler for SettingSDActivity that reacts to message codes. Code 1 reports a successful save and
 * closes the screen, code 0 reports a failure, and code 2 fills the screen from sdInfo once the SD
 * data has arrived. Other codes are ignored.
 */
package com.example.helloworld;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.StorageUtils;

class SettingSdHandler extends Handler {
	final SettingSDActivity activity;

	SettingSdHandler(SettingSDActivity activityRef) {
		super();
		activity = activityRef;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			StorageUtils.showToast(activity.getResources().getString(R.string.sdcard_set_success), activity);
			activity.finish();
			activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
			break;
		case 0:
			StorageUtils.showToast(activity.getResources().getString(R.string.sdcard_set_failed), activity);
			break;
		case 2:
			// sdState 1 shows the settings and format sections. Any other value hides both.
			if (activity.sdState == 1) {
				activity.setLayout.setVisibility(View.VISIBLE);
				activity.formatLayout.setVisibility(View.VISIBLE);
			} else {
				activity.setLayout.setVisibility(View.GONE);
				activity.formatLayout.setVisibility(View.GONE);
			}

			// Set before dismissing, so a later DismissDialogRunnable sees true and leaves the
			// dialog alone.
			activity.dataLoaded = true;
			activity.loadingDialog.dismiss();
			activity.totalText.setText(activity.sdInfo.getTotalSize() + "M");
			activity.freeText.setText(activity.sdInfo.getFreeSize() + "M");

			if (activity.sdInfo.isInserted() == 1) {
				activity.statusText.setText(activity.getResources().getString(R.string.sdcard_inserted));
			} else {
				activity.statusText.setText(activity.getResources().getString(R.string.sdcard_no_inserted));
			}

			// The sdInfo flags use 1 for on. Any other value unchecks the box.
			if (activity.sdInfo.isRecordEnabled() == 1) {
				activity.recordCheck.setChecked(true);
			} else {
				activity.recordCheck.setChecked(false);
			}

			if (activity.sdInfo.isCoverEnabled() == 1) {
				activity.coverCheck.setChecked(true);
			} else {
				activity.coverCheck.setChecked(false);
			}

			if (activity.sdInfo.isLockEnabled() == 1) {
				activity.lockCheck.setChecked(true);
			} else {
				activity.lockCheck.setChecked(false);
			}

			activity.durationText.setText("" + activity.sdInfo.getDuration());
			activity.startSpinner.setSelection(activity.loopIndex);
			// Undoes the plus-one mapping of IndexPlusOneSelectListener. A durationValue of 3
			// selects position 2, so durationValue must be at least 1.
			activity.endSpinner.setSelection(activity.durationValue - 1);
			break;
		default:
			break;
		}
	}

}
