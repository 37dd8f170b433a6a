/*
 * Handler that ignores every Message; Runnables posted to it still run because they bypass
 * handleMessage.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

class NoOpHandler extends Handler {
    final PlayActivity activity;

    NoOpHandler(final PlayActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
    }
}
