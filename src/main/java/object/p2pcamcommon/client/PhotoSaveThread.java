/*
 * Builds a 70 by 50 thumbnail of the latest frame on a background thread and hands it to saveBmp2
 * under the device id. It first deletes any earlier "<deviceId>.jpg" in AMYPIC/picid on external
 * storage.
 */
package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

class PhotoSaveThread extends Thread {
    final PlayActivity activity;
    
    PhotoSaveThread(PlayActivity activity) {
        this.activity = activity;
    }
    
    public void run() {
        // YUV frames are converted first. Two bytes per pixel matches RGB_565, so a 640x480 frame
        // gives a 614400-byte buffer, which is what copyPixelsFromBuffer needs for that bitmap.
        if (this.activity.isYuvData) {
            byte[] pixel = new byte[(this.activity.videoWidth * this.activity.videoHeight) * 2];
            NativeCaller.YUV4202RGB565(this.activity.videoData, pixel, this.activity.videoWidth, this.activity.videoHeight);
            ByteBuffer buffer = ByteBuffer.wrap(pixel);
            this.activity.lastBitmap = Bitmap.createBitmap(this.activity.videoWidth, this.activity.videoHeight, Bitmap.Config.RGB_565);
            this.activity.lastBitmap.copyPixelsFromBuffer(buffer);
        }
        // With no YUV data and no earlier bitmap, nothing is saved and no file is deleted.
        if (this.activity.lastBitmap != null) {
            int w = this.activity.lastBitmap.getWidth();
            int h = this.activity.lastBitmap.getHeight();
            // The width and height scales are independent, so the result is always 70x50 whatever
            // the aspect ratio. For 640x480 the scales are about 0.109 and 0.104.
            float scaleWidth = 70.0F / w;
            float scaleHeight = 50.0F / h;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(this.activity.lastBitmap, 0, 0, w, h, matrix, true);
            File imgdir = new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid");
            File img4 = new File(imgdir, new StringBuilder(String.valueOf(this.activity.deviceId)).append(".jpg").toString());
            // The delete result is only logged. saveBmp2 runs whether or not the delete worked.
            if (img4.exists()) {
                Log.d("first_pic", new StringBuilder(String.valueOf(img4.delete())).toString());
            }
            this.activity.saveBmp2(this.activity.deviceId, resizedBitmap);
        }
    }
}
