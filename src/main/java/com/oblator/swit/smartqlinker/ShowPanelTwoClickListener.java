/*
 * Shows only the out alarm icon, hides the home and no-alarm icons, and sets alarmState to 1. The
 * sibling listeners set 0 and 2.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ShowPanelTwoClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    ShowPanelTwoClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
        activity.outAlarmIcon.setVisibility(View.VISIBLE);
        activity.noAlarmIcon.setVisibility(View.INVISIBLE);

        activity.alarmState = 1;
    }
}
