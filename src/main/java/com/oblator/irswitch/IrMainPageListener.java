package com.oblator.irswitch;

import android.support.v4.view.da;

class IrMainPageListener implements da {

    final IrMainActivity activity;

    IrMainPageListener(IrMainActivity outer) {
		activity = outer;
	}

	@Override
	public void b(int arg0) {

	}

	@Override
	public void a(int arg0, float arg1, int arg2) {

	}

	@Override
	public void a(int arg0) {
        // Only this callback acts. It shows the device name at the page index, so deviceNames must
        // stay in page order.
        activity.titleView.setText(activity.deviceNames[arg0]);
	}
}
