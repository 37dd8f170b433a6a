/*
 * Toggles alarmFlags[0] on the owning activity and swaps the button image between the on and off
 * drawables to match. TwoLightSaveListener maps this flag to bit 5 of the hour byte.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.widget.ImageButton;

class TwoLightSwitch1ClickListener implements View.OnClickListener {
    final WheelViewActivity activity;
    final ImageButton button;

    TwoLightSwitch1ClickListener(WheelViewActivity wheelviewactivity, ImageButton imagebutton) {
        this.activity = wheelviewactivity;
        this.button = imagebutton;
    }

    @Override
    public void onClick(View v) {
        if (activity.alarmFlags[0]) {
            button.setImageResource(R.drawable.off);
            activity.alarmFlags[0] = false;
        } else {
            activity.alarmFlags[0] = true;
            button.setImageResource(R.drawable.on);
        }
    }
}
