/*
 * On click, cancels the scene activity's current dialog, so activity.dialog must be set by then.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class CancelDialogClickListener3 implements View.OnClickListener {
    final SenceActivity activity;
    CancelDialogClickListener3(SenceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.cancel();
    }
}
