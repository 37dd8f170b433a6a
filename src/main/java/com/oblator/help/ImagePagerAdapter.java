/*
 * Adapter whose getView ignores both the list items and convertView, and builds a new
 * ImagePageView for the requested position using the switcher's application context.
 */
package com.oblator.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Supplies one {@link ImagePageView} per position.
 */
class ImagePagerAdapter extends ArrayAdapter {
	
	final ImageSwitcher switcher;

	ImagePagerAdapter(ImageSwitcher switcher, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.switcher = switcher;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		// Nothing is reused, so every call builds a new page and loads its bitmap again.
		return new ImagePageView(switcher, switcher.getApplicationContext(), position);
	}
}
