/*
 * Runs showSnapshot2 on a new thread with the bitmap fixed at construction, so the caller does not
 * wait for it.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;

class SnapshotShowThread extends Thread {
    final PlayActivitySport activity;
    private final Bitmap bitmap;
    
    SnapshotShowThread(PlayActivitySport activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
    
    public void run() {
        this.activity.showSnapshot2(this.bitmap);
    }
}
