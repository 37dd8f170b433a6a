package com.oblator.irswitch;

import android.view.View;

class IrMainClearListener implements View.OnClickListener {

    final IrMainActivity activity;

    IrMainClearListener(IrMainActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // The drawer call runs first, then addDevice starts.
        activity.drawerLayout.b();
        activity.addDevice();
    }
}
