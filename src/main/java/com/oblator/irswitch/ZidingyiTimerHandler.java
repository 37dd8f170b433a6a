/*
 * Handles what 1 messages posted by ZidingyiTimerTask: each sends a learn command for the
 * fragment's device key and learnCode, then counts it.
 */
package com.oblator.irswitch;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.ListDeviceActivity;

class ZidingyiTimerHandler extends Handler {
    final ZidingyiFragment fragment;

    ZidingyiTimerHandler(ZidingyiFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Starting from 0, sends 0 and 1 keep irType, later sends use 6, and dismissDialogs
			// runs when sendCount reaches 4, counted even without a connection.
			if (fragment.sendCount > 1) {
				fragment.irType = 6;
			}
			if (IrMainActivity.connection != null) {
                IrMainActivity.connection.sendLearnCommand(
                        fragment.database.getMacByString(fragment.deviceKey), (byte) fragment.learnCode, (byte) 0,
						fragment.irType, ListDeviceActivity.macAddress);
			}
			fragment.sendCount++;
			if (fragment.sendCount >= 4) {
				fragment.dismissDialogs();
			}
		}
		super.handleMessage(msg);
	}
}
