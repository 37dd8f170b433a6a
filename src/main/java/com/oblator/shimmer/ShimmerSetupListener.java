package com.oblator.shimmer;

import android.view.View;

public interface ShimmerSetupListener {

	/**
	 * Notifies that the shimmer view has been setup
	 * 
	 * @param v
	 *            The shimmer animated view
	 */
	public void onAnimationSetup(View v);
}
