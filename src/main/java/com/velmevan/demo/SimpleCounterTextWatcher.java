/*
 * Writes a counter label to the given TextView after each edit. It works like CounterTextWatcher
 * but does not copy the text into macPrefix.
 */
package com.velmevan.demo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class SimpleCounterTextWatcher implements TextWatcher {
	final SmartConfigActivityDemo activity;

	SimpleCounterTextWatcher(SmartConfigActivityDemo activity, int mindex,
	                         TextView textView) {
		super();
		this.activity = activity;
		this.index = mindex;
		this.textView = textView;
	}

	final int index;
	final TextView textView;

	public void afterTextChanged(Editable editable) {
		// The length comes from activity.dialogEdit, not from the Editable argument. For example,
		// index 32 with 10 characters gives "32 / 10".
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
