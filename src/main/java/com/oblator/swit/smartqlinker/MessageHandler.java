/*
 * Handles WheelViewActivity's messages: what 3 carries a received frame, what 6 a reply timeout,
 * and what 13 a clock refresh. A matching reply in either frame layout closes the wait dialog,
 * stops the connection's wait, saves the setting and leaves the page.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {
	/**
	 * Weak, so a queued message does not keep a finished activity alive; once the activity is
	 * gone, messages are dropped.
	 */
	WeakReference activityRef;

	public MessageHandler(final WheelViewActivity act) {
		this.activityRef = new WeakReference(act);
	}

	@Override
	public void handleMessage(Message msg) {
		WheelViewActivity activity = (WheelViewActivity) this.activityRef
				.get();
		if (activity == null) {
			return;
		}

		switch (msg.what) {
		case 3:
			if (msg.arg1 > 0) {
				byte[] recvData = msg.getData().getByteArray("msgdata");
				if (activity.ready) {
					// Only frames headed 0xCC with 0x0A at index 14, or headed 0xAA with 0x0A at
					// index 2, are used. Any other frame is ignored and the wait continues.
					if (recvData[0] == (byte) 0xCC && recvData[14] == 0x0A) {
						if (activity.waitShowing) {
							activity.waitDialog.dismiss();
							activity.waitShowing = false;
						}
						if (activity.connection != null) {
							activity.connection.stopAndCheck();
						}

						activity.saveTimeSetting(7, recvData, recvData[22],
								recvData[23], recvData[25], (byte) 6);
						
						activity.exitPage();
					} else if (recvData[0] == (byte) 0xAA && recvData[2] == 0x0A) {
						if (activity.waitShowing) {
							activity.waitDialog.dismiss();
							activity.waitShowing = false;
						}
						if (activity.connection != null) {
							activity.connection.stopAndCheck();
						}

						activity.saveTimeSetting(4, recvData, recvData[10],
								recvData[11], recvData[13], (byte) 5);
						
						activity.exitPage();
					}
				}
			}
			break;
		case 6:
			if (activity.connection != null) {
				activity.connection.stopAndCheck();
				activity.showToast(R.string.settimefail);
			}

			// Clearing ready makes case 3 ignore any later replies.
			activity.ready = false;
			if (activity.waitShowing) {
				activity.waitDialog.dismiss();
				activity.waitShowing = false;
			}
			break;
		case 13:
			activity.updateClock();
			break;
		}
	}
}
