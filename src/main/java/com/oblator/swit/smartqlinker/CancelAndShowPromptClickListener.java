/*
 * Cancels the dialog held by the activity, then shows the activity's picture dialog. The handler
 * keeps only the activity reference.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CancelAndShowPromptClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    CancelAndShowPromptClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.showPictureDialog();
    }
}
