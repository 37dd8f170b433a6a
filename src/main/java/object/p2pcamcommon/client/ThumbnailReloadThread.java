package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * After the player closes, loads the picture it saved for the camera (AMYPIC/picid/<did>.jpg) into the
 * camera's row.
 */
class ThumbnailReloadThread extends Thread {
    final IpcamClientActivity activity;
    private final String did;

    ThumbnailReloadThread(IpcamClientActivity activity, String did) {
        this.activity = activity;
        this.did = did;
    }

    @Override
    public void run() {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid"), did + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (IpcamClientActivity.sCameraAdapter.updateCameraPicture(did, bitmap)) {
            activity.handler.sendEmptyMessage(200);
        }
    }
}
