/*
 * Shows a short toast with the player_login_conflict text; Toast needs a Looper thread, so post
 * this to the UI thread.
 */
package object.p2pcamcommon.client;

import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;

class ShowToastRunnable implements Runnable {
    final PlayActivity activity;

    ShowToastRunnable(final PlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.player_login_conflict), Toast.LENGTH_SHORT).show();
    }
}
