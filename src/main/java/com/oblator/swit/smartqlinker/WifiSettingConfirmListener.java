/*
 * Confirm handler that takes the AccessPoint at cameraSelection in receivedList and opens the AP
 * password dialog, titled wifisetting, for its SSID. cameraSelection must be a valid index into
 * receivedList.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

import com.example.helloworld.AccessPoint;

class WifiSettingConfirmListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    WifiSettingConfirmListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showApPasswordDialog(R.string.wifisetting, ((AccessPoint) activity.receivedList.get(activity.cameraSelection)).getSsid());
    }
}
