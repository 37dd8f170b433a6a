/*
 * After each edit of dogPwdInput2, shows its length as "12 / n", with the fixed 12 first and the
 * current character count second. ConfirmDeviceInfoListener requires this field to encode to 12
 * bytes.
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class PwdLengthWatcher implements TextWatcher {
	final CC3XSplashScreen screen;
	final TextView view;

	PwdLengthWatcher(final CC3XSplashScreen splashScreen,final TextView textView) {
		this.screen = splashScreen;
		this.view = textView;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Counts characters, not bytes, so non-ASCII input can show 12 here and still fail the
		// 12-byte check.
		String lengthText = String.format(Locale.US, "%d / %d", 
				12,
				this.screen.dogPwdInput2.getText().toString().length());
		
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
