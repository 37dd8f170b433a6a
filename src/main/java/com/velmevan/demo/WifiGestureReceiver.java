/*
 * Receives two broadcasts for the activity. A Wi-Fi state change to connected refreshes ssidText
 * with the current SSID. An action_gesture broadcast with a true result turns on the gesture
 * password, stores its pwd as defaultText, switches the button image and saves both values through
 * CC3XSplashScreen.
 */
package com.velmevan.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.R;

class WifiGestureReceiver extends BroadcastReceiver {

  WifiGestureReceiver(SmartConfigActivityDemo smartconfigactivitydemo) {
    super();
    activity = smartconfigactivitydemo;
  }

  public void onReceive(Context context, Intent intent) {
    String s = intent.getAction();
    if("android.net.wifi.STATE_CHANGE".equals(s)) {
      NetworkInfo networkinfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
      // Only the CONNECTED state updates ssidText; connecting, disconnecting and other states are
      // ignored. The networkInfo extra must be present.
      if(!networkinfo.getState().equals(android.net.NetworkInfo.State.DISCONNECTED) && networkinfo.getState().equals(android.net.NetworkInfo.State.CONNECTED)) {
        Log.d("wifi", "\u611F\u5E94\u5230\u4E86wifi\u8FDE\u63A5\u7684\u53D8\u5316");
        activity.ssidText.setText(activity.getCurrentSsid());
      }
    } else
    if("action_gesture".equals(s)) {
      Bundle bundle = intent.getExtras();
      // A false or missing result leaves gesturePwdEnabled, defaultText and the button unchanged,
      // because getBoolean returns false when the key is absent.
      boolean flag = bundle.getBoolean("result");
      String s1 = bundle.getString("pwd");
      Log.d("gestureBack", "isRunning");
      if(flag) {
        Log.d("come_in", "sucuss");
        activity.gesturePwdEnabled = true;
        activity.defaultText = s1;
        activity.gesturePwdButton.setImageResource(R.drawable.on);
        CC3XSplashScreen.saveGesturePwd(activity.gesturePwdEnabled, activity.defaultText);
        return;
      }
    }
  }

  final SmartConfigActivityDemo activity;
}
