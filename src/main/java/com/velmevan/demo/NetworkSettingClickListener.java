/*
 * Sends the user from the SmartConfig demo screen to the system Wi-Fi settings; nothing is read
 * back when they return.
 */
package com.velmevan.demo;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The network setting row: opens the system Wi-Fi settings.
 */
class NetworkSettingClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    NetworkSettingClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
