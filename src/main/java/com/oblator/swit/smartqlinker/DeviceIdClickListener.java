package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class DeviceIdClickListener implements DialogInterface.OnClickListener
{
	final ListDeviceActivity activity;

	DeviceIdClickListener(ListDeviceActivity listDeviceActivity)
	{
		activity = listDeviceActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		String deviceId = activity.inputEdit.getText().toString();
		String modeString = activity.newPwdEdit.getText().toString();
		// Only a 16-character ID is stored; any other length just shows a toast.
		if (deviceId.length() == 16)
		{
			// When addDevice returns true, the code shows a toast and stops, so no name is set
			// and nothing is added.
			boolean deviceExists = activity.database.addDevice((byte) 12, null, (byte) 0, (byte) 0, (byte) 0,
					deviceId);
			if (deviceExists)
			{
				activity.toastMessage(R.string.ipcameraexit);
				return;
			}
			// The name is saved before the row is added.
			activity.database.setName(deviceId, modeString, (byte) 0);
			activity.addDevice(deviceId);
		}else{
			activity.toastMessage(R.string.idlength);
		}
	}
}
