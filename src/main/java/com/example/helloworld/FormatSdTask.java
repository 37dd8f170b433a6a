/*
 * Formats the SD card of the activity's device and shows a non-cancelable spinner for a fixed
 * wait. The flow runs in order: onPreExecute on the UI thread starts the native format and shows
 * the dialog, doInBackground then waits, and onPostExecute closes the dialog and leaves the
 * activity.
 */
package com.example.helloworld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class FormatSdTask extends AsyncTask<Void, Void, Void> {
	final SettingSDActivity activity;

	FormatSdTask(SettingSDActivity activityRef) {
		super();
		activity = activityRef;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Waits a fixed 20 seconds rather than checking format progress. An interrupt only
			// logs and ends the wait early.
			Thread.sleep(20000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// formatDialog is a shared activity field, so it is null-checked and cancelled only if
		// still showing.
		if (activity.formatDialog != null) {
			if (activity.formatDialog.isShowing()) {
				activity.formatDialog.cancel();
			}
		}

		// Sends the "myback" broadcast before finish, so receivers hear of the format before the
		// screen closes.
		Intent intent = new Intent("myback");
		activity.sendBroadcast(intent);
		activity.finish();
		activity.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
	}

	@Override
	protected void onPreExecute() {
		NativeCaller.FormatSD(activity.deviceId);
		activity.formatDialog = new ProgressDialog(activity);
		activity.formatDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.formatDialog.setMessage(activity.getString(R.string.set_sd_format_show1));
		activity.formatDialog.setCancelable(false);
		activity.formatDialog.show();
	}
}
