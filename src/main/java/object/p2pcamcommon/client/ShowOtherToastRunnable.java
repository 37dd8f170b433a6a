/*
 * Shows a short toast with the player_p2p_unreachable text; Toast needs a Looper thread, so post
 * this to the UI thread.
 */
package object.p2pcamcommon.client;

import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;

class ShowOtherToastRunnable implements Runnable {
    final PlayActivity activity;

    ShowOtherToastRunnable(final PlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.player_p2p_unreachable), Toast.LENGTH_SHORT).show();
    }
}
