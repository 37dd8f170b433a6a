/*
 * Background thread that makes one thumbnail per group from the first file path in that group and
 * reports progress through the adapter's handler.
 */
package object.p2pipcam.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.ArrayList;

class ThumbnailLoader extends Thread {
    final ThumbnailAdapter adapter;

    ThumbnailLoader(ThumbnailAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    // 每生成一张缩略图发送消息 1，全部处理完后发送消息 2
    public void run() {
        int size = adapter.names.size();
        for (int i = 0; i < size; i++) {
            String name = (String) adapter.names.get(i);
            ArrayList thumbs = (ArrayList) adapter.groups.get(name);
            // Only the first path of each group is decoded; a group with an empty list would throw
            // here.
            String path = (String) thumbs.get(0);
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A file that fails to decode gets no thumbnail and no message 1, so its cell keeps
            // its progress bar until message 2.
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // Separate X and Y factors stretch the image to a square without keeping its
                // aspect ratio; for example, a 640x480 photo with thumbSize 120 scales by 0.1875
                // and 0.25 to 120x120.
                float scaleX = (float) adapter.thumbSize / bitmap.getWidth();
                float scaleY = (float) adapter.thumbSize / bitmap.getHeight();
                matrix.postScale(scaleX, scaleY);
                Bitmap thumb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                adapter.thumbnails.put(name, thumb);
                adapter.handler.sendEmptyMessage(1);
            }
        }
        // Sent even when no bitmap was decoded, so the adapter always leaves the loading state.
        adapter.handler.sendEmptyMessage(2);
    }

}
