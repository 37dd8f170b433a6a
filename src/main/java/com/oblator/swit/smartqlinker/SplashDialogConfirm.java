/*
 * Confirming the dialog calls exitApp on the splash screen, whatever button index or dialog
 * instance is passed in.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class SplashDialogConfirm implements DialogInterface.OnClickListener {
    final CC3XSplashScreen screen;

    SplashDialogConfirm(CC3XSplashScreen cc3xsplashscreen) {
        this.screen = cc3xsplashscreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.exitApp();
    }
}
