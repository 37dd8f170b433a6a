/*
 * On click, stores the wheel hour and minute, encodes two independent switch flags in bits 5 and 6
 * of hour and the checkbox in bit 7 of repeatMask, then packs and sends timeData.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class TwoLightSaveListener implements View.OnClickListener {
    final WheelViewActivity activity;

    TwoLightSaveListener(WheelViewActivity wheelviewactivity) {
        this.activity = wheelviewactivity;
    }

    @Override
    public void onClick(View v) {
        activity.hour = (byte) activity.hourWheel.getCurrentItem();
        activity.minute = (byte) activity.minuteWheel.getCurrentItem();
        // Switch flags are packed into the upper bits of the hour byte
        activity.hour = (byte) (activity.hour & 63);
        // Bit 5 follows alarmFlags[0], and 223 clears only that bit, so wheel 7 with this flag off
        // stays 7.
        if (activity.alarmFlags[0]) {
            activity.hour = (byte) (activity.hour | 32);
        } else {
            activity.hour = (byte) (activity.hour & 223);
        }
        // Bit 6 follows alarmFlags[1], and 191 clears only bit 6, so the bit 5 result survives;
        // wheel 7 with both flags set gives 103.
        if (activity.alarmFlags[1]) {
            activity.hour = (byte) (activity.hour | 64);
        } else {
            activity.hour = (byte) (activity.hour & 191);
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
