/*
 * Cancels the activity's current dialog and, only when the activity is in restart mode, also sends
 * it back to the splash screen.
 */
package com.velmevan.demo;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    DialogCloseClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.dialog.cancel();
        if (this.activity.restartMode) {
            this.activity.returnToSplash();
        }
    }
}
