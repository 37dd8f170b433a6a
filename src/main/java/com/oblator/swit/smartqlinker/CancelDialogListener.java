/*
 * Handles a dialog button by only hiding the scene activity's soft keyboard. It does not read the
 * typed input.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final SenceActivity activity;
    CancelDialogListener(SenceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.hideKeyboard();
    }
}
