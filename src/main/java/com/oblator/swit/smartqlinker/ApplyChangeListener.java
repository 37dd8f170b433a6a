/*
 * Closes the dialog and sends the alarm mode set by the ShowTab listeners (alarmState), converted
 * by subIndexToBit, to the device at selectedIndex rather than currentIndex, with that device's
 * net kind.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 点击“应用”按钮。
 */
class ApplyChangeListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    ApplyChangeListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        activity.sendCommand(activity.selectedIndex,
                activity.subIndexToBit(activity.alarmState, activity.selectedIndex),
                activity.db.getNetKindByMac(activity.macs[activity.selectedIndex]));
    }
}
