/*
 * Closes the current dialog. Only when deviceLink exists does it show a wait dialog and send sync
 * command 26 for the device at clickedIndex, with its database MAC bytes, its kind narrowed to a
 * byte, the static macAddress and its net kind.
 */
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
            activity.showWaitDialog(false);
            int deviceKind = activity.database.getKind(activity.deviceMacs[activity.clickedIndex]);
            activity.deviceLink.sendSyncCommand(activity.database.getMacByString(activity.deviceMacs[activity.clickedIndex]),
                    (byte) deviceKind, 26, ListDeviceActivity.macAddress,
                    activity.database.getNetKindByMac(activity.deviceMacs[activity.clickedIndex]));
        }
    }
}
