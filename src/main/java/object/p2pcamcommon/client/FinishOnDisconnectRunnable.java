/*
 * ReconnectThread posts this to the UI thread when no new frame has come in. It closes the play
 * screen with a custom exit animation.
 */
package object.p2pcamcommon.client;

import android.util.Log;

import com.oblator.swit.smartqlinker.R;

class FinishOnDisconnectRunnable implements Runnable {
    final ReconnectThread reconnectThread;
    
    FinishOnDisconnectRunnable(ReconnectThread reconnectThread) {
        this.reconnectThread = reconnectThread;
    }
    
    public void run() {
        Log.d("test", "disconnect--finish");
        this.reconnectThread.activity.finish();
        // The transition override must follow finish() directly so that it applies to this exit.
        this.reconnectThread.activity.overridePendingTransition(2130968598, R.anim.my_scale_action);
    }
}
