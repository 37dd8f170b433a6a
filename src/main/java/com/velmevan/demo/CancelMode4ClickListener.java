/*
 * Closes the dialog and opens the change-area warning with pendingCount set to 4, the value a
 * confirmed change saves as the area.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode4ClickListener
implements View.OnClickListener {

  CancelMode4ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 4;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
