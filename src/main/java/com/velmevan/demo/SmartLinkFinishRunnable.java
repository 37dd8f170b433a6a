/*
 * Posted on the UI handler when linking finishes. Like the timeout runnable, it clears sending and
 * re-enables inputs.
 */
package com.velmevan.demo;

class SmartLinkFinishRunnable
implements Runnable {

  SmartLinkFinishRunnable(SmartLinkCallback smartlinkcallback) {
    super();
    owner = smartlinkcallback;
  }

  public void run() {
		owner.activity.sending = false;
    owner.activity.enableInputs();
  }

  final SmartLinkCallback owner;
}
