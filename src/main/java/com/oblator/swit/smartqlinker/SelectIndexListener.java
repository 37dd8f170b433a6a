/*
 * Stores the tapped choice in lastCommand. WifiSelectConfirmListener and
 * WifiPasswordConfirmListener later read it as the index into apList.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 多项选择中记录选中索引
 */
class SelectIndexListener implements DialogInterface.OnClickListener {
    final Group1FolderActivity activity;

    SelectIndexListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.lastCommand = which;
    }
}
