/*
 * Long-press handler that stores the pressed key's index and passes it to onKeyLongPress,
 * consuming the press.
 */
package com.oblator.irswitch;

import android.view.View;

class NewAcItemLongClickListener implements View.OnLongClickListener {
    final NewAcFragment fragment;

    NewAcItemLongClickListener(NewAcFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onLongClick(View v) {
        // The tag must be an Integer, as set on each key view.
        fragment.longPressIndex = (Integer)v.getTag();
        fragment.onKeyLongPress(fragment.longPressIndex);
		return true;
	}
}
