/*
 * After each edit of dogPwdInput1, shows its length as "6 / n", with the fixed 6 first and the
 * current character count second. ConfirmDeviceInfoListener requires this field to encode to 6
 * bytes.
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class NameLengthWatcher implements TextWatcher {
	final CC3XSplashScreen screen;
	final TextView view;

	NameLengthWatcher(final CC3XSplashScreen splashScreen,final TextView textView) {
		this.screen = splashScreen;
		this.view = textView;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Counts characters, not bytes, so non-ASCII input can show 6 here and still fail the
		// 6-byte check.
		String lengthText = String.format(Locale.US, "%d / %d", 
				6,
				this.screen.dogPwdInput1.getText().toString().length());
		
		if (lengthText != null) {
			this.view.setText(lengthText);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
