/*
 * Confirms exit by stopping the splash screen's UDP searcher, when one exists, and then finishing
 * that activity. The null check lets exit work before any search has started.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final CC3XSplashScreen splashScreen;

    ExitDialogListener(CC3XSplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.splashScreen.udpSearcher != null) {
            this.splashScreen.udpSearcher.stopAll();
        }
        this.splashScreen.finish();
    }
}
