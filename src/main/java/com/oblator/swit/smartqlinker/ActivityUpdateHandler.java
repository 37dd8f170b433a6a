/*
 * Handler that, on every message whatever its what code, shows the access-point list dialog built
 * from the activity's current receivedList.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

class ActivityUpdateHandler extends Handler
{

	final ListDeviceActivity activity;

	ActivityUpdateHandler(ListDeviceActivity listDeviceActivity)
	{
		super();
		activity = listDeviceActivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.showApListDialog(activity.receivedList);
	}
}
