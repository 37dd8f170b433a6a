/*
 * Closes the activity's open dialog, then looks up the kind of the device at clickedIndex. Kinds 9
 * and 0x12 get the alarm names dialog for that MAC, and every other kind starts the AP config
 * connection.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class AlarmInfoClickListener2 implements View.OnClickListener {
    final ListDeviceActivity activity;

    AlarmInfoClickListener2(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();

        int deviceKind = activity.database.getKind(activity.deviceMacs[activity.clickedIndex]);
        if ((deviceKind == 9) || (deviceKind == 0x12)) {
            activity.showAlarmNamesDialog(R.string.alarminfo, activity.deviceMacs[activity.clickedIndex]);
        } else {
            activity.connectApConfig();
        }
    }
}
