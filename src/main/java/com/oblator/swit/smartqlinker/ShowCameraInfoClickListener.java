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
        // Uses the MAC at currentIndex, so currentIndex must lie inside deviceMacs.
        ListDeviceActivity.showDeviceInfo(activity, activity.deviceMacs[activity.currentIndex]);
    }
}
