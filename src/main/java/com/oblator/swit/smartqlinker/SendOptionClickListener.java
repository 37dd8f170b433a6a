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

        // Uses selectedIndex, not currentIndex, for the encoded sub-index and the device code
        // lookup.
        ListDeviceActivity.sendOptionCommand(activity, activity.selectedIndex, activity.encodeSubIndex(activity.alarmState, activity.selectedIndex), activity.database.getDeviceCode(activity.deviceMacs[activity.selectedIndex]));
    }
}
