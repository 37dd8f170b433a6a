package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Dismisses the sence dialog and starts editing the sence.
 */
class SenceDialogCancelRefreshListener implements View.OnClickListener {
    final SenceActivity activity;

    SenceDialogCancelRefreshListener(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        activity.editSence();
    }
}
