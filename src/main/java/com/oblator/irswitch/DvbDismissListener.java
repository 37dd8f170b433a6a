/*
 * Dialog button listener that only dismisses the fragment's progress dialog; timers and fields are
 * left unchanged.
 */
package com.oblator.irswitch;

import android.content.DialogInterface;

class DvbDismissListener implements android.content.DialogInterface.OnClickListener {

	final NewDvbFragment fragment;

	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog.dismiss();
	}

	DvbDismissListener(NewDvbFragment fragment) {
		this.fragment = fragment;
	}

}
