package com.oblator.irswitch;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.ListDeviceActivity;

/**
 * Runs the work the fragment's timer tasks post: what 1 sends one learn command and counts it,
 * what 2 moves the circle seek bar to seekPosition.
 */
class NewAcMessageHandler extends Handler {

    final NewAcFragment fragment;

    NewAcMessageHandler(NewAcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
            // With repeatCount starting at 0, the first two sends keep irMode, the third and
            // fourth use 6, and dismissDialogs runs once the count reaches 4; a missing connection
            // still counts as a send.
            if (fragment.repeatCount > 1) {
                fragment.irMode = 6;
			}
            if (IrMainActivity.connection != null) {
                IrMainActivity.connection.sendLearnCommand(fragment.linkerManager.getMacByString(fragment.remoteId), (byte)fragment.commandCode, (byte)0, fragment.irMode, ListDeviceActivity.macAddress);
			}
            fragment.repeatCount++;
            if (fragment.repeatCount >= 4) {
                fragment.dismissDialogs();
            }
		} else if (msg.what == 2) {
            fragment.log("------------更新    " + fragment.deviceName);
            fragment.circleSeekBar.setProgress(fragment.seekPosition);
		}
		super.handleMessage(msg);
	}
}
