/*
 * Reads a stored camera snapshot from external storage on a worker thread and hands it to the
 * shared camera list. The status handler is asked to redraw only when the list accepts it.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Loads the player's thumbnail AMYPIC/picid/<did>.jpg from external storage off the UI thread.
 */
class LoadSnapshotThread extends Thread {
    final IpcamClientActivityFour activity;
    private final String did;

    LoadSnapshotThread(IpcamClientActivityFour activity, String did) {
        this.activity = activity;
        this.did = did;
    }

    @Override
    public void run() {
        File sdCardDir = new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid");
        // decodeFile returns null for a missing or unreadable file, and that null is still passed
        // on.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(sdCardDir, did + ".jpg").getAbsolutePath());
        if (IpcamClientActivity.sCameraAdapter.updateCameraPicture(did, bitmap)) {
            activity.statusHandler.sendEmptyMessage(200);
        }
    }
}
