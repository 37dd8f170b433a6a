/*
 * On click, copies the hour and minute wheel positions into the activity, folds the switch flag
 * and the enable checkbox into flag bits, then packs and sends timeData.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CurtainSaveListener implements View.OnClickListener {
    final WheelViewActivity activity;

    CurtainSaveListener(WheelViewActivity wheelviewactivity) {
        this.activity = wheelviewactivity;
    }

    @Override
    public void onClick(View v) {
        // The byte cast keeps only the low 8 bits of the wheel index.
        activity.hour = (byte) activity.hourWheel.getCurrentItem();
        activity.minute = (byte) activity.minuteWheel.getCurrentItem();
        // Direction flag is packed into the upper bits of the hour byte
        activity.hour = (byte) (activity.hour & 63);
        // True sets bit 5 (32) and false sets bit 7 (128), so wheel 7 becomes 39 or 135; 135 is
        // stored in the byte as -121.
        if (activity.alarmFlags[0]) {
            activity.hour = (byte) (activity.hour | 32);
        } else {
            activity.hour = (byte) (activity.hour | 128);
        }
        if (activity.enableCheckBox.isChecked()) {
            activity.repeatMask = (byte) (activity.repeatMask | 128);
        } else {
            activity.repeatMask = (byte) (activity.repeatMask & 127);
        }
        activity.vibrate(60);
        activity.packTime(activity.settimeId, activity.timeData);
        activity.sendTimeData(activity.timeFields, activity.timeData);
    }
}
