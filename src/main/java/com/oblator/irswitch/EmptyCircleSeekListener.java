/*
 * A CircleSeekListener that ignores every change; it only keeps the bar it was created with.
 */
package com.oblator.irswitch;

class EmptyCircleSeekListener implements CircleSeekListener {
    final CircleSeekBar bar;

    EmptyCircleSeekListener(CircleSeekBar bar) {
        this.bar = bar;
    }

	@Override
	public void onSeekChanged(CircleSeekBar circleSeekBar, int index) {

	}
}
