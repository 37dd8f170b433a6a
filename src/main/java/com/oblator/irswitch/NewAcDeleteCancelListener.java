/*
 * Dialog button handler that does nothing, so pressing it only closes the dialog.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class NewAcDeleteCancelListener implements DialogInterface.OnClickListener {
    final NewAcFragment fragment;

    NewAcDeleteCancelListener(NewAcFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
