/*
 * Closes the menu. Only if a connection exists, it shows the wait dialog and sends sync command 26
 * with the current device's kind and net kind. A 26 reply leads MainMessageHandler to toast
 * success and close the wait dialog.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 发送26命令
 */
class SendCommand26Listener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    SendCommand26Listener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        if (activity.connection != null) {
            activity.showWaitDialog(false);
            byte kind = activity.db.getKind(activity.macs[activity.currentIndex]);
            activity.connection.sendSyncCommand(activity.db.getMacByString(activity.macs[activity.currentIndex]), kind, 26,
                    ListDeviceActivity.macAddress, activity.db.getNetKindByMac(activity.macs[activity.currentIndex]));
        }
    }
}
