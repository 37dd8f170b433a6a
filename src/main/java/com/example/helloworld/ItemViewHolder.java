/*
 * Caches the row views of a PictureGridAdapter row: three image slots and two text labels.
 */
package com.example.helloworld;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	final PictureGridAdapter owner;
	ImageView firstImage;
	TextView firstText;
	ImageView secondImage;
	TextView secondText;
	ImageView thirdImage;

	ItemViewHolder(PictureGridAdapter adapter) {
		this.owner = adapter;
	}
}
