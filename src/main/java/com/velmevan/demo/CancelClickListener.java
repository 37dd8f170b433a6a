/*
 * Dialog button handler that hands control back to the activity's resetState, ignoring which
 * button was pressed and which dialog it came from.
 */
package com.velmevan.demo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SmartConfigActivityDemo activity;

    CancelClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.resetState();
    }
}
