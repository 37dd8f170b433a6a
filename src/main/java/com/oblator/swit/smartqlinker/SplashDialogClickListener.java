/*
 * Calls showChangeDongleDialog with the changedeviceinfo string, whichever dialog button was
 * pressed.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class SplashDialogClickListener implements DialogInterface.OnClickListener
{
	final CC3XSplashScreen screen;
	
	SplashDialogClickListener(CC3XSplashScreen screen2)
	{
		super();
		this.screen = screen2;
	}
	
	public void onClick(DialogInterface dialog, int arg1)
	{
		screen.showChangeDongleDialog(R.string.changedeviceinfo);
	}
}
