/*
 * Closes the menu and sends a state command for the current device, chosen from its stored lock
 * value, with the device's net kind. The reply then reaches applyPowerState through
 * MainMessageHandler.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 切换开关/电源状态
 */
class ToggleStateClickListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    ToggleStateClickListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        // The dialog is closed before the send, so the wait flow the command starts is not covered
        // by the menu.
        activity.dialog.cancel();
        // Lock state 1 sends 24 and any other value sends 23. MainMessageHandler treats replies
        // 23 and 24 as lock updates.
        if (activity.db.getLockByMac(activity.macs[activity.currentIndex]) == 1)
            activity.sendStateCommand(activity.currentIndex, (byte) 24,
                    activity.db.getNetKindByMac(activity.macs[activity.currentIndex]));
        else
            activity.sendStateCommand(activity.currentIndex, (byte) 23,
                    activity.db.getNetKindByMac(activity.macs[activity.currentIndex]));
    }
}
