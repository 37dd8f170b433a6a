/*
 * Logs, then finishes the icon picker with RESULT_OK and the current selectedIndex as the result
 * extra. It reuses the activity's own intent, so whatever else that intent carries is returned as
 * well.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.view.View;

class ChangeIconSaveListener implements View.OnClickListener {
	final ChangeDeviceIconActivity activity;

	ChangeIconSaveListener(final ChangeDeviceIconActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.logDebug("save");
		this.activity.intent.putExtra("result", this.activity.selectedIndex);
		this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
		this.activity.finish();
	}
}
