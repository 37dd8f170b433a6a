/*
 * Closes the dialog and asks deviceLink to loadAndStart the device at clickedIndex with the value
 * 0. The wait dialog appears only when a link exists and that call returns true.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class SwitchOffClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    SwitchOffClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        if ((activity.deviceLink != null) && activity.deviceLink.loadAndStart((byte) 0, activity.deviceMacs[activity.clickedIndex], 0)) {
            activity.showWaitDialog(false);
        }
    }
}
