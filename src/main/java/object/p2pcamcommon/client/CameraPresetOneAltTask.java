/*
 * Sends two camera control commands from a background thread, with a wait after each, and then
 * records preset 1 in the activity.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraPresetOneAltTask extends AsyncTask {
    final PlayActivity activity;

    CameraPresetOneAltTask(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void runCameraSetup(final Void... array) {
        // Order: code 13 with 1500, a 300 ms wait, code 6 with 15, a 10 s wait, then setPreset(1),
        // which still runs on the worker thread.
        NativeCaller.PPPPCameraControl(this.activity.sessionId, 13, 1500);
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        NativeCaller.PPPPCameraControl(this.activity.sessionId, 6, 15);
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
