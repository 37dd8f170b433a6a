/*
 * Supplies a wheel's item count, the text at each index, and a maximum length.
 */
package com.oblator.swit.smartqlinker;

public abstract interface WheelAdapter
{
	public abstract int getItemsCount();
	public abstract String getItem(int ind);
	public abstract int getMaximumLength();
}
