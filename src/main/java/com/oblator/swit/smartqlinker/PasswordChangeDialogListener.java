/*
 * Confirm handler for changing the password of the kind-13 device. Both fields must encode to
 * exactly six bytes, or the sixpwd toast appears. The old digits are compared with the kind-13
 * schedule bytes; a mismatch shows pwdwrong. On a match, the new digits are packed into three
 * bytes and sent as command 36 through sendTimerCommand.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class PasswordChangeDialogListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    PasswordChangeDialogListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        byte[] oldPassword = activity.editField3.getText().toString().getBytes();
        byte[] newPassword = activity.editField4.getText().toString().getBytes();
        byte[] newPassword2 = new byte[3];

        if ((oldPassword.length == 6) && (newPassword.length == 6)) {
            for (int i = 0; i < 6; i++) {
                // Subtracting 0x30 maps the characters '0' to '9' onto 0 to 9, so "123456" becomes
                // 1,2,3,4,5,6.
                oldPassword[i] -= 0x30;
                newPassword[i] -= 0x30;
            }

            byte[] storedPassword = activity.database.getScheduleByKind((byte) 13);
            byte[] deviceMac = activity.database.getMacByKind((byte) 13);
            byte deviceKind = activity.database.getNetKindByKind((byte) 13);

            if (ListDeviceActivity.macEquals(storedPassword, oldPassword)) {
                // Two digits go into each byte, passed higher index first: for "123456" the calls
                // are (2,1), (4,3) and (6,5).
                newPassword2[0] = ListDeviceActivity.packNibbles(newPassword[1], newPassword[0]);
                newPassword2[1] = ListDeviceActivity.packNibbles(newPassword[3], newPassword[2]);
                newPassword2[2] = ListDeviceActivity.packNibbles(newPassword[5], newPassword[4]);
                activity.deviceLink.sendTimerCommand(deviceMac, (byte) 13, (byte) 36, ListDeviceActivity.macAddress, newPassword2, deviceKind);
            } else {
                activity.toastMessage(R.string.pwdwrong);
            }
        } else {
            activity.toastMessage(R.string.sixpwd);
        }
    }
}
