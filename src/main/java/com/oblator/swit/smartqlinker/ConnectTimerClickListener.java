/*
 * Closes the current dialog. If a camera fragment exists, it shows a wait dialog, schedules a
 * ConnectTimerTask to fire once after 3000 ms, and asks the fragment to request Wi-Fi. Otherwise
 * it shows the cameranullconnected toast.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

import java.util.Timer;

class ConnectTimerClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    ConnectTimerClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();

        if (activity.cameraFragment != null) {
            activity.showWaitDialog(false);
            Timer timer = new Timer();
            timer.schedule(new ConnectTimerTask(this), 3000L);
            activity.cameraFragment.requestWifi();
        } else {
            activity.toastMessage(R.string.cameranullconnected);
        }
    }

}
