package object.p2pcamcommon.client;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.nio.ByteBuffer;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Shows a played-back frame that is not a JPEG picture (YUV420 of the size last set) in the frame view of
 * PlayBackActivity, which stands in for the original's video renderer.
 */
class PlayBackImageHelper {
    private final ImageView frameView;
    int width;
    int height;

    PlayBackImageHelper(ImageView frameView) {
        this.frameView = frameView;
    }

    void setPictureInfo(byte[] data, String name, String time) {
        if (width <= 0 || height <= 0 || data == null || data.length < width * height * 3 / 2) {
            return;
        }
        byte[] rgb = new byte[width * height * 2];
        NativeCaller.YUV4202RGB565(data, rgb, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
        frameView.setImageBitmap(bitmap);
        frameView.setContentDescription(name + " " + time);
    }
}
