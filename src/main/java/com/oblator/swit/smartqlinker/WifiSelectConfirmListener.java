/*
 * Opens the wifisetting password dialog for the SSID of the AP at index lastCommand in apList, as
 * recorded by SelectIndexListener. An index outside apList makes get throw.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

import com.example.helloworld.AccessPoint;

/**
 * 弹出AP列表后的选择确认
 */
class WifiSelectConfirmListener implements DialogInterface.OnClickListener {
    final Group1FolderActivity activity;

    WifiSelectConfirmListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showApPasswordDialog(R.string.wifisetting,
                ((AccessPoint) activity.apList.get(activity.lastCommand)).getSsid());
    }
}
