/*
 * Deletes all controls through smartLinker when a dialog button is pressed. Which button was
 * pressed is not checked.
 */
package com.velmevan.demo;

import android.content.DialogInterface;

class ResetDialogListener
implements DialogInterface.OnClickListener {

  ResetDialogListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(DialogInterface dialoginterface, int i) {
    activity.smartLinker.deleteAllControls();
  }

  final SmartConfigActivityDemo activity;
}
