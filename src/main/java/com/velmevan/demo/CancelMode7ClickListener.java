/*
 * Cancels the dialog, puts 7 into pendingCount and shows the change-area warning, so a confirmed
 * change saves area 7.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode7ClickListener
implements View.OnClickListener {

  CancelMode7ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 7;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
