/*
 * Closes the activity's dialog and clears pendingCount to 0. Unlike the numbered mode listeners,
 * it does not open the change-area warning.
 */
package com.velmevan.demo;

import android.view.View;

class CancelOnlyClickListener
implements View.OnClickListener {

  CancelOnlyClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 0;
  }

  final SmartConfigActivityDemo activity;
}
