/*
 * Cancels the current dialog, records 3 as the pending area in pendingCount and shows the
 * change-area warning that can confirm it.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode3ClickListener
implements View.OnClickListener {

  CancelMode3ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 3;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
