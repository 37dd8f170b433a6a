package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.content.DialogInterface;

/** The exit entry of BaseActivity's menu: closes the screen it was shown on. */
class MenuExitListener implements DialogInterface.OnClickListener {
	final Activity activity;

	MenuExitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
