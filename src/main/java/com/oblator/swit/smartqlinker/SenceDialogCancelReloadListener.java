package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Dismisses the sence dialog and shows the picture dialog.
 */
class SenceDialogCancelReloadListener implements View.OnClickListener {
    final SenceActivity activity;

    SenceDialogCancelReloadListener(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        activity.showPictureDialog();
    }
}
