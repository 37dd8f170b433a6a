/*
 * Finishes the icon picker with RESULT_OK. The result extra equals the icon count, which lies
 * outside the 0 to length-1 range of icon positions.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.view.View;

class ChangeIconDoneListener implements View.OnClickListener {
	final ChangeDeviceIconActivity activity;

	ChangeIconDoneListener(final ChangeDeviceIconActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.intent.putExtra("result", this.activity.iconResIds.length);
		this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
		this.activity.finish();
	}
}
