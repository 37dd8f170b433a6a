/*
 * Dispatches messages for the list activity by their what code, holding the activity through a
 * WeakReference so a message arriving after it is collected is dropped. Code 3 carries a received
 * frame in the "msgdata" bundle entry, parsed in two layouts: one starting with -52 whose fields
 * sit twelve bytes later than in the one starting with -86. Most branches stop the device link,
 * dismiss progress and refresh the list. Codes 7, 9, 11, 12 and 60 use deviceLink without a null
 * check, so it must be set before they arrive.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class DeviceMessageHandler extends Handler
{
	/**
	 * get() returns null once the activity is collected, which the null check below relies on.
	 */
	WeakReference activityRef;

	public DeviceMessageHandler(ListDeviceActivity listdeviceactivity)
	{
		activityRef = new WeakReference(listdeviceactivity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		byte bytes[];
		ListDeviceActivity activity;
		StringBuffer buffer;
		int count;
		activity = (ListDeviceActivity) activityRef.get();
		if (activity == null)
			return;
		switch (msg.what)
		{
		default:
			break;
		case 3:
			Log.d("handler", "3");
			// arg1 must be positive for the frame to be parsed at all.
			count = msg.arg1;
			if (count > 0)
			{
				bytes = msg.getData().getByteArray("msgdata");
				buffer = new StringBuffer();
				// The array must hold at least 30 bytes or this loop throws.
				for (int i = 0; i < 30; i++)
				{
					buffer.append((new StringBuilder(" ")).append(bytes[i]).toString());
				}

				// A -86 frame with bytes[2] equal to 2 only stops the link, since neither layout
				// test below matches it.
				if (bytes[0] == -86 && bytes[2] == 2 && activity.deviceLink != null)
					activity.deviceLink.stopAndCheck();
				// Long layout: the sub-command is bytes[15] and the status fields are bytes[22] to
				// bytes[25].
				if (bytes[0] == -52 && bytes[14] == 10)
				{
					// Status 16 while the countdown runs cancels the send timer and ends handling
					// of this frame.
					if (bytes[22] == 16 && activity.countdownRunning) {
						activity.sendTimer.cancel();
						break;
					}
					// Sub-commands 23 and 24 mark the link not ready, stop it and dismiss progress
					// before applying the lock state from offset 7 with byte 6.
					if (bytes[15] == 23 || bytes[15] == 24)
					{
						if (activity.deviceLink != null)
						{
							activity.deviceLink.ready = false;
							activity.deviceLink.stopAndCheck();
						}
						activity.dismissProgress();
						// The list refreshes only when applyLockState returns true.
						if (activity.applyLockState(7, bytes, (byte) 6, bytes[15]))
							activity.refreshDeviceList();
						break;
					}
					// Sub-commands 26 to 29 only confirm success and close the exchange; the list
					// is not refreshed.
					if (bytes[15] == 26 || bytes[15] == 27 || bytes[15] == 28 || bytes[15] == 29)
					{
						activity.toastMessage(R.string.operationsuccessful);
						if (activity.deviceLink != null)
						{
							activity.deviceLink.ready = false;
							activity.deviceLink.stopAndCheck();
						}
						activity.dismissProgress();
						break;
					}
					// Sub-command 36 with status 13 passes the frame on with true here and with
					// false in the -86 branch.
					if (bytes[15] == 36 && bytes[22] == 13)
					{
						activity.applyReportedPassword(bytes, true);
						break;
					}
					// Any other frame is reported unless bytes[23] is -42, using offset 7, bytes
					// 23 and 25, byte 6, then bytes 22 and 24.
					if (bytes[23] != -42)
					{
						if (activity.deviceLink != null)
						{
							activity.deviceLink.ready = false;
							activity.deviceLink.stopAndCheck();
						}
						activity.dismissProgress();
						activity.handleDeviceReport(7, bytes, bytes[23], bytes[25], (byte) 6, bytes[22], bytes[24]);
						activity.refreshDeviceList();
					}
					break;
				}
				// Short layout: the same tests run on bytes 3, 10, 11, 12 and 13, with offset 4
				// and byte 5 in place of 7 and 6.
				if (bytes[0] == -86 && bytes[2] == 10)
				{
					if (bytes[10] == 16 && activity.countdownRunning)
					{
						activity.sendTimer.cancel();
						break;
					}
					if (bytes[3] == 23 || bytes[3] == 24)
					{
						if (activity.deviceLink != null)
						{
							activity.deviceLink.ready = false;
							activity.deviceLink.stopAndCheck();
						}
						activity.dismissProgress();
						if (activity.applyLockState(4, bytes, (byte) 5, bytes[3]))
							activity.refreshDeviceList();
						break;
					}
					if (bytes[3] == 26 || bytes[3] == 27 || bytes[3] == 28 || bytes[3] == 29)
					{
						activity.toastMessage(R.string.operationsuccessful);
						if (activity.deviceLink != null)
						{
							activity.deviceLink.ready = false;
							activity.deviceLink.stopAndCheck();
						}
						activity.dismissProgress();
						break;
					}
					if (bytes[3] == 36 && bytes[10] == 13)
					{
						activity.applyReportedPassword(bytes, false);
						break;
					}
					if (bytes[11] != -42)
					{
						if (activity.deviceLink != null)
						{
							activity.deviceLink.ready = false;
							activity.deviceLink.stopAndCheck();
						}
						activity.dismissProgress();
						activity.handleDeviceReport(4, bytes, bytes[11], bytes[13], (byte) 5, bytes[10], bytes[12]);
						activity.refreshDeviceList();
					}
				}
			}
			break;
		case 6:
			Log.d("handler", "6");
			// The list refreshes only when the link was waiting and stopAndCheck returns true;
			// progress is dismissed and the timeout toast shown either way.
			if (activity.deviceLink != null && activity.deviceLink.waiting && activity.deviceLink.stopAndCheck())
				activity.refreshDeviceList();
			activity.dismissProgress();
			activity.toastMessage(R.string.dotimeout);
			break;
		case 12:
			Log.d("handler", "12");
			// Clears the scanned count and sets mode 22 before the list is redrawn.
			activity.deviceLink.scannedCount = 0;
			activity.deviceLink.mode = 22;
			activity.dismissProgress();
			activity.refreshDeviceList();
			break;
		case 9:
			Log.d("handler", "9");
			// Codes 9 and 11 differ only in the argument, 0 or 1, given to sendOfflineRecords.
			activity.deviceLink.sendOfflineRecords(0);
			break;
		case 11:
			Log.d("handler", "11");
			activity.deviceLink.sendOfflineRecords(1);
			break;
		case 14:
			Log.d("handler", "14");
			activity.dismissProgress();
			activity.refreshDeviceList();
			break;
		case 7:
			Log.d("handler", "7");
			// Polling is cancelled before found devices are added, and sync starts only after they
			// are in the list.
			activity.deviceLink.cancelPoll();
			activity.addFoundDevices();
			activity.deviceLink.startSync();
			activity.logWhen(true, "xxxxx");
			break;
		case 60:
			Log.d("handler", "60");
			activity.deviceLink.cancelLearnWait();
			activity.toastMessage(R.string.dotimeout);
			break;
		case 13:
			Log.d("handler", "13");
			activity.refreshDeviceList();
			break;
		// Codes 82 and 80 are only logged.
		case 82:
			Log.d("handler", "82");
			break;
		case 83:
			Log.d("handler", "83");
			Toast.makeText(activity, R.string.dropcable, Toast.LENGTH_LONG).show();
			break;
		case 80:
			Log.d("handler", "80");
			break;
		case 81:
			Log.d("handler", "81");
			activity.busy = false;
			Toast.makeText(activity, R.string.wificonnected, Toast.LENGTH_LONG).show();
			break;
		case 86:
			Log.d("handler", "86");
			activity.dismissProgress();
			Toast.makeText(activity, R.string.changepwdfail, Toast.LENGTH_LONG).show();
			break;
		case 85:
			Log.d("handler", "85");
			activity.dismissProgress();
			Toast.makeText(activity, R.string.changepwdsuccesssful, Toast.LENGTH_LONG).show();
			break;
		case 20:
			Log.d("handler", "20");
			// Stops the link if there is one, then refreshes the list in either case.
			if (activity.deviceLink != null)
				activity.deviceLink.stopAndCheck();
			activity.refreshDeviceList();
			break;
		}
	}
}
