/*
 * Reads the tapped cell's position from the view's Integer tag, marks that position selected in
 * selectedStates, and passes it to selectItem.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class IconItemClickListener implements View.OnClickListener {
	final IconAdapter adapter;

	IconItemClickListener(final IconAdapter adp) {
		this.adapter = adp;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		this.adapter.activity.selectedStates[index] = true;
		this.adapter.activity.selectItem(index);
	}
}
