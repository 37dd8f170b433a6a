/*
 * Dialog button handler that checks a six-character entry from the screen's password field against
 * the screen's targetMac bytes. On a match it stores targetMac under kind 13 and moves on to the
 * next screen; on a wrong or wrongly sized entry it shows a toast and sends message 62.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class ScreenPasswordClickListener implements DialogInterface.OnClickListener
{
	final CC3XSplashScreen screen;

	ScreenPasswordClickListener(CC3XSplashScreen screen1)
	{
		screen = screen1;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// Length is counted in bytes, so "123456" passes and becomes {1, 2, 3, 4, 5, 6} after the
		// loop below.
		byte bytes[] = screen.pwdEditText.getText().toString().getBytes();
		if (bytes.length == 6)
		{
			// ASCII digits to their numeric values
			for (int i = 0; i < 6; i++)
				bytes[i] -= '0';

			screen.logDebug((new StringBuilder("EHOME")).append(bytes[0]).append(" ").append(bytes[1]).append(" ")
					.append(bytes[2]).append(" ").append(bytes[3]).append(" ").append(bytes[4]).append(" ")
					.append(bytes[5]).toString());
			// The comparison is made on the converted digit values, so targetMac must hold those
			// same six numbers.
			if (ListDeviceActivity.macEquals(screen.targetMac, bytes))
			{
				screen.dogManager.setScheduleByKind((byte) 13, screen.targetMac);
				screen.proceedToNextScreen();
			} else
			{
				screen.showToast(R.string.pwdwrong);
				screen.sendIntMessage(62, 0);
			}
		} else
		{
			screen.showToast(R.string.sixpwd);
			screen.sendIntMessage(62, 0);
		}
	}
}
