package com.oblator.swit.smartqlinker;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final SenceActivity activity;
    DismissClickListener2(SenceActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View arg0) {
		this.activity.dialog.cancel();
	}

}
