package com.velmevan.demo;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {

  DelayedMessageTask(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  /**
   * Runs on the Timer thread and posts message 40, which SmartConfigHandler routes to
   * updateProgress.
   */
  public void run() {
    activity.sendMessage(40, 0);
  }

  final SmartConfigActivityDemo activity;
}
