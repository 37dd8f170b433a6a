/*
 * Closes the alarm-kind dialog when Enter is released. Every other key event, including the Enter
 * press itself, returns false, so the dialog's default key handling still runs.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlarmDialogKeyListener implements DialogInterface.OnKeyListener {
	final WheelViewActivity activity;

	AlarmDialogKeyListener(WheelViewActivity act) {
		this.activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result = true;

		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP)
			dialog.dismiss();
		else
			result = false;

		return result;
	}
}
