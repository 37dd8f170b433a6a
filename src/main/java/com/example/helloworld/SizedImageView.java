package com.example.helloworld;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view for one picture of the picture viewer, told the picture's size; the picture is fitted
 * into the view, keeping its shape.
 */
public class SizedImageView extends ImageView {
    final int imageWidth;
    final int imageHeight;

    public SizedImageView(Context context, int imageWidth, int imageHeight) {
        super(context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        setScaleType(ScaleType.FIT_CENTER);
    }
}
