/*
 * Callback that receives the wheel with its old and new values on each change.
 */
package com.oblator.swit.smartqlinker;

public abstract interface WheelChangedListener 
{
	public abstract void onChanged(WheelView vw, int oldval, int newval);
}
