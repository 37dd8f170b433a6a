/*
 * Handles a dialog button press by asking the activity to hide the soft keyboard. The dialog and
 * button index are ignored.
 */
package com.velmevan.demo;

import android.content.DialogInterface;

class DialogCancelListener
implements android.content.DialogInterface.OnClickListener {

  DialogCancelListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(DialogInterface dialoginterface, int i) {
    activity.hideKeyboard();
  }

  final SmartConfigActivityDemo activity;
}
