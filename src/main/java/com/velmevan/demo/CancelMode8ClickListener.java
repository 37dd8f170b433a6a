/*
 * Closes the dialog and sets pendingCount to 8 before opening the change-area warning, whose
 * confirmation saves that value as the area.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode8ClickListener
implements View.OnClickListener {

  CancelMode8ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 8;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
