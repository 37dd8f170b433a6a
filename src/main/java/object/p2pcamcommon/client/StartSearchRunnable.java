/*
 * Logs a line and then asks NativeCaller to start searching for devices, on whatever thread runs
 * this runnable.
 */
package object.p2pcamcommon.client;

import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

class StartSearchRunnable implements Runnable {
    final AddCameraActivity activity;
    
    StartSearchRunnable(AddCameraActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        Log.d("tag", "startSearch");
        NativeCaller.StartSearch();
    }
}
