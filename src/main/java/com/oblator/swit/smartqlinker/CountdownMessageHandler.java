/*
 * Runs timer messages on the handler's thread: what=1 sends one query poll for the current device,
 * and what=5 counts the on-screen countdown down by one and ends the session at zero.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

/**
 * 处理轮询发送（1）与倒计时更新（5）消息
 */
class CountdownMessageHandler extends Handler {
    final Group1FolderActivity activity;

    CountdownMessageHandler(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Reads elapsedSeconds without changing it: above 1 the protocol byte becomes 6, and
            // above 3 polling stops after this last send.
            if (activity.elapsedSeconds > 1) activity.commandProtocol = 6;
            if (activity.elapsedSeconds > 3) activity.reverseTimer.cancel();
            activity.connection.sendQueryCommand(activity.db.getMacByString(activity.macs[activity.currentIndex]),
                    (byte) activity.protocolType,
                    activity.commandProtocol,
                    ListDeviceActivity.macAddress);
        } else if (msg.what == 5) {
            // The countdown is kept only as reverseTimeText, and non-numeric text makes parseInt
            // throw. Example: "1" becomes "0" and closes everything.
            int remaining = Integer.parseInt(activity.reverseTimeText.getText().toString());
            remaining -= 1;
            activity.reverseTimeText.setText(Integer.toString(remaining));
            if (remaining == 0) {
                activity.listening = false;
                activity.timer.cancel();
                activity.dialog.cancel();
            }
        }
    }
}
