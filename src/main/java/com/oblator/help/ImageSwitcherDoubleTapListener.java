/*
 * Gesture listener that acts only on double taps: it calls switcher.switchToGallery and returns
 * true to consume the event, while other gestures keep the SimpleOnGestureListener defaults.
 */
package com.oblator.help;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ImageSwitcherDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	
	final ImageSwitcher switcher;
	
	ImageSwitcherDoubleTapListener(ImageSwitcher switcher){
		this.switcher = switcher;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		switcher.switchToGallery();
		return true;
	}
}
