/*
 * Closes the menu and shows device info for the entry at currentIndex, passing its string from
 * macs.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 显示当前设备信息
 */
class RefreshDeviceClickListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    RefreshDeviceClickListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        activity.showDeviceInfo(activity.macs[activity.currentIndex]);
    }
}
