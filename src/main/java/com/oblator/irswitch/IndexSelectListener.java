/*
 * Single-method callback that receives a selected index.
 */
package com.oblator.irswitch;

public interface IndexSelectListener {
	public abstract void onIndexSelected(int index);
}
