/*
 * Click listener that calls finish on the ImageSwitcher given to its constructor, which ends that
 * activity.
 */
package com.oblator.help;

import android.view.View;

class ImageSwitcherCloseListener implements View.OnClickListener {

	final ImageSwitcher switcher;
	
	ImageSwitcherCloseListener(ImageSwitcher switcher){
		this.switcher = switcher;
	}

	/**
	 * Closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switcher.finish();
	}
}
