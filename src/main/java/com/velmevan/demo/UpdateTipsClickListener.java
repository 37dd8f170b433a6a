/*
 * On click, shows the app-download error dialog with the update tips message; while
 * AppConfig.debugMode is on, the click is ignored and nothing is shown.
 */
package com.velmevan.demo;

import android.view.View;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.R;

class UpdateTipsClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    UpdateTipsClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!AppConfig.debugMode) {
            this.activity.showErrorDialog(R.string.appdownload, R.string.updatatips);
        }
    }
}
