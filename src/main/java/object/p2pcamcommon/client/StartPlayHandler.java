/*
 * Starts a ReconnectThread for the activity when the first message with what 1 arrives.
 * startedPlay then stays true, so repeats start nothing unless it is reset, and any other what
 * value is ignored.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

class StartPlayHandler extends Handler {
    final PlayActivity activity;

    StartPlayHandler(final PlayActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                if (!this.activity.startedPlay) {
                    this.activity.startedPlay = true;
                    new ReconnectThread(this.activity).start();
                    break;
                }
                break;
            }
        }
    }
}
