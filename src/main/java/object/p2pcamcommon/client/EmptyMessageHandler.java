/*
 * A Handler bound to the creating thread's Looper that discards every message; Runnables posted to
 * it still run.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

class EmptyMessageHandler extends Handler {
    final PlayActivitySport activity;

    EmptyMessageHandler(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
