/*
 * Closes the dialog, sets pendingCount to 2 and opens the change-area warning. On confirmation,
 * AreaChangeConfirmListener passes that 2 to saveCurrentArea.
 */
package com.velmevan.demo;

import android.view.View;

class CancelMode2ClickListener
implements View.OnClickListener {

  CancelMode2ClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    activity.dialog.cancel();
    activity.pendingCount = 2;
    activity.showChangeAreaWarning();
  }

  final SmartConfigActivityDemo activity;
}
