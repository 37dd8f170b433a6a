/*
 * Main-thread handler that carries out DelayTimeFragment's timer steps: message 1 shows the wait
 * dialog and starts the repeat timer, 2 resends the set command, 3 redraws, and 5 resends the
 * query.
 */
package com.oblator.seekbar;

import android.os.Handler;
import android.os.Message;

import com.oblator.swit.smartqlinker.ListDeviceActivity;

class DelayHandler extends Handler {
	final DelayTimeFragment fragment;
	DelayHandler(DelayTimeFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.showWaitDialog();
			fragment.startSendTimer();
		} else if (msg.what == 2) {
			// Counting from sendCount 0 after sendSetCommand, resends one to three keep netKind;
			// the fourth goes out with netKind 6, and then cancelTimers ends the series.
			if (fragment.sendCount > 2)
				fragment.netKind = 6;
			DelayMainActivity.connection.sendRemoteCommand(fragment.deviceBytes,
					(byte)fragment.kind, 
					(byte)fragment.delayMinutes, (byte) 0xa2, 
					(byte)fragment.secondaryValue, fragment.netKind,
					ListDeviceActivity.macAddress);
			fragment.sendCount++;
			if (fragment.sendCount >= 4) {
				fragment.cancelTimers();
			}
		}else if (msg.what == 3) {
			fragment.updateDisplay();
		}
		else if (msg.what == 5) {
			// Counting from sendCount 0 after sendQuery, the third resend uses netKind 6, and
			// reaching 3 cancels the timers.
			if (fragment.sendCount > 1)
				fragment.netKind = 6;
			DelayMainActivity.connection.sendSearchCommand(fragment.deviceBytes,
					(byte) fragment.kind,
					(byte) 0xa2, fragment.netKind, 
					ListDeviceActivity.macAddress);
			fragment.sendCount++;
			if (fragment.sendCount >= 3) {
				fragment.cancelTimers();
			}
		}
		super.handleMessage(msg);
	}
}
