/*
 * Listener for the cancel button of the delete prompt; its onClick does nothing, so the record
 * stays.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class TvCancelListener implements android.content.DialogInterface.OnClickListener {

	final TvItemLongClickListener longClickListener;

	public void onClick(DialogInterface p1, int p2) {
	}

	TvCancelListener(TvItemLongClickListener longlistener) {
		longClickListener = longlistener;
	}

}
