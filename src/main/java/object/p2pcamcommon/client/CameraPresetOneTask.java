/*
 * Sends two camera control commands from a background thread, with a wait after each, and then
 * records preset 1 in the activity.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraPresetOneTask extends AsyncTask {
    final PlayActivity activity;

    CameraPresetOneTask(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void runCameraSetup(final Void... array) {
        // Order: code 13 with 250, a 300 ms wait, code 6 with 20, a 10 s wait, then setPreset(1),
        // which still runs on the worker thread.
        NativeCaller.PPPPCameraControl(this.activity.sessionId, 13, 250);
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        NativeCaller.PPPPCameraControl(this.activity.sessionId, 6, 20);
        try {
            Thread.sleep(10000L);
        } catch (InterruptedException ex2) {
            ex2.printStackTrace();
        }
        this.activity.setPreset(1);
        return null;
    }

    protected Object doInBackground(final Object... array) {
        // The cast needs a Void[] argument, such as new Void[0]; any other array type throws
        // ClassCastException.
        return this.runCameraSetup((Void[]) array);
    }
}
