package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class SixDigitPasswordListener implements DialogInterface.OnClickListener
{
	final ListDeviceActivity activity;

	SixDigitPasswordListener(ListDeviceActivity listDeviceActivity)
	{
		activity = listDeviceActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		byte[] sixPasswordBytes = activity.inputEdit.getText().toString().getBytes();
		// The keyboard is hidden before validation, so it closes on every outcome.
		activity.hideKeyboard();
		// The length is counted in bytes, so six ASCII digits pass. Each digit then becomes its
		// value; for example, "123456" becomes {1,2,3,4,5,6}.
		if (sixPasswordBytes.length == 6)
		{
			// ASCII digits to their numeric values
			for (int i = 0; i < 6; i++)
				sixPasswordBytes[i] -= '0';

			// Only a match with the stored kind-13 entry deletes it and drops it from the list.
			if (activity.macEquals(activity.database.getScheduleByKind((byte) 13), sixPasswordBytes))
			{
				activity.database.deleteByKind((byte) 13);
				activity.removeDevice(activity.clickedIndex);
				return;
			}
			activity.toastMessage(R.string.pwdwrong);
		} else
		{
			activity.toastMessage(R.string.sixpwd);
		}
	}
}
