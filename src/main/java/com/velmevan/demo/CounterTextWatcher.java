/*
 * After every edit, copies the dialog's text into activity.macPrefix and writes a counter label to
 * the given TextView. Both values are read from activity.dialogEdit, not from the Editable passed
 * in.
 */
package com.velmevan.demo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class CounterTextWatcher implements TextWatcher {
	final SmartConfigActivityDemo activity;

	CounterTextWatcher(SmartConfigActivityDemo activity, int index,
	                   TextView textView) {
		super();
		this.activity = activity;
		this.index = index;
		this.textView = textView;
	}

	final int index;
	final TextView textView;

	public void afterTextChanged(Editable editable) {
		activity.macPrefix = activity.dialogEdit.getText()
		                                        .toString();
		// The label is the fixed index, then the current text length. For example, index 12 with
		// five characters typed shows "12 / 5".
		String s = String.format(Locale.US, "%d / %d", index,
		                         activity.dialogEdit.getText().toString().length());
		if (s != null) {
			textView.setText(s);
		}
	}

	public
	void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
