/*
 * Dialog button listener that only dismisses the fragment's progress dialog; timers and fields are
 * left unchanged.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class MusicDismissListener implements android.content.DialogInterface.OnClickListener {

	final NewMusicFragment fragment;

	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog.dismiss();
	}

	MusicDismissListener(NewMusicFragment fragment) {
		this.fragment = fragment;
	}

}
