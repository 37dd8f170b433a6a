package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    PasswordConfirmListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty input, or no connection (no network when the list resumed), is ignored. Otherwise
        // the text must parse as an integer.
        if (activity.curtainEdit.length() != 0 && activity.deviceLink != null) {
            String code = activity.curtainEdit.getText().toString();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");

            if (imm.isActive()) {
                // Flags 1 and 2 are SHOW_IMPLICIT and HIDE_NOT_ALWAYS.
                imm.toggleSoftInput(1, 2);
            }
            activity.countdownRunning = true;
            // The same number sets both the timer length and the code string sent to the device.
            activity.commandCode = Integer.parseInt(code);
            activity.startLinkTimer(activity.commandCode);
            activity.showReverseTimeDialog(code);
        }
    }
}
