package com.oblator.swit.smartqlinker;

import android.view.View;

class ShowCameraInfoClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    ShowCameraInfoClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // Uses the MAC at clickedIndex, so clickedIndex must lie inside deviceMacs.
        activity.showDeviceInfoDialog(activity.deviceMacs[activity.clickedIndex]);
    }
}
