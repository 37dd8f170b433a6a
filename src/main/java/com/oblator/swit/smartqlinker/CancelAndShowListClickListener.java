/*
 * Click handler that cancels the activity's current dialog and then opens the picture dialog. It
 * keeps no state of its own.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CancelAndShowListClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    CancelAndShowListClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.showPictureDialog();
    }
}
