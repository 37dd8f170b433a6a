/*
 * Adapter for a Gallery that turns each entry's "path" into an image view. Each call to getView
 * decodes the file through loadScaledBitmap, which shrinks large pictures with a shared 0.7 matrix
 * or falls back to a bundled icon when the file can't be decoded. A new SizedImageView is sized to
 * the bitmap and filled with it. convertView is never reused, so every row decodes its picture
 * again.
 */
package com.example.helloworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gallery ImageAdapter 用于显示图片
 */
public class GalleryImageAdapter extends BaseAdapter {
    private Context context;

    /**
     * Raw list whose elements are Maps holding the picture file path under the "path" key.
     */
    private ArrayList items;

    /**
     * Holds the view most recently built by getView, which replaces it on each call.
     */
    private SizedImageView imageView;

    /**
     * Scales both axes by 0.7. It is applied only to pictures larger than 640x480.
     */
    private Matrix scaleMatrix;

    public GalleryImageAdapter(Context context, ArrayList listData) {
        this.context = context;
        this.items = listData;
        //缩放图片的Matrix
        scaleMatrix = new Matrix();
        scaleMatrix.postScale(0.7f, 0.7f);
    }

    /**
     * 读取缩放后的图片
     */
    private Bitmap loadScaledBitmap(String picpath) {
        Bitmap mBitmap = BitmapFactory.decodeFile(picpath);
        Bitmap scaledBitmap;
        Bitmap resizedBitmap;
        if (mBitmap != null) {
            // Shrinks only when both sides exceed the limits. For example, 1280x720 becomes about
            // 896x504, while 1280x400 is kept as is because its height is not above 480.
            if (mBitmap.getWidth() > 640 && mBitmap.getHeight() > 480) {
                Log.d("大于", "---");
                resizedBitmap = Bitmap.createBitmap(mBitmap, 0, 0,
                        mBitmap.getWidth(), mBitmap.getHeight(), scaleMatrix,
                        true);
                scaledBitmap = resizedBitmap;
            } else {
                scaledBitmap = mBitmap;
            }
        } else {
            Log.d("小于", "---");
            // A path that fails to decode (missing or not an image) gives the camera icon,
            // stretched to 200x200.
            Bitmap org = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.camer_ico);
            scaledBitmap = Bitmap.createScaledBitmap(org, 200, 200, true);
        }
        return scaledBitmap;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The element cast must be a Map and its "path" a String. Otherwise the cast throws
        // outside the try.
        Map map = (Map) items.get(position);
        String picpath = (String) map.get("path");
        Log.d("path是", picpath + "");

        try {
            Bitmap bt = loadScaledBitmap(picpath);
            // The view's size comes from the final bitmap, so a scaled 896x504 picture gives an
            // 896x504 view.
            imageView = new SizedImageView(context, bt.getWidth(),
                    bt.getHeight());
            Log.d("宽", "-" + bt.getWidth());
            Log.d("高", "-" + bt.getHeight());
            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT);
            imageView.setLayoutParams(layoutParams);

            imageView.setImageBitmap(bt);
        } catch (Exception e) {
            Log.d("错了", "----");
            // If building the sized view fails, the picture is decoded again and shown in a fixed
            // 100x50 view. A failure here is not caught.
            Bitmap bt = loadScaledBitmap(picpath);
            imageView = new SizedImageView(context, 100, 50);
            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bt);
        }
        return imageView;
    }

}
