/*
 * Closes the current dialog, stores 6 in pendingCount and opens the change-area warning whose
 * confirmation saves pendingCount as the area.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode6ClickListener
implements View.OnClickListener {

  CancelMode6ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 6;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
