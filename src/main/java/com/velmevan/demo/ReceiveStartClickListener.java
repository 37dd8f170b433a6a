package com.velmevan.demo;

import android.view.View;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

class ReceiveStartClickListener
implements View.OnClickListener {

  ReceiveStartClickListener(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onClick(View view) {
    if(ListDeviceActivity.networkType != 2)
      activity.showToast(R.string.connectnet);
    else
    {
      // syncFlag is read by the handlers for messages 50 and 60 to re-request. deviceCount
      // restarts at 0 for the new session.
      activity.deviceSession.syncFlag = true;
      activity.showProgressDialog(R.string.receverprogress);
      activity.deviceCount = 0;
      activity.deviceSession.startLearnBroadcast();
    }
  }

  final SmartConfigActivityDemo activity;
}
