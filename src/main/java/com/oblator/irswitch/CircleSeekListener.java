/*
 * Callback for changes on a CircleSeekBar, reporting the bar and an index.
 */
package com.oblator.irswitch;

/**
 * 圆形拖动条监听器
 */


public interface CircleSeekListener {
	public abstract void onSeekChanged(CircleSeekBar circleSeekBar, int index);
}
