/*
 * Shows only the home alarm icon, hides the out and no-alarm icons, and sets alarmState to 0. The
 * sibling listeners set 1 and 2.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ShowPanelOneClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    ShowPanelOneClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeAlarmIcon.setVisibility(View.VISIBLE);
        activity.outAlarmIcon.setVisibility(View.INVISIBLE);
        activity.noAlarmIcon.setVisibility(View.INVISIBLE);

        activity.alarmState = 0;
    }
}
