/*
 * Dialog button handler that dismisses the fragment's progress dialog.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class NewAcDismissListener implements DialogInterface.OnClickListener {
    final NewAcFragment fragment;

    NewAcDismissListener(NewAcFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        fragment.progressDialog.dismiss();
	}
}
