/*
 * Flips the activity's enableCheckBox each time the bound view is clicked. The save listeners
 * later copy that checkbox state into bit 7 of repeatMask.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class TwoLightEnableClickListener implements View.OnClickListener {
    final WheelViewActivity activity;

    TwoLightEnableClickListener(WheelViewActivity wheelviewactivity) {
        this.activity = wheelviewactivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.enableCheckBox.isChecked()) {
            activity.enableCheckBox.setChecked(false);
        } else {
            activity.enableCheckBox.setChecked(true);
        }
    }
}
