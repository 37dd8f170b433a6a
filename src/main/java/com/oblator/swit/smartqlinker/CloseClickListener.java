/*
 * On click, cancels the dialog currently held by the scene activity.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SenceActivity activity;
    CloseClickListener(SenceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View arg0) {
		this.activity.dialog.cancel();
	}

}
