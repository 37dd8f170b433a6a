/*
 * When run, calls checkDogAndProceed on the splash screen it was built with.
 */
package com.oblator.swit.smartqlinker;

class InitRunnable implements Runnable {
	final CC3XSplashScreen screen;

	InitRunnable(final CC3XSplashScreen splashScreen) {
		this.screen = splashScreen;
	}

	@Override
	public void run() {
		this.screen.checkDogAndProceed();
	}
}
