/*
 * Holds one icon cell's layout and image views while IconAdapter fills them in.
 */
package com.oblator.swit.smartqlinker;

import android.widget.ImageView;
import android.widget.LinearLayout;

class IconViewHolder {
	final IconAdapter adapter;
	LinearLayout layout;
	ImageView icon;
	
	IconViewHolder(final IconAdapter adp) {
		this.adapter = adp;
	}
}
