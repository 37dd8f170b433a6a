/*
 * Turns touch gestures into wheel motion: a drag moves the wheel directly by the finger's
 * distance, and a fling starts the scroller from the wheel's absolute offset, with
 * WheelScrollHandler then stepping through message 0.
 */
package com.oblator.swit.smartqlinker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final WheelView wheel;
	
	WheelGestureListener(WheelView wheel)
	{
		super();
		this.wheel = wheel;
	}
	
	public boolean onDown(MotionEvent e)
	{
		boolean t = false;

		// A touch during scrolling halts the scroller and pending messages; only then does it
		// report the event as consumed.
		if (wheel.isScrolling)
		{
	        wheel.scroller.forceFinished(true);
	        wheel.cancelMessages();
	        t = true;
	    }
		return t;
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, 
			float velx, float vely)
	{
		wheel.lastScrollOffset = wheel.currentItem * wheel.getItemHeight()
								+ wheel.scrollOffset;
		// Cyclic wheels fling between plus and minus Integer.MAX_VALUE; others between 0 and count
		// times item height, e.g. 10 items of 40 px gives 0 to 400.
		int max = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter
				.getItemsCount() * wheel.getItemHeight();
		int m = wheel.cyclic ? -max : 0;
		
		// Velocity is negated and halved, so an upward swipe moves the offset forward at half
		// speed.
		wheel.scroller.fling(0, wheel.lastScrollOffset, 0, (int)-vely / 2, 
				0, 0, m, max);
		wheel.setNextMessage(0);

		return true;
	}
	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distx, 
			float disty)
	{
		wheel.startScrolling();
		wheel.doScroll((int)(-disty));

		return true;
	}
}
