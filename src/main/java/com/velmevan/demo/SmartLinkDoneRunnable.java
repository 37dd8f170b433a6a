/*
 * Posted on the UI handler after a link timeout. It clears sending and re-enables the activity's
 * inputs.
 */
package com.velmevan.demo;

class SmartLinkDoneRunnable
implements Runnable {

  SmartLinkDoneRunnable(SmartLinkCallback smartlinkcallback) {
    super();
    owner = smartlinkcallback;
  }

  public void run() {
		owner.activity.sending = false;
    owner.activity.enableInputs();
  }

  final SmartLinkCallback owner;
}
