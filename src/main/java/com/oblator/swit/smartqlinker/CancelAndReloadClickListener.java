/*
 * Click handler whose two steps are cancelling the activity's current dialog and then showing the
 * delete dialog.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CancelAndReloadClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    CancelAndReloadClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.showDeleteDialog();
    }
}
