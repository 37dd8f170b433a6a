package com.oblator.irswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * One segment of the D-pad (left, up, right, down, centre) on the TV, DVB and music pages. The
 * pages set its background, tag and listeners like any button.
 */
public class MenuViewItem extends ImageButton {

	public MenuViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
