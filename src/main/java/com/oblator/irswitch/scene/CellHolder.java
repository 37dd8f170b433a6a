/*
 * Caches a list cell's button; the adapter keeps it as the cell view's tag.
 */
package com.oblator.irswitch.scene;

import android.widget.Button;

class CellHolder {
	public Button button;
}
