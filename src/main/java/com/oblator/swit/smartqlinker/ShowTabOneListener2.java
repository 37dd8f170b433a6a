/*
 * Leaves outAlarmIcon as the only visible alarm icon and sets alarmState to 1. ApplyChangeListener
 * later converts that value with subIndexToBit and sends it.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 只显示 outAlarmIcon，alarmState 设为 1
 */
class ShowTabOneListener2 implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    ShowTabOneListener2(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
        activity.outAlarmIcon.setVisibility(View.VISIBLE);
        activity.noAlarmIcon.setVisibility(View.INVISIBLE);
        activity.alarmState = 1;
    }
}
