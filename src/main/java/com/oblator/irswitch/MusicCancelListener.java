/*
 * Listener for the cancel button of the delete prompt; its onClick does nothing, so the record
 * stays.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class MusicCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final MusicItemLongClickListener longClickListener;

	public void onClick(DialogInterface p1, int p2) {
	}

	MusicCancelListener(MusicItemLongClickListener longlistener) {
		longClickListener = longlistener;
	}

}
