/*
 * Builds a 70 by 50 thumbnail of the current video frame off the UI thread and passes it to the
 * activity's saveSnapshot under the device id. With raw YUV data, it first converts yuvBuffer to
 * RGB565 and replaces snapshotBitmap. Otherwise it uses the existing snapshotBitmap, and does
 * nothing if that is null.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

class SnapshotSaveThread extends Thread {
    final PlayActivitySport activity;

    SnapshotSaveThread(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isYuvData) {
            // RGB565 takes 2 bytes per pixel, so a 640x480 frame needs 614,400 bytes.
            byte[] rgb = new byte[((this.activity.videoWidth * this.activity.videoHeight) * 2)];
            NativeCaller.YUV4202RGB565(this.activity.yuvBuffer, rgb, this.activity.videoWidth, this.activity.videoHeight);
            this.activity.snapshotBitmap = Bitmap.createBitmap(this.activity.videoWidth, this.activity.videoHeight, Bitmap.Config.RGB_565);
            this.activity.snapshotBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
        }
        if (this.activity.snapshotBitmap != null) {
            int width = this.activity.snapshotBitmap.getWidth();
            int height = this.activity.snapshotBitmap.getHeight();
            Matrix matrix = new Matrix();
            // These factors scale any source to exactly 70x50 without keeping the aspect ratio.
            // For example, 640x480 gives 0.109375 and about 0.104167.
            matrix.postScale(70.0f / ((float) width), 50.0f / ((float) height));
            Bitmap resizeBmp = Bitmap.createBitmap(this.activity.snapshotBitmap, 0, 0, width, height, matrix, true);
            File path = new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid");
            File iconpath = new File(path, this.activity.deviceId + ".jpg");
            // Any earlier thumbnail file for this device is removed before saving; the delete
            // result is only logged.
            if (iconpath.exists()) {
                Log.d("first_pic", iconpath.delete() + "");
            }
            this.activity.saveSnapshot(this.activity.deviceId, resizeBmp);
        }
    }
}
