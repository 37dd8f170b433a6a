/*
 * Choice handler that stores the tapped item index in cameraSelection, which
 * WifiSettingConfirmListener later uses to pick an entry from receivedList.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class WifiSelectChoiceListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    WifiSelectChoiceListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cameraSelection = which;
    }
}
