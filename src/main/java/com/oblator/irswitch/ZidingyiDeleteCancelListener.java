/*
 * Dialog button handler that does nothing, so pressing it only closes the dialog.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class ZidingyiDeleteCancelListener implements DialogInterface.OnClickListener {
    final ZidingyiItemLongClickListener owner;

    ZidingyiDeleteCancelListener(ZidingyiItemLongClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
