/*
 * Listener for the cancel button of the delete prompt; its onClick does nothing, so the record
 * stays.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class DvbCancelListener implements android.content.DialogInterface.OnClickListener {

	final DvbItemLongClickListener longClickListener;

	public void onClick(DialogInterface dialog, int which) {
	}

	DvbCancelListener(DvbItemLongClickListener longlistener) {
		longClickListener = longlistener;
	}

}
