package object.p2pcamcommon.client;

import android.graphics.Bitmap;

import com.oblator.swit.smartqlinker.R;

/** Saves a snapshot off the UI thread (PlayActivitySport.storePicture), then says whether it was saved. */
class PictureStoreThread extends Thread {
    final PlayActivity activity;
    final Bitmap bitmap;

    PictureStoreThread(PlayActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public void run() {
        int message = PlayActivitySport.storePicture(activity, activity.sessionId, bitmap)
                ? R.string.picture_saved : R.string.picture_not_saved;
        activity.runOnUiThread(new PictureResultToastRunnable(activity, message));
    }
}
