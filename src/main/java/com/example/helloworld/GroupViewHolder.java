/*
 * Holds the date label, child-count label and expand arrow of one playback group row, cached on
 * the row's view.
 */
package com.example.helloworld;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	final PlaybackExpandableAdapter adapter;
	TextView dateText;
	TextView sumText;
	ImageView arrowImage;

	GroupViewHolder(PlaybackExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
