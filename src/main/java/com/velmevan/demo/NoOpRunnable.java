/*
 * Does nothing when run. SmartLinkCallback posts it when a device is found.
 */
package com.velmevan.demo;

class NoOpRunnable implements Runnable {

	NoOpRunnable(SmartLinkCallback callback) {
		super();
		owner = callback;
	}

	final SmartLinkCallback owner;

	public void run() {
	}
}
