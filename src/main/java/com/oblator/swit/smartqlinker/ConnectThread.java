package com.oblator.swit.smartqlinker;

class ConnectThread extends Thread {
	final WheelViewActivity activity;

	ConnectThread(WheelViewActivity act) {
		this.activity = act;
	}

	/**
	 * Empty body, so starting this thread returns at once without side effects.
	 */
	@Override
	public void run() {
	}
}
