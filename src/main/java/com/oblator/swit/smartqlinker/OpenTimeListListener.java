/*
 * Closes the menu and cancels the session. It then stops any playing alarm sound and sets
 * openingIrPage. Finally it starts SetTimeList for a result with request code 0, passing the
 * current device's MAC as converted by getMacByString.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

/**
 * 打开时间列表设置页
 */
class OpenTimeListListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    OpenTimeListListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        SessionHelper.cancel();
        if (activity.alarmPlayer != null) {
            activity.alarmPlayer.stop();
            activity.alarmPlaying = false;
        }

        activity.openingIrPage = true;
        Intent intent = new Intent();
        intent.setClass(activity, SetTimeList.class);
        intent.putExtra("mac", activity.db.getMacByString(activity.macs[activity.currentIndex]));
        activity.startActivityForResult(intent, 0);
    }
}
