/*
 * Handles two message kinds for the device list. What 1 is a send tick: it counts attempts, sets
 * remoteCmd to 6 from the second tick, cancels sendTimer on the fourth tick (which still sends),
 * and sends a query for the device at clickedIndex. What 5 is a countdown tick that lowers the
 * number in reverseTimeText by one and, when it reaches zero, clears countdownRunning, stops
 * clockTimer and closes the dialog.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

class ListDeviceMessageHandler extends Handler {
    final ListDeviceActivity activity;

    ListDeviceMessageHandler(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.retryCount++;
            if (activity.retryCount > 1) {
                activity.remoteCmd = 6;
            }
            if (activity.retryCount > 3) {
                activity.sendTimer.cancel();
            }

            // commandCode is narrowed to a byte, so values above 127 wrap. For example, 200 is
            // sent as -56.
            activity.deviceLink.sendQueryCommand(activity.database.getMacByString(activity.deviceMacs[activity.clickedIndex]),
                    (byte) activity.commandCode, activity.remoteCmd, ListDeviceActivity.macAddress);
        } else if (message.what == 5) {
            int remaining = Integer.parseInt(activity.reverseTimeText.getText().toString()) - 1;
            activity.reverseTimeText.setText(Integer.toString(remaining));
            if (remaining == 0) {
                activity.countdownRunning = false;
                activity.clockTimer.cancel();
                activity.dialog.cancel();
            }
        }
    }
}
