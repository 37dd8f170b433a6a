/*
 * Dialog button handler with an empty onClick, so its button does nothing beyond the dialog's own
 * dismissal.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    EmptyDialogClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
