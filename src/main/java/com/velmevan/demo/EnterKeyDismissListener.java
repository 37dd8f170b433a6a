/*
 * Dismisses a dialog when Enter is released and consumes that event; every other key or action
 * returns false so the dialog handles it as usual.
 */
package com.velmevan.demo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class EnterKeyDismissListener implements DialogInterface.OnKeyListener {
    final SmartConfigActivityDemo activity;

    EnterKeyDismissListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 66 and 1 are the platform's KEYCODE_ENTER and ACTION_UP, so the Enter key-down event is
        // not consumed.
        if (event.getKeyCode() != 66 || event.getAction() != 1) {
            return false;
        }
        dialog.dismiss();
        return true;
    }
}
