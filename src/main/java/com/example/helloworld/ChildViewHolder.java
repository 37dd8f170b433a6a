/*
 * Holds the date/time TextView of one playback child row, cached on that row's view.
 */
package com.example.helloworld;

import android.widget.TextView;

class ChildViewHolder {
	final PlaybackExpandableAdapter adapter;
	TextView dateText;

	ChildViewHolder(PlaybackExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
