/*
 * A Runnable posted to the UI thread that draws the newest frame. PlayActivity leaves each frame
 * in pendingData; run takes it and clears the field, so each buffer is drawn at most once. A frame
 * that is overwritten before the post runs is never drawn.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

/**
 * On the UI thread: draws the waiting frame, YUV420 to the renderer, JPEG to the image view; the first frame
 * closes the connecting dialog and shows the controls.
 */
class FrameDrawRunnable implements Runnable {
    final PlayActivity activity;

    FrameDrawRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        byte[] data;
        // The hand-off locks this Runnable. Taking the frame and nulling the field happen as one
        // step.
        synchronized (this) {
            data = activity.pendingData;
            activity.pendingData = null;
        }
        // A run with no pending frame, or after pendingStop is set, draws nothing. A frame that
        // arrives while stopping is dropped.
        if (data == null || activity.pendingStop) {
            return;
        }
        // frameShown makes the dialog dismissal and the control display happen only once, on the
        // first frame.
        if (!activity.frameShown) {
            activity.frameShown = true;
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.statusText.setVisibility(View.GONE);
            activity.showControls();
        }
        if (activity.isYuvData) {
            activity.pictureView.setVisibility(View.GONE);
            // Draws only when the buffer has the size of a YUV420 frame of the stated width and
            // height: for 640×480 that is 640*480*3/2 = 460800 bytes. Any other length is skipped
            // without drawing.
            if (activity.renderer != null && data.length == activity.frameWidth * activity.frameHeight * 3 / 2) {
                activity.renderer.drawFrame(data, activity.frameWidth, activity.frameHeight);
            }
        } else {
            // decodeByteArray returns null for data it cannot decode. Such a frame changes nothing
            // on screen.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                activity.lastBitmap = bitmap;
                activity.pictureView.setVisibility(View.VISIBLE);
                activity.pictureView.setImageBitmap(bitmap);
                // A pending snapshot is saved from the next decoded JPEG frame and then cleared.
                // In YUV mode this path never runs.
                if (activity.takingPicture) {
                    activity.takingPicture = false;
                    activity.savePicture(bitmap);
                }
            }
        }
    }
}
