/*
 * Holds the button of one custom-key cell, stored as the cell view's tag.
 */
package com.oblator.irswitch;

import android.widget.Button;

class ZidingyiCellHolder {
	public Button button;
}
