/*
 * Watches the live stream on a background thread while checkingConnection is true. Each round
 * snapshots frameCount, waits three seconds, asks NativeCaller to restart the stream with type 10,
 * waits three more seconds, and closes the play screen if the count has not moved.
 */
package object.p2pcamcommon.client;

import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

class ReconnectThread extends Thread {
    final PlayActivity activity;
    
    ReconnectThread(PlayActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        while (this.activity.checkingConnection) {
            // The snapshot is taken before both sleeps, so a frame at any point in the roughly
            // six-second window counts as alive.
            this.activity.lastFrameCount = this.activity.frameCount;
            Log.d("test", "camco-sleep");
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.streamType = 10;
            // The flag is checked again after the sleep, so a stop requested during the wait exits
            // without restarting the stream.
            if (this.activity.checkingConnection) {
                NativeCaller.StartPPPPLivestream(this.activity.deviceId, this.activity.streamType);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                // No new frame arrived since the restart, so the connection is considered lost
                if (this.activity.lastFrameCount == this.activity.frameCount) {
                    // finish() must run on the UI thread, so it is posted there. The loop keeps
                    // running afterwards while checkingConnection stays true.
                    this.activity.runOnUiThread(new FinishOnDisconnectRunnable(this));
                }
            } else {
                break;
            }
        }
        super.run();
    }
}
