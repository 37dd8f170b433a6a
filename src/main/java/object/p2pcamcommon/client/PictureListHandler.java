package object.p2pcamcommon.client;

import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.List;

import object.p2pipcam.bean.CameraInfo;

/**
 * Loads the stored cameras and their last pictures (AMYPIC/picid/<did>.jpg, saved by the player) off
 * the UI thread while the progress view shows, then hands them to the list (message 100).
 */
class PictureListHandler implements Runnable {
    final IpcamClientActivity activity;

    PictureListHandler(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowProgressRunnable(this));
        List<CameraInfo> cameras = activity.service.getCameras();
        File dir = new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid");
        for (CameraInfo info : cameras) {
            File file = new File(dir, info.getCameraId() + ".jpg");
            if (file.exists()) {
                info.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        }
        activity.handler.obtainMessage(100, cameras).sendToTarget();
        activity.runOnUiThread(new HideProgressRunnable(this));
    }
}
