/*
 * Handles DelayTimeFragment's up, down and switch buttons by editing its delayMinutes and enabled
 * fields, then calls updateDisplay(), which wraps the value into 0..240 and redraws it.
 */
package com.oblator.seekbar;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class DelayClickListener implements View.OnClickListener {
	final DelayTimeFragment fragment;
	DelayClickListener(DelayTimeFragment f) {
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delaytime_up: {
			// Each manual change stops the local countdown first, so the countdown no longer ticks
			// against the value being edited.
			if (fragment.minuteTimer != null)
				fragment.minuteTimer.cancel();
			fragment.delayMinutes++;
			break;
		}
		case R.id.delaytime_down: {
			if (fragment.minuteTimer != null)
				fragment.minuteTimer.cancel();
			fragment.delayMinutes--;
			break;
		}
		case R.id.delaytime_switch: {
			if (fragment.minuteTimer != null)
				fragment.minuteTimer.cancel();
			// The switch toggles between off (0 minutes) and a 120-minute delay; updateDisplay
			// then derives enabled from delayMinutes again.
			if (fragment.enabled) {
				fragment.delayMinutes = 0;
				fragment.enabled = false;
			} else {
				fragment.delayMinutes = 120;
				fragment.enabled = true;
			}
			break;
		}
		default:
			break;
		}
		// Runs for every id, unknown ones included; for example, down from 0 gives -1, which
		// updateDisplay wraps to 240.
		fragment.updateDisplay();
	}

}
