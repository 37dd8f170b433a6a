/*
 * Keeps a reference to the activity, but clicking it does nothing.
 */
package com.velmevan.demo;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final SmartConfigActivityDemo activity;

	EmptyClickListener(SmartConfigActivityDemo mactivity) {
		activity = mactivity;
	}

	@Override
	public void onClick(View v) {
	}

}
