/*
 * Callback told when an item moves from oldPosition to newPosition.
 */
package com.oblator.swit.smartqlinker;

public interface OnItemMoveListener {
	public abstract void onItemMove(int oldPosition, int newPosition);
}
