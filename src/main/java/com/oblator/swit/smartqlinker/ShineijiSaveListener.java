/*
 * On click, stores the wheel hour and minute, picks one of three flag bits in hour from
 * alarmFlags[0] and alarmFlags[1], sets bit 7 of repeatMask from the checkbox, then packs and
 * sends timeData.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ShineijiSaveListener implements View.OnClickListener {
    final WheelViewActivity activity;

    ShineijiSaveListener(WheelViewActivity wheelviewactivity) {
        this.activity = wheelviewactivity;
    }

    @Override
    public void onClick(View v) {
        activity.hour = (byte) activity.hourWheel.getCurrentItem();
        activity.minute = (byte) activity.minuteWheel.getCurrentItem();
        // Exactly one mode flag is packed into the upper bits of the hour byte
        activity.hour = (byte) (activity.hour & 63);
        // alarmFlags[0] takes priority over alarmFlags[1]. When neither is set, bit 7 is used, so
        // wheel 7 gives 39, 71 or 135.
        if (activity.alarmFlags[0]) {
            activity.hour = (byte) (activity.hour | 32);
        } else if (activity.alarmFlags[1]) {
            activity.hour = (byte) (activity.hour | 64);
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
