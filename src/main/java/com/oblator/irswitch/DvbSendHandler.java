/*
 * Performs each repeat tick for a learned key, sending its command and counting the ticks.
 */
package com.oblator.irswitch;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.ListDeviceActivity;

class DvbSendHandler extends Handler {

	final NewDvbFragment fragment;

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// From repeatCount 2 on, the send mode is forced to 6.
			if (fragment.repeatCount > 1) {
				fragment.sendMode = 6;
			}
			// Without a connection nothing is sent, but the tick is still counted.
			if (IrMainActivity.connection != null)
				IrMainActivity.connection.sendLearnCommand(fragment.database
						.getMacByString(fragment.deviceId), (byte) fragment.command,
						(byte) 0, fragment.sendMode, ListDeviceActivity.macAddress);
			fragment.repeatCount++;
			// Reaching a count of 4 calls clearPendingTasks.
			if (fragment.repeatCount >= 4)
				fragment.clearPendingTasks();
		}
		super.handleMessage(msg);
	}

	DvbSendHandler(NewDvbFragment fragment) {
		this.fragment = fragment;
	}

}
