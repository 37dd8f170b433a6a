/*
 * Cancels the activity's current dialog, then opens the camera password dialog, titled with the
 * changecamerapwd string resource.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ChangeCameraPwdClickListener implements View.OnClickListener {

    final ListDeviceActivity activity;

    ChangeCameraPwdClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        activity.showCameraPasswordDialog(R.string.changecamerapwd);
    }
}
