package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import object.p2pcamcommon.client.AlarmLogActivity;

/** BaseActivity's menu: the first entry opens the cameras' alarm log, the second closes the screen it was shown on. */
class MenuListener implements DialogInterface.OnClickListener {
	final Activity activity;

	MenuListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.startActivity(new Intent(activity, AlarmLogActivity.class));
		} else {
			activity.finish();
		}
	}
}
