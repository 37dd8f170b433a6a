/*
 * Posts message 2 to the controller with no payload.
 */
package com.oblator.swit.smartqlinker;

class StepTwoRunnable implements Runnable {
	final DeviceConnection controller;

	StepTwoRunnable(DeviceConnection controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.sendBytesMessage(2, null, 0);
	}
}
