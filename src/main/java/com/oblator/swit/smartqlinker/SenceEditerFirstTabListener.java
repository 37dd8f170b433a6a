/*
 * Handles a tap on the first alarm tab: it shows only the home icon of the three and records mode
 * 0, which the dialog's confirm listener later maps into the edited item's value.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Selects alarm mode 0 in the sence editor.
 */
class SenceEditerFirstTabListener implements View.OnClickListener {
    final SenceEditerDeviceActivity activity;

    SenceEditerFirstTabListener(SenceEditerDeviceActivity SenceDeviceActivity) {
        activity = SenceDeviceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.homeAlarmIcon.setVisibility(View.VISIBLE);
        activity.outAlarmIcon.setVisibility(View.INVISIBLE);
        activity.noAlarmIcon.setVisibility(View.INVISIBLE);
        activity.alarmMode = 0;
    }
}
