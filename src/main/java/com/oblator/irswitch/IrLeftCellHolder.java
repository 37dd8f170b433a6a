/*
 * Holds the text and image views of one left-list row, stored as the row view's tag.
 */
package com.oblator.irswitch;

import android.widget.ImageView;
import android.widget.TextView;

class IrLeftCellHolder {
	public TextView text;
	public ImageView image;
}
