/*
 * Watchdog thread that keeps the live stream going while isKeepAlive is true and closes the screen
 * when frames stop. Each cycle saves frameCount, sleeps 3 s, reissues StartPPPPLivestream with
 * stream type 10, sleeps 3 s more, and compares the counts. The stop tasks end the loop by
 * clearing isKeepAlive.
 */
package object.p2pcamcommon.client;

import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

class LivestreamKeepAliveThread extends Thread {
    final PlayActivitySport activity;

    LivestreamKeepAliveThread(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (this.activity.isKeepAlive) {
            // This is the baseline for the stall check. The comparison only holds if frameCount
            // grows elsewhere while frames arrive.
            this.activity.lastFrameCount = this.activity.frameCount;
            Log.d("test", "shix-sleep");
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.streamType = 10;
            // The flag is checked again after the sleep, so a stop that lands during the pause
            // does not restart the stream.
            if (this.activity.isKeepAlive) {
                NativeCaller.StartPPPPLivestream(this.activity.deviceId, this.activity.streamType);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                // no new frames arrived since the restart: close the screen
                if (this.activity.lastFrameCount == this.activity.frameCount) {
                    // finish must run on the UI thread, so it is posted rather than called here.
                    this.activity.runOnUiThread(new DisconnectFinishRunnable(this));
                }
            } else {
                break;
            }
        }
        super.run();
    }
}
