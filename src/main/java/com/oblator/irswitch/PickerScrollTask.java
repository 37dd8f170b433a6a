/*
 * Timer task that posts an empty message to its handler on each run, so every scroll step runs in
 * the handler rather than on the timer thread.
 */
package com.oblator.irswitch;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer的滚动任务
 */
class PickerScrollTask extends TimerTask {

	final PickerView pickerView;

	Handler handler;

	public PickerScrollTask(PickerView pickerview, Handler handler) {
		pickerView = pickerview;
		this.handler = handler;
	}

	public void run() {
		handler.sendMessage(handler.obtainMessage());
	}

}
