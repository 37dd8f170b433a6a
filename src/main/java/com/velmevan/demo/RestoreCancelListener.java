/*
 * Re-enables the activity's recovery-data row when the restore dialog is cancelled, undoing the
 * disable done when RestoreClickListener opened it.
 */
package com.velmevan.demo;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnCancelListener {
    final RestoreClickListener parent;

    RestoreCancelListener(RestoreClickListener parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        this.parent.activity.recoveryDataLayout.setEnabled(true);
    }
}
