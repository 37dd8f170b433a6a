/*
 * On click, stores the wheel hour and minute, encodes the switch flag in bit 5 of hour and the
 * checkbox in bit 7 of repeatMask, then packs and sends timeData.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class SocketSaveListener implements View.OnClickListener {
    final WheelViewActivity activity;

    SocketSaveListener(WheelViewActivity wheelviewactivity) {
        this.activity = wheelviewactivity;
    }

    @Override
    public void onClick(View v) {
        activity.hour = (byte) activity.hourWheel.getCurrentItem();
        activity.minute = (byte) activity.minuteWheel.getCurrentItem();
        // Switch flag is packed into the upper bits of the hour byte
        activity.hour = (byte) (activity.hour & 63);
        // True sets bit 5 and false clears it with 223, so wheel 7 gives 39 or 7.
        if (activity.alarmFlags[0]) {
            activity.hour = (byte) (activity.hour | 32);
        } else {
            activity.hour = (byte) (activity.hour & 223);
        }
        // Bits 0 to 6 keep their earlier value, so 5 becomes 133 when checked.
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
