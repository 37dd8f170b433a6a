package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handles key events on a splash screen dialog. Dismisses the dialog
 * when the ENTER key is released.
 */
class SplashKeyListener implements DialogInterface.OnKeyListener {
    /** Reference to splash screen activity */
    final CC3XSplashScreen screen;

    SplashKeyListener(CC3XSplashScreen CC3XSplashScreen) {
        screen = CC3XSplashScreen;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_UP)) {
            dialogInterface.dismiss();
        } else {
            handled = false;
        }
        return handled;
    }
}
