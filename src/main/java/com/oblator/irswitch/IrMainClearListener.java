/*
 * Click handler that closes the main screen's drawers and then calls addDevice.
 */
package com.oblator.irswitch;

import android.view.View;

class IrMainClearListener implements View.OnClickListener {

    final IrMainActivity activity;

    IrMainClearListener(IrMainActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // The drawer closes first, then addDevice starts.
        activity.drawerLayout.closeDrawers();
        activity.addDevice();
    }
}
