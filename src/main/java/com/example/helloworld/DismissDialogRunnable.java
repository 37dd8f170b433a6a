/*
 * Runnable that dismisses the SettingSDActivity loading dialog only while dataLoaded is still
 * false; once the handler has loaded the data, it dismisses the dialog itself and this does
 * nothing.
 */
package com.example.helloworld;

class DismissDialogRunnable implements Runnable {
	final SettingSDActivity activity;

	DismissDialogRunnable(SettingSDActivity activityRef) {
		this.activity = activityRef;
	}

	@Override
	public void run() {
		if (!activity.dataLoaded) {
			activity.dataLoaded = false;
			activity.loadingDialog.dismiss();
		}
	}
}
