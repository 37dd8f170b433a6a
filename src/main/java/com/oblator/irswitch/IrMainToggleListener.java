package com.oblator.irswitch;

import android.view.View;

class IrMainToggleListener implements View.OnClickListener {

    final IrMainActivity activity;

    IrMainToggleListener(IrMainActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
		// Picks one of two drawer calls on leftMenu, depending on the result of j.
		if (activity.drawerLayout.j(activity.leftMenu)) {
			activity.drawerLayout.i(activity.leftMenu);
		} else {
			activity.drawerLayout.h(activity.leftMenu);
		}
	}
}
