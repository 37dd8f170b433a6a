/*
 * Click handler with a single step: it cancels the dialog that the activity currently holds in its
 * dialog field.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CancelOnlyDialogClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    CancelOnlyDialogClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
