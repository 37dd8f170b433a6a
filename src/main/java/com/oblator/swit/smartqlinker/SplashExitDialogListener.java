/*
 * When the exit dialog's button is pressed, stops all of udpSearcher's work if it exists, then
 * finishes the splash screen.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class SplashExitDialogListener implements DialogInterface.OnClickListener {
	final CC3XSplashScreen screen;

	SplashExitDialogListener(final CC3XSplashScreen splashScreen) {
		this.screen = splashScreen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.screen.udpSearcher != null) {
			this.screen.udpSearcher.stopAll();
		}
		this.screen.finish();
	}
}
