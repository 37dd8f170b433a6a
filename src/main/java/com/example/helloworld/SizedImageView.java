package com.example.helloworld;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view for one picture of the picture viewer, told the picture's size; the picture is fitted
 * into the view, keeping its shape, so the size itself is not kept.
 */
public class SizedImageView extends ImageView {

    public SizedImageView(Context context, int imageWidth, int imageHeight) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
