/*
 * Closes the dialog and picks a command from the stored lock flag of the device at clickedIndex. A
 * flag of 1 sends 24 and any other value sends 23, both through sendCommandAck with the device's
 * net kind.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ToggleDeviceClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    ToggleDeviceClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        if (activity.database.getLockByMac(activity.deviceMacs[activity.clickedIndex]) == 1) {
            activity.sendCommandAck(activity.clickedIndex, (byte) 24, activity.database.getNetKindByMac(activity.deviceMacs[activity.clickedIndex]));
        } else {
            activity.sendCommandAck(activity.clickedIndex, (byte) 23, activity.database.getNetKindByMac(activity.deviceMacs[activity.clickedIndex]));
        }
    }
}
