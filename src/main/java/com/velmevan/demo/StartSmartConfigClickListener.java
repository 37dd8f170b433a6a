/*
 * On click, moves the activity forward through handleStep with 3, unless AppConfig.debugMode is
 * set, in which case the click does nothing.
 */
package com.velmevan.demo;

import android.view.View;

import com.oblator.swit.smartqlinker.AppConfig;

class StartSmartConfigClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    StartSmartConfigClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!AppConfig.debugMode) {
            this.activity.handleStep(3);
        }
    }
}
