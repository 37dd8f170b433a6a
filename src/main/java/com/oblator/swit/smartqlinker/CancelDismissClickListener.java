/*
 * Click handler whose only action is to cancel the dialog currently held in the activity's dialog
 * field.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CancelDismissClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    CancelDismissClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
    }
}
