/*
 * Sends two camera-control commands to the PlayActivitySport's device on a background thread:
 * control 13 with value 250, then after 300 ms control 6 with value 20. It then waits 10 seconds
 * and reports quality level 1 through onQualityChanged.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import object.p2pipcam.nativecaller.NativeCaller;

class CalibrationTask250 extends AsyncTask<Void, Void, Void> {
    final PlayActivitySport activity;

    CalibrationTask250(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        NativeCaller.PPPPCameraControl(this.activity.deviceId, 13, 250);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NativeCaller.PPPPCameraControl(this.activity.deviceId, 6, 20);
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        // This call runs on the AsyncTask worker thread, not the UI thread, and only after the
        // 10-second wait ends or is interrupted.
        this.activity.onQualityChanged(1);
        return null;
    }
}
