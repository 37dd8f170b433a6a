package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Dismisses the sence dialog and shows the delete dialog.
 */
class SenceDialogCancelSyncListener implements View.OnClickListener {
    final SenceActivity activity;

    SenceDialogCancelSyncListener(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        activity.showDeleteDialog();
    }
}
