/*
 * Closes the dialog, sets pendingCount to 0 and opens the change-area warning. It works like the
 * numbered mode listeners, with area 0.
 */
package com.velmevan.demo;

import android.view.View;

class CancelResetClickListener
implements View.OnClickListener {

  CancelResetClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 0;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
