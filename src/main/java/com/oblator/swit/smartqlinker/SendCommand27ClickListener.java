/*
 * Closes the current dialog. If deviceLink is present, it shows a wait dialog and sends sync
 * command 27 for the device at clickedIndex, passing its MAC bytes, its byte-narrowed kind, the
 * static macAddress and its net kind.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class SendCommand27ClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    SendCommand27ClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();

        if (activity.deviceLink != null) {
            activity.showWaitDialog(false);
            int deviceKind = activity.database.getKind(activity.deviceMacs[activity.clickedIndex]);
            activity.deviceLink.sendSyncCommand(activity.database.getMacByString(activity.deviceMacs[activity.clickedIndex]),
                    (byte) deviceKind, 27, ListDeviceActivity.macAddress,
                    activity.database.getNetKindByMac(activity.deviceMacs[activity.clickedIndex]));
        }
    }
}
