/*
 * Shows only the no-alarm icon, hides the home and out icons, and sets alarmState to 2. The
 * sibling listeners set 0 and 1.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ShowPanelThreeClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    ShowPanelThreeClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.homeAlarmIcon.setVisibility(View.INVISIBLE);
        activity.outAlarmIcon.setVisibility(View.INVISIBLE);
        activity.noAlarmIcon.setVisibility(View.VISIBLE);

        activity.alarmState = 2;
    }
}
