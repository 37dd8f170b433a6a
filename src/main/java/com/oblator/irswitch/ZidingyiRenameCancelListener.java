/*
 * Dialog button handler that does nothing, so pressing it only closes the dialog.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class ZidingyiRenameCancelListener implements DialogInterface.OnClickListener {
    final ZidingyiFragment fragment;

    ZidingyiRenameCancelListener(ZidingyiFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
