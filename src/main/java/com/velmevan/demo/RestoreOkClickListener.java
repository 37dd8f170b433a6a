/*
 * Ok button of the restore dialog: it cancels the dialog and re-enables the recovery-data row that
 * was disabled when the dialog opened.
 */
package com.velmevan.demo;

import android.view.View;

class RestoreOkClickListener implements View.OnClickListener {
    final RestoreClickListener parent;

    RestoreOkClickListener(RestoreClickListener parent) {
        this.parent = parent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.parent.activity.dialog.cancel();
        this.parent.activity.recoveryDataLayout.setEnabled(true);
    }
}
