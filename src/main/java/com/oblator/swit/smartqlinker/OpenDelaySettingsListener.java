/*
 * Closes the menu and looks up the current device's kind. Kind 0x10 opens the curtain time dialog
 * in place. Any other kind starts DelayMainActivity with the device's MAC string and kind as
 * extras.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

import com.oblator.seekbar.DelayMainActivity;

/**
 * 打开延时设置页面；设备类型为 0x10 时改为显示窗帘时间设置
 */
class OpenDelaySettingsListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    OpenDelaySettingsListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        byte kind = activity.db.getKind(activity.macs[activity.currentIndex]);
        if (kind == 0x10) {
            activity.showCurtainTimeDialog();
        } else {
            Intent intent = new Intent(activity, DelayMainActivity.class);
            intent.putExtra("devicemac", activity.macs[activity.currentIndex]);
            // Widened to int for the extra; a negative byte stays negative.
            intent.putExtra("devicekind", (int) kind);
            activity.startActivity(intent);
        }
    }
}
