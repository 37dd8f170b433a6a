package com.oblator.swit.smartqlinker;

import android.view.View;

class SendCommand26ClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    SendCommand26ClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();

        if (activity.deviceLink != null) {
            // Busy is cleared before sending, whatever the send result. Without a link, nothing
            // happens.
            ListDeviceActivity.setBusy(activity, false);
            int deviceKind = activity.database.getDeviceKind(activity.deviceMacs[activity.currentIndex]);
            // The device kind is narrowed to a byte, and the command is fixed at 26.
            activity.deviceLink.sendCommand(activity.database.getDeviceAddress(activity.deviceMacs[activity.currentIndex]),
                    (byte) deviceKind, 26, ListDeviceActivity.macAddress,
                    activity.database.getDeviceCode(activity.deviceMacs[activity.currentIndex]));
        }
    }
}
