package com.oblator.swit.smartqlinker;

import android.view.View;

class SendOptionClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    SendOptionClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();

        // Sends the chosen mode (home 2, out 1, none 4) to the alarm host at selectedIndex.
        activity.sendDeviceCommand(activity.selectedIndex, activity.encodeSubIndex(activity.selectedIndex, activity.alarmState), activity.database.getNetKindByMac(activity.deviceMacs[activity.selectedIndex]));
    }
}
