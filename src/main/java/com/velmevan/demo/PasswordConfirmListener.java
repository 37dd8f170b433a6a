/*
 * Checks a six-character entry from the dialog against activity.macBytes. On a match, it registers
 * a kind-13 device named from ssidBytes, stores macBytes as that kind's schedule, sets its net
 * kind to 5, clears needsPwdSetup and records the name. Otherwise it shows a toast and posts
 * message 62.
 */
package com.velmevan.demo;

import android.content.DialogInterface;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

class PasswordConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	PasswordConfirmListener(SmartConfigActivityDemo smartconfigactivitydemo) {
		super();
		activity = smartconfigactivitydemo;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		byte[] abyte1 = activity.dialogEdit.getText().toString().getBytes();
		// The length is counted in bytes from the platform default charset. Subtracting 48 turns
		// an entry of "123456" into the values 1, 2, 3, 4, 5, 6 before the comparison.
		if (abyte1.length == 6) {
			// turn the ASCII digits into their numeric values
			for (int j = 0; j < 6; j++) {
				abyte1[j] -= 48;
			}
			boolean flag = ListDeviceActivity.macEquals(activity.macBytes, abyte1);
			if (flag) {

				String s = ListDeviceActivity.macToString(activity.ssidBytes);
				activity.smartLinker
						.addDevice((byte) 13,
	                            activity.ssidBytes,
	                            (byte) 0,
	                            (byte) 0,
	                            (byte) 0,
								s);
				activity.smartLinker.setScheduleByKind((byte) 13,
						activity.macBytes);
				activity.smartLinker.setNetKindByKind((byte) 13,
						(byte) 5);
				activity.needsPwdSetup = false;

				// ssidCount is the next free slot in AppConfig.ssidList and grows by one for each
				// matched device.
				AppConfig.ssidList[AppConfig.ssidCount] = s;
				AppConfig.ssidCount++;
			} else {
				activity.showToast(R.string.pwdwrong);
				// SmartConfigHandler answers message 62 by reopening the password dialog while
				// needsPwdSetup is still true.
				activity.sendMessage(62, 0);
			}
		} else {
			activity.showToast(R.string.sixpwd);
			activity.sendMessage(62, 0);
		}
	}

	final SmartConfigActivityDemo activity;

}
