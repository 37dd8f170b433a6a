/*
 * Dialog button handler that reads the second edit field and rejects an empty value with a toast.
 * Otherwise, when a camera fragment exists, it stores the value as pendingWifiSsid, shows a wait
 * dialog and requests user settings with it; with no fragment it only shows a toast.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class PasswordSubmitListener implements DialogInterface.OnClickListener
{
	final ListDeviceActivity activity;

	PasswordSubmitListener(ListDeviceActivity listDeviceActivity)
	{
		activity = listDeviceActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		String macText = activity.inputEdit.getText().toString();
		String devicePassword = activity.newPwdEdit.getText().toString();
		if (devicePassword.length() == 0)
		{
			activity.toastMessage(R.string.pwdnull);
			return;
		}
		if (activity.cameraFragment != null)
		{
			activity.pendingWifiSsid = devicePassword;
			activity.showWaitDialog(false);
			activity.cameraFragment.requestUserSettings(activity.pendingWifiSsid);
		} else
		{
			activity.toastMessage(R.string.cameranullconnected);
		}
	}
}
