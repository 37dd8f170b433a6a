/*
 * Toggles alarmFlags[0] on the owning activity and swaps the button image between the on and off
 * drawables to match. DimmerSaveListener reads this flag when it builds the hour byte.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.widget.ImageButton;

class DimmerSwitchClickListener implements View.OnClickListener {
    final WheelViewActivity activity;
    final ImageButton button;

    DimmerSwitchClickListener(WheelViewActivity wheelviewactivity, ImageButton imagebutton) {
        this.activity = wheelviewactivity;
        this.button = imagebutton;
    }

    @Override
    public void onClick(View v) {
        if (activity.alarmFlags[0]) {
            activity.alarmFlags[0] = false;
            button.setImageResource(R.drawable.off);
        } else {
            activity.alarmFlags[0] = true;
            button.setImageResource(R.drawable.on);
        }
    }
}
