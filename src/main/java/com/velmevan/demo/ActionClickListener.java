/*
 * Forwards a click on its view to the activity's showAreaDialog, so the dialog opens with whatever
 * state the activity holds at that moment.
 */
package com.velmevan.demo;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    ActionClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.showAreaDialog();
    }
}
