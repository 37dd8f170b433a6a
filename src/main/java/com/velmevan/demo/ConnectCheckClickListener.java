/*
 * Shows the share prompt only when ListDeviceActivity.networkType equals 2. Any other value shows
 * the connect-to-network toast instead, and nothing else happens.
 */
package com.velmevan.demo;

import android.view.View;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

class ConnectCheckClickListener
implements View.OnClickListener {

  ConnectCheckClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    if(ListDeviceActivity.networkType != 2)
      activity.showToast(R.string.connectnet);
    else
      activity.showSharePrompt();
  }

  final SmartConfigActivityDemo activity;

}
