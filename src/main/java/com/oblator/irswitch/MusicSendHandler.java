/*
 * Performs each repeat tick for a learned key, sending its code and counting the ticks.
 */
package com.oblator.irswitch;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.ListDeviceActivity;

class MusicSendHandler extends Handler {

	final NewMusicFragment fragment;

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// From repeatCount 2 on, the protocol type is forced to 6.
			if (fragment.repeatCount > 1) {
				fragment.protocolType = 6;
			}
			// Without a connection nothing is sent, but the tick is still counted.
			if (IrMainActivity.connection != null)
				IrMainActivity.connection.sendLearnCommand(fragment.manager
						.getMacByString(fragment.deviceKey), (byte) fragment.keyCode,
						(byte) 0, fragment.protocolType, ListDeviceActivity.macAddress);
			fragment.repeatCount++;
			// Reaching a count of 4 calls cancelPending.
			if (fragment.repeatCount >= 4)
				fragment.cancelPending();
		}
		super.handleMessage(msg);
	}

	MusicSendHandler(NewMusicFragment fragment) {
		this.fragment = fragment;
	}

}
