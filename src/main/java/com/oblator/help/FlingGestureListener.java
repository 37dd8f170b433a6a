/*
 * Turns touch gestures on a FlingGallery into page movement: a quick horizontal fling calls
 * showPrevious or showNext, and a drag scrolls all three pages together by a time-limited offset.
 * Down, long press, the start of a scroll and single tap each reset gallery.flingState to 0. The
 * listener shares its state through the gallery fields touching, scrolling, scrollStartTime and
 * scrollStartOffset.
 */
package com.oblator.help;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture handling for {@link FlingGallery}.
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final FlingGallery gallery;
	
	FlingGestureListener(FlingGallery gallery){
		this.gallery = gallery;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		gallery.playListener.reset();
		return true;
	}

    @Override
    public boolean onDown(MotionEvent e) {
    	gallery.touching = true;
    	gallery.flingState = 0;
        // Need to return true so that other events for said motion
        // will be invoked.
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	// A fling counts only if the finger drifts at most 250 px vertically and moves over 120 px
    	// horizontally faster than 400 px/s. For example, x going from 300 to 100 with 40 px of
    	// drift and velocityX of -900 calls showNext.
    	if (Math.abs(e1.getY() - e2.getY()) <= 250) {
	    	if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 400) {
	    		gallery.showPrevious();
	    	}
	    	
	    	if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 400) {
	    		gallery.showNext();
	    	}
    	}
		
    	return false;
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
    	gallery.flingState = 0;
    	gallery.handleLongPress();
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2.getAction() == MotionEvent.ACTION_MOVE) {
        	// Initiate scrolling
        	if (!gallery.scrolling) {
        		gallery.touching = true;
        		gallery.scrolling = true;
        		gallery.flingState = 0;
        		gallery.scrollStartTime = System.currentTimeMillis();
        		gallery.scrollStartOffset = gallery.pages[gallery.currentPage].getScrollPosition();
        	}
        	// Limit the drag distance by the time elapsed since scrolling started.
        	float offset = gallery.pageWidth / (gallery.animationDuration / 1000.0f) * ((System.currentTimeMillis() - gallery.scrollStartTime) / 1000.0f);
        	// This is positive when the finger moves left. With pageWidth 480, animationDuration
        	// 500 and 250 ms elapsed, the cap is 480 / 0.5 * 0.25 = 240, so a 300 px drag is
        	// clipped to 240.
        	float rawOffset = e1.getX() - e2.getX();
        	if (rawOffset < -1.0f * offset) {
        		rawOffset = -1.0f * offset;
        	}
        	if (rawOffset > offset) {
        		rawOffset = offset;
        	}
        	int scrollOffset = Math.round(gallery.scrollStartOffset + rawOffset);
        	// The sum is also kept within one page width either way, so a large scrollStartOffset
        	// cannot push the pages further.
        	if (scrollOffset >= gallery.pageWidth) {
        		scrollOffset = gallery.pageWidth;
        	}
        	if (scrollOffset <= -1 * gallery.pageWidth) {
        		scrollOffset = -1 * gallery.pageWidth;
        	}
        	// All three pages get the same offset and currentPage, so pages must hold at least
        	// three entries.
        	gallery.pages[0].scrollOffset(scrollOffset, 0, gallery.currentPage);
        	gallery.pages[1].scrollOffset(scrollOffset, 0, gallery.currentPage);
        	gallery.pages[2].scrollOffset(scrollOffset, 0, gallery.currentPage);
        }
        return false;
    }
    
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		gallery.flingState = 0;

		return false;
	}

}
