/*
 * Closes the menu, then routes by the current device's kind: kind 9 opens the alarm-name dialog
 * for that device, and any other kind opens AP configuration.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 报警信息设置
 */
class AlarmInfoClickListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    AlarmInfoClickListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        if (activity.db.getKind(activity.macs[activity.currentIndex]) == 9)
            activity.showAlarmNameDialog(R.string.alarminfo,
                    activity.macs[activity.currentIndex]);
        else
            activity.openApConfig();
    }
}
