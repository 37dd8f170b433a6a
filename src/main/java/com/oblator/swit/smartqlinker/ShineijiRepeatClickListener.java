/*
 * On click, asks the activity to show its week dialog, passing the repeatset string resource id.
 * Nothing is saved here.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class ShineijiRepeatClickListener implements View.OnClickListener {
    final WheelViewActivity activity;

    ShineijiRepeatClickListener(WheelViewActivity wheelviewactivity) {
        this.activity = wheelviewactivity;
    }

    @Override
    public void onClick(View v) {
        activity.showWeekDialog(R.string.repeatset);
    }
}
