/*
 * Handles timer-query replies and timeouts for SetTimeList, holding the list only weakly so that
 * messages arriving after it is gone are dropped. For what 3 with arg1 above zero, two frame
 * shapes are accepted: 0xCC with 0xA at index 14, with timer data copied from offset 26, and 0xAA
 * with 0xA at index 2, copied from offset 14. What 6 does the same cleanup, then shows checkfail.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SetTimeHandler extends Handler
{
	WeakReference listRef;
	
	public SetTimeHandler(SetTimeList lst)
	{
		super();
		listRef = new WeakReference(lst);
	}
	
	public void handleMessage(Message msg)
	{
		byte[] data;
		SetTimeList timeList = (SetTimeList) listRef.get();
		if (timeList == null)
			return;
		
		switch (msg.what)
		{
		case 3:
			if (msg.arg1 > 0)
			{
				data = msg.getData().getByteArray("msgdata");
				// The array must be at least 15 bytes long for the index-14 check.
				if (data[0] == (byte)0xCC && data[14] == (byte)0xA)
				{
					if (timeList.progressShowing)
					{
						timeList.progressDialog.dismiss();
						timeList.progressShowing = false;
					}
					if (timeList.connection != null)
						timeList.connection.stopAndCheck();
					
					timeList.copyTimeData(data, 26);
					timeList.initViews();
				}
				else if (data[0] == (byte)0xAA && data[2] == (byte)0xA)
				{
					if (timeList.progressShowing)
					{
						timeList.progressDialog.dismiss();
						timeList.progressShowing = false;
					}
					if (timeList.connection != null)
						timeList.connection.stopAndCheck();
					
					timeList.copyTimeData(data, 14);
					timeList.initViews();
				}
			}
			break;
		case 6:
			if (timeList.connection != null)
				timeList.connection.stopAndCheck();
			if (timeList.progressShowing)
			{
				timeList.progressDialog.dismiss();
				timeList.progressShowing = false;
			}
			timeList.toastMessage(R.string.checkfail);
			timeList.initViews();
			break;
		default:
			break;
		}
	}
}
