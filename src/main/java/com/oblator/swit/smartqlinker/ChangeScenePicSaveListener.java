/*
 * Save button of the scene picture chooser: hands the selected index back to the caller as extra
 * "result" with RESULT_OK, then closes the screen.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.view.View;

class ChangeScenePicSaveListener implements View.OnClickListener {
	final ChangeScenePicTivity activity;

	ChangeScenePicSaveListener(final ChangeScenePicTivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.logDebug("save");
		this.activity.intent.putExtra("result", this.activity.selectedIndex);
		// The result is set before finish(), so the caller receives it.
		this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
		this.activity.finish();
	}
}
