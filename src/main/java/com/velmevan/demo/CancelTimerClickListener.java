/*
 * Only cancels the activity's current dialog. No activity field changes, and nothing else is shown
 * or started.
 */
package com.velmevan.demo;

import android.view.View;

class CancelTimerClickListener
implements View.OnClickListener {

  CancelTimerClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
  }

  final SmartConfigActivityDemo activity;
}
