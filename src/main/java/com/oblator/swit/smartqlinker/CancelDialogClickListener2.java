/*
 * Dialog button handler that only writes "cancel" through the activity's debug log. It reads
 * neither the dialog nor the button index.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    CancelDialogClickListener2(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logDebug("cancel");
    }
}
