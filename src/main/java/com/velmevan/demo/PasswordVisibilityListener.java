/*
 * Switches passwordEdit between plain and masked text each time the show-password box changes.
 */
package com.velmevan.demo;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener
implements android.widget.CompoundButton.OnCheckedChangeListener {

  PasswordVisibilityListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
    // Reads showPwdBox.isChecked() instead of the flag argument, so the result follows the
    // activity's box state.
    if (activity.showPwdBox.isChecked())
      activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    else
      activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  final SmartConfigActivityDemo activity;
}
