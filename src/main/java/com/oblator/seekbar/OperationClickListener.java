/*
 * Handles DelayOperationFragment's delay adjust buttons and its three switch toggles. The adjust
 * buttons stop the tick countdown, step delayMinutes and refresh the display. Each switch flips
 * its flag and image and sets or clears one bit of switchState (bit 0, 1 or 2), which
 * OperationHandler later sends.
 */
package com.oblator.seekbar;

import android.view.View;

import com.oblator.swit.smartqlinker.R;

class OperationClickListener implements View.OnClickListener {
	final DelayOperationFragment fragment;
	OperationClickListener(DelayOperationFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delay_ajust_decrease: {
			// Cancelling and nulling tickTimer stops the countdown, so it no longer changes the
			// value while the user adjusts it.
			if (fragment.tickTimer != null) {
				fragment.tickTimer.cancel();
				fragment.tickTimer = null;
			}
			fragment.delayMinutes--;
			// Stepping down from 1 reaches 0, which wraps to 240.
			if (fragment.delayMinutes == 0)
				fragment.delayMinutes = 240;
			fragment.refreshDisplay();
			break;
		}
		case R.id.delay_ajust_add: {
			if (fragment.tickTimer != null) {
				fragment.tickTimer.cancel();
				fragment.tickTimer = null;
			}
			fragment.delayMinutes++;
			// Reaching 240 wraps to 0, so repeated presses cycle through 0..239.
			if (fragment.delayMinutes == 240)
				fragment.delayMinutes = 0;
			fragment.refreshDisplay();
			break;
		}
		case R.id.delay_switch1: {
			if (fragment.switch1On) {
				fragment.switch1On = false;
				fragment.switch1Button.setImageResource(R.drawable.off);
				// The 0xFE mask clears only bit 0 and keeps the other switch bits; for example,
				// 0x07 becomes 0x06.
				fragment.switchState = fragment.switchState & 0xFE;
			} else {
				fragment.switch1On = true;
				fragment.switch1Button.setImageResource(R.drawable.on);
				fragment.switchState = fragment.switchState | 0x01;
			}
			break;
		}
		case R.id.delay_switch2: {
			if (fragment.switch2On) {
				fragment.switch2On = false;
				fragment.switch2Button.setImageResource(R.drawable.off);
				// 0xFD clears only bit 1; for example, 0x07 becomes 0x05, and the OR with 0x02
				// sets it back.
				fragment.switchState = fragment.switchState & 0xFD;
			} else {
				fragment.switch2On = true;
				fragment.switch2Button.setImageResource(R.drawable.on);
				fragment.switchState = fragment.switchState | 0x02;
			}
			break;
		}
		case R.id.delay_switch3: {
			 fragment.log("switch Click: " + fragment.switch3On);
			if (fragment.switch3On) {
				fragment.switch3On = false;
				fragment.switch3Button.setImageResource(R.drawable.off);
				fragment.switchState = fragment.switchState & 0xFB;
			} else {
				fragment.switch3On = true;
				fragment.switch3Button.setImageResource(R.drawable.on);
				fragment.switchState = fragment.switchState | 0x04;
			}
			break;
		}
		default:
			break;
		}
	}

}
