/*
 * Closes the screen on click by calling finish() on the DelayMainActivity passed to the
 * constructor.
 */
package com.oblator.seekbar;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final DelayMainActivity activity;
	CloseClickListener(DelayMainActivity a){
		activity = a;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
