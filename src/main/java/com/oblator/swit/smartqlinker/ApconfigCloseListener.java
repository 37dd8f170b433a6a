package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Back button of the AP set-up screen: stops the search and its link, then closes the screen.
 */
class ApconfigCloseListener implements View.OnClickListener {
	final ApconfigActivity activity;

	ApconfigCloseListener(ApconfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.stopSearch();
		activity.finish();
	}
}
