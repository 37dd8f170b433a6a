/*
 * Key click handler that stores the tapped key's index and passes it to onKeyClick.
 */
package com.oblator.irswitch;

import android.view.View;

class NewAcItemClickListener implements View.OnClickListener {

    final NewAcFragment fragment;

    NewAcItemClickListener(NewAcFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
        // The view's tag must be an Integer; a null tag throws NullPointerException on unboxing.
        fragment.selectedIndex = (Integer)v.getTag();
        fragment.onKeyClick(fragment.selectedIndex);
	}
}
