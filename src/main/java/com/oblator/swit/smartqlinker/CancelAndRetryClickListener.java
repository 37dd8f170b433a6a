package com.oblator.swit.smartqlinker;

import android.view.View;

class CancelAndRetryClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    CancelAndRetryClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // This menu is kind 13's: removing the dongle first asks for its six-digit password.
        activity.showSixPasswordDialog(R.string.sixpwd, false);
    }
}
