package object.p2pcamcommon.client;

import android.widget.Toast;

/** On the UI thread: a short toast saying whether the snapshot was saved. */
class PictureResultToastRunnable implements Runnable {
    final PlayActivity activity;
    final int message;

    PictureResultToastRunnable(PlayActivity activity, int message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
