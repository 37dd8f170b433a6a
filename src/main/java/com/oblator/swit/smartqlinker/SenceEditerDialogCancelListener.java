package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Listens for cancel clicks on the alarm dialog.
 * Dismisses the dialog without applying changes.
 */
class SenceEditerDialogCancelListener implements View.OnClickListener {
    final SenceEditerDeviceActivity activity;

    SenceEditerDialogCancelListener(SenceEditerDeviceActivity SenceDeviceActivity) {
        activity = SenceDeviceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.alarmDialog.cancel();
    }
}
