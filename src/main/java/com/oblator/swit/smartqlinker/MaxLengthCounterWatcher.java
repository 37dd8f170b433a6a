/*
 * Updates a counter label after each edit of the activity's input field. It shows the maximum
 * length first and the current length second, for example "20 / 3" for a limit of 20 and the text
 * "abc".
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class MaxLengthCounterWatcher implements TextWatcher{
	final SenceActivity activity;
	final int maxLength;
	final TextView counterView;

	MaxLengthCounterWatcher(SenceActivity activity, int maxLength, TextView counterView) {
        this.activity = activity;
		this.maxLength = maxLength;
		this.counterView = counterView;
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// Reads the activity's field rather than the Editable passed in, so it reports that field
		// whatever view it is attached to.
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
