/*
 * Handles a tap on the third alarm tab: it shows only the no-alarm icon and records mode 2, which
 * the confirm listener later converts with mapKindToValue.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Selects alarm mode 2 in the sence editor.
 */
class SenceEditerThirdTabListener implements View.OnClickListener {
    final SenceEditerDeviceActivity activity;

    SenceEditerThirdTabListener(SenceEditerDeviceActivity SenceDeviceActivity) {
        activity = SenceDeviceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
        activity.outAlarmIcon.setVisibility(View.INVISIBLE);
        activity.noAlarmIcon.setVisibility(View.VISIBLE);
        activity.alarmMode = 2;
    }
}
