/*
 * Runs each settling tick of PickerView: offset moves 2 pixels toward zero until it is under 2,
 * then snaps to 0, stops the task and reports the selection.
 */
package com.oblator.irswitch;

import android.os.Handler;
import android.os.Message;

class PickerScrollHandler extends Handler {

	final PickerView pickerView;

	public void handleMessage(Message msg) {
		if (Math.abs(pickerView.offset) < 2.0f) {
			pickerView.offset = 0;
			if (pickerView.scrollTask != null) {
				pickerView.scrollTask.cancel();
				pickerView.scrollTask = null;
				pickerView.notifySelect();
			}
		} else {
			// For example, 5 becomes 3, then 1, and the next tick snaps it to 0.
			pickerView.offset = pickerView.offset
					- (pickerView.offset / Math.abs(pickerView.offset)) * 2;
		}
		pickerView.invalidate();
	}

	PickerScrollHandler(PickerView pickerview) {
		pickerView = pickerview;
	}

}
