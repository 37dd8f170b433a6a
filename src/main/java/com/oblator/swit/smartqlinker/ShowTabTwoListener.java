/*
 * Leaves noAlarmIcon as the only visible alarm icon and sets alarmState to 2. ApplyChangeListener
 * later converts that value with subIndexToBit and sends it.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 只显示 noAlarmIcon，alarmState 设为 2
 */
class ShowTabTwoListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    ShowTabTwoListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
        activity.outAlarmIcon.setVisibility(View.INVISIBLE);
        activity.noAlarmIcon.setVisibility(View.VISIBLE);
        activity.alarmState = 2;
    }
}
