/*
 * Handles a click by calling exitPage on the owning activity, leaving hour, minute and repeatMask
 * untouched and sending nothing.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class TwoLightCancelListener implements View.OnClickListener {
    final WheelViewActivity activity;

    TwoLightCancelListener(WheelViewActivity wheelviewactivity) {
        this.activity = wheelviewactivity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPage();
    }
}
