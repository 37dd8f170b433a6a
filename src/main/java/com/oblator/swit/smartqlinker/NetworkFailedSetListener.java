package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Set network" button of the no-network dialog: opens the system's network settings. Coming back
 * restarts the splash screen (CC3XSplashScreen.onRestart), which tries the network again.
 */
class NetworkFailedSetListener implements DialogInterface.OnClickListener {
	final CC3XSplashScreen screen;

	NetworkFailedSetListener(CC3XSplashScreen splashScreen) {
		this.screen = splashScreen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
