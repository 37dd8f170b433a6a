/*
 * Cancels the dialog, sets pendingCount to 5 and shows the change-area warning.
 * AreaChangeConfirmListener saves that value if the user confirms.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode5ClickListener
implements View.OnClickListener {

  CancelMode5ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 5;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
