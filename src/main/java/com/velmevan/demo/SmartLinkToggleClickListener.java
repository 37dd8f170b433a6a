/*
 * A single button that starts or stops sending Wi-Fi credentials through SmartLinkManager, using
 * the activity's sending flag as the toggle state.
 */
package com.velmevan.demo;

import android.view.View;

import com.example.smartlinklib.SmartLinkManager;
import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

class SmartLinkToggleClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    SmartLinkToggleClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // When networkType is not 2, only a toast is shown and the sending flag is left as it is.
        if (ListDeviceActivity.networkType != 2) {
            this.activity.showToast(R.string.connectnet);
        } else if (!this.activity.sending) {
            this.activity.sending = true;
            // A new helper is created on each start and kept on the activity, so the stop branch
            // stops that same helper.
            this.activity.smartLinkHelper = SmartLinkManager.create(this.activity);
            String ssid = this.activity.getCurrentSsid();
            String pwd = this.activity.passwordEdit.getText().toString().trim();
            // start is called before setCallback, so the listener is attached only after sending
            // has begun.
            this.activity.smartLinkHelper.start(ssid, pwd);
            this.activity.smartLinkHelper.setCallback(this.activity.smartLinkListener);
            this.activity.startConfig();
        } else {
            this.activity.smartLinkHelper.stop();
            this.activity.sending = false;
            this.activity.enableInputs();
        }
    }
}
