/*
 * Closes the activity's dialog, stores 1 in pendingCount and opens the change-area warning.
 * AreaChangeConfirmListener later saves pendingCount as the current area.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode1ClickListener
implements View.OnClickListener {

  CancelMode1ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 1;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
