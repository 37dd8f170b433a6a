/*
 * Builds a vertical LinearLayout that fills its parent and holds one parent-filling ImageView,
 * whose bitmap comes from switcher.loadScaledBitmap for the given index.
 */
package com.oblator.help;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A page holding a single full-size image.
 */
class ImagePageView extends LinearLayout {
	
	final ImageSwitcher switcher;

	public ImagePageView(ImageSwitcher switcher, Context context, int index) {
		super(context);
		this.switcher = switcher;
		
		//create widgets
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		ImageView imageView = new ImageView(context);	
		// The bitmap is loaded right here in the constructor, so each new page costs one load on
		// the thread that builds it.
		imageView.setImageBitmap( switcher.loadScaledBitmap(index, 1) );
		addView(imageView,
			new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
}
