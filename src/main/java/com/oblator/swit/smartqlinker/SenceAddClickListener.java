package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * Listens for click events on the "Add Sence" button and asks for the new sence name.
 */
class SenceAddClickListener implements View.OnClickListener {
    final SenceActivity activity;

    SenceAddClickListener(SenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInputDialog(20, R.string.sence_input_name, (String) null);
    }
}
