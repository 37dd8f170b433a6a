package com.oblator.swit.smartqlinker;

import android.view.View;

class PicSelectItemClickListener implements View.OnClickListener {
	final PicSelectAdapter adapter;

	PicSelectItemClickListener(final PicSelectAdapter adp) {
		this.adapter = adp;
	}

	@Override
	public void onClick(View v) {
		// The tag is the position set by PicSelectAdapter.
		int index = (Integer) v.getTag();
		this.adapter.activity.selectedStates[index] = true;
		this.adapter.activity.selectItem(index);
	}
}
