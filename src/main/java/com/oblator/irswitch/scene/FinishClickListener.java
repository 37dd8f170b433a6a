/*
 * Closes the owning IrSceneActivity when the view this listener is attached to is clicked.
 */
package com.oblator.irswitch.scene;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	FinishClickListener(IrSceneActivity activity) {
		this.activity = activity;
	}

	final IrSceneActivity activity;

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
