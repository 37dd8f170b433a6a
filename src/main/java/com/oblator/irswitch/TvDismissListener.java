/*
 * Dialog button listener that only dismisses the fragment's progress dialog; timers and fields are
 * left unchanged.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class TvDismissListener implements android.content.DialogInterface.OnClickListener {

	final NewTVFragment fragment;

	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog.dismiss();
	}

	TvDismissListener(NewTVFragment fragment) {
		this.fragment = fragment;
	}

}
