/*
 * Notified with the wheel when scrolling starts and again when it finishes.
 */
package com.oblator.swit.smartqlinker;

public abstract interface WheelScrollListener 
{
	public abstract void onScrollingStarted(WheelView wheel);
	public abstract void onScrollingFinished(WheelView wheel);
}
