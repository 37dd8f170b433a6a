/*
 * Sends two camera-control commands to the PlayActivitySport's device on a background thread:
 * control 13 with value 3000, then after 300 ms control 6 with value 10. It then waits 10 seconds
 * and reports quality level 3 through onQualityChanged.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import object.p2pipcam.nativecaller.NativeCaller;

class CalibrationTask3000 extends AsyncTask<Void, Void, Void> {
    final PlayActivitySport activity;

    CalibrationTask3000(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        NativeCaller.PPPPCameraControl(this.activity.deviceId, 13, 3000);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NativeCaller.PPPPCameraControl(this.activity.deviceId, 6, 10);
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        // This call runs on the AsyncTask worker thread, not the UI thread, and only after the
        // 10-second wait ends or is interrupted.
        this.activity.onQualityChanged(3);
        return null;
    }
}
