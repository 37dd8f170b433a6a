/*
 * Handles a tap on the second alarm tab: it shows only the out icon and records mode 1. Nothing is
 * stored until the alarm dialog's confirm listener maps the mode into the item value.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Selects alarm mode 1 in the sence editor.
 */
class SenceEditerSecondTabListener implements View.OnClickListener {
    final SenceEditerDeviceActivity activity;

    SenceEditerSecondTabListener(SenceEditerDeviceActivity SenceDeviceActivity) {
        activity = SenceDeviceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
        activity.outAlarmIcon.setVisibility(View.VISIBLE);
        activity.noAlarmIcon.setVisibility(View.INVISIBLE);
        activity.alarmMode = 1;
    }
}
