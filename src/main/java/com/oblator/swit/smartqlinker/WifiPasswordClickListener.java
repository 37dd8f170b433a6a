/*
 * Dialog button handler that takes the typed Wi-Fi password. When it is non-empty, it asks the
 * camera fragment to join the access point held in cameraSelection; an empty one only shows a
 * toast.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class WifiPasswordClickListener implements DialogInterface.OnClickListener
{
	final ListDeviceActivity activity;

	WifiPasswordClickListener(ListDeviceActivity listDeviceActivity)
	{
		activity = listDeviceActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		String WifiPwd = activity.inputEdit.getText().toString();
		if (WifiPwd.length() != 0)
		{
			activity.cameraFragment.selectAccessPoint(activity.cameraSelection, WifiPwd);
		} else
		{
			activity.toastMessage(R.string.wifipwdnull);
		}
	}
}
