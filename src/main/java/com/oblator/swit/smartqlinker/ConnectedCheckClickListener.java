/*
 * Closes the current dialog, then asks the camera fragment to sync its date and time. If there is
 * no fragment, it shows the cameranullconnected string as a toast through StorageUtils instead.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

import com.velmevan.demo.StorageUtils;

class ConnectedCheckClickListener implements View.OnClickListener {

    final ListDeviceActivity activity;

    ConnectedCheckClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        if (activity.cameraFragment != null) {
            activity.cameraFragment.syncDateTime();
        } else {
            StorageUtils.showToast(activity.getResources().getString(R.string.cameranullconnected), activity);
        }
    }

}
