/*
 * Closes the owning activity from the UI thread on behalf of LivestreamKeepAliveThread and applies
 * custom exit animations.
 */
package object.p2pcamcommon.client;

import android.util.Log;

import com.oblator.swit.smartqlinker.R;

class DisconnectFinishRunnable implements Runnable {
    final LivestreamKeepAliveThread parent;

    DisconnectFinishRunnable(LivestreamKeepAliveThread parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Log.d("test", "disconnect--finish");
        parent.activity.finish();
        // overridePendingTransition must come right after finish to replace the default
        // transition.
        parent.activity.overridePendingTransition(R.anim.activity_translate_out_userself, R.anim.my_scale_action);
    }
}
