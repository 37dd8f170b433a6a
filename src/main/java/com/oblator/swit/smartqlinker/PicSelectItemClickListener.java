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
		this.adapter.activity.selectItem((Integer) v.getTag());
	}
}
