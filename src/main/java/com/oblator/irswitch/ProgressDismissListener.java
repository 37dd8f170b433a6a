/*
 * Dialog button listener that only dismisses the fragment's progress dialog; the send timer keeps
 * running.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class ProgressDismissListener implements android.content.DialogInterface.OnClickListener {

	final ZidingyiFragment fragment;

	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog.dismiss();
	}

	ProgressDismissListener(ZidingyiFragment fragment) {
		this.fragment = fragment;
	}

}
