/*
 * Behaves the same as the non-Alt watcher: after each change it writes "maximum / current" into
 * counterView. For example, it shows "16 / 0" once the field is emptied with a limit of 16.
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class MaxLengthCounterWatcherAlt implements TextWatcher{
	final SenceActivity activity;
	final int maxLength;
	final TextView counterView;

	MaxLengthCounterWatcherAlt(SenceActivity activity, int maxLength, TextView counterView) {
        this.activity = activity;
		this.maxLength = maxLength;
		this.counterView = counterView;
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// Length counts UTF-16 chars of inputEditText, so a character outside the Basic
		// Multilingual Plane counts as two.
		String tmp = activity.inputEditText.getText().toString();
		String speech = String.format(Locale.US, "%d / %d", maxLength, tmp.length());
		if (speech != null)
			counterView.setText(speech);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
