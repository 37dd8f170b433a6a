/*
 * TextWatcher that, after each edit, rewrites a counter TextView; it measures the screen's
 * password field rather than the edited text, and the other two hooks do nothing.
 */
package com.oblator.swit.smartqlinker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

class CharCounterWatcher implements TextWatcher
{
	final CC3XSplashScreen screen;
	final int index;
	final TextView counterView;

	CharCounterWatcher(CC3XSplashScreen screen1, int index1, TextView telltextview1)
	{
		screen = screen1;
		index = index1;
		counterView = telltextview1;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// The constructor index comes first and the password length second, so index 20 with five
		// typed characters gives "20 / 5".
		String s = String.format(Locale.US, "%d / %d", new Object[]
			{ Integer.valueOf(index), Integer.valueOf(screen.pwdEditText.getText().toString().length()) });
		if (s != null)
			counterView.setText(s);
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
