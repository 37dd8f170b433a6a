/*
 * Shows a short toast (duration 0, LENGTH_SHORT) with a fixed string resource. It must run on a
 * thread with a Looper, such as the UI thread.
 */
package object.p2pcamcommon.client;

import android.widget.Toast;

class ShowSavedToastRunnable implements Runnable {
    final PlayActivitySport activity;

    ShowSavedToastRunnable(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public void run() {
        Toast.makeText(this.activity, this.activity.getResources().getString(2131296636), 0).show();
    }
}
