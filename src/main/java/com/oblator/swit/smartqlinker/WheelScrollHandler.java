/*
 * Advances a wheel's scroll animation one step per message: it moves the wheel by the scroller's
 * change since the last step, snaps to the end when within one pixel, and re-posts the same what
 * until the scroller finishes. At that point, what 0 ends with finishScrolling and any other what
 * with stopScrolling.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler 
{
	final WheelView wheel;
	
	WheelScrollHandler(WheelView wheel2)
	{
		super();
		this.wheel = wheel2;
	}
	
	public void handleMessage(Message msg) 
	{
		int currY;
		
		wheel.scroller.computeScrollOffset();
		currY = wheel.scroller.getCurrY();
		// For example, last 120 and current 100 gives delta 20, which is passed to doScroll.
		int delta = wheel.lastScrollOffset - currY;
		wheel.lastScrollOffset = currY;
		
		if (delta != 0) 
		{
			wheel.doScroll(delta);
        }
		if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) 
		{
			currY = wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
        }
		if (!wheel.scroller.isFinished()) 
		{
			wheel.animationHandler.sendEmptyMessage(msg.what);
        } 
		else if (msg.what == 0) 
		{
			wheel.finishScrolling();
		} 
		else 
		{
			wheel.stopScrolling();
		}
	}
}
