/*
 * On message 1 it starts a LivestreamKeepAliveThread for the sport play screen, unless
 * keepAliveRunning is already set.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

class StartLivestreamHandler extends Handler {
    final PlayActivitySport activity;
    
    StartLivestreamHandler(PlayActivitySport activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1 && !this.activity.keepAliveRunning) {
            // The flag is set before the thread starts, so a repeated message does not start a
            // second thread.
            this.activity.keepAliveRunning = true;
            new LivestreamKeepAliveThread(this.activity).start();
        }
    }
}
