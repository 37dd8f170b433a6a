/*
 * Relays the link library's callbacks to the activity's uiHandler. A found device posts a no-op,
 * while timeout and finish both post runnables that clear sending and re-enable inputs.
 */
package com.velmevan.demo;

import com.example.smartlinklib.DeviceInfo;
import com.example.smartlinklib.LinkCallback;

class SmartLinkCallback implements LinkCallback {

	SmartLinkCallback(SmartConfigActivityDemo smartconfigactivitydemo) {
		super();
		activity = smartconfigactivitydemo;
	}

	final SmartConfigActivityDemo activity;

	public void onDeviceFound(DeviceInfo deviceinfo) {
		activity.uiHandler.post(new NoOpRunnable(this));
	}

	public void onTimeout() {
		activity.uiHandler.post(new SmartLinkDoneRunnable(this));
	}

	public void onFinished() {
		activity.uiHandler.post(new SmartLinkFinishRunnable(this));
	}
}
