/*
 * Reads the two typed fields from the change-device dialog and checks that they encode to 6 and 12
 * bytes. If they do, it stores them under kind 13 in dogManager and restarts the splash screen.
 * Otherwise it shows a length error and sends message 63, which SplashMessageHandler maps to
 * showChangeDongleDialog.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class ConfirmDeviceInfoListener implements DialogInterface.OnClickListener {
	final CC3XSplashScreen screen;

	ConfirmDeviceInfoListener(final CC3XSplashScreen splashScreen) {
		this.screen = splashScreen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		byte[] name = this.screen.dogPwdInput1.getText().toString().getBytes();
		String macStr = this.screen.dogPwdInput2.getText().toString();
		byte[] mac = macStr.getBytes();

		if (name.length == 6 && mac.length == 12) {
			for (int i = 0; i < 6; i++) {
				// Turns each ASCII digit into its value; for example, '7' (0x37) becomes 7.
				name[i] -= 0x30;
			}

			this.screen.logDebug(
					"EHOME" + name[0] + " " + name[1] + " " + name[2] + " " + name[3] + " " + name[4] + " " + name[5]);
			
			mac = CC3XSplashScreen.parseMacAddress(macStr);
			this.screen.dogManager.setScheduleByKind((byte)13, name);
			this.screen.dogManager.setMacByKind((byte)13, mac);
	
			this.screen.logDebug(
					"EHOME" + mac[0] + " " + mac[1] + " " + mac[2] + " " + mac[3] + " " + mac[4] + " " + mac[5]);
			
			this.screen.restartSelf();
		} 
		else {
			this.screen.showToast(R.string.inputlengtherr);
			this.screen.sendIntMessage(63, 0);
		}
	}
}
