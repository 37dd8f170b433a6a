package com.oblator.irswitch;

import android.view.View;

class IrMainToggleListener implements View.OnClickListener {

    final IrMainActivity activity;

    IrMainToggleListener(IrMainActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
		// Closes the left menu when it is open, else opens it.
		if (activity.drawerLayout.isDrawerOpen(activity.leftMenu)) {
			activity.drawerLayout.closeDrawer(activity.leftMenu);
		} else {
			activity.drawerLayout.openDrawer(activity.leftMenu);
		}
	}
}
