/*
 * Cancels whatever dialog the activity's shared dialog field currently holds, without sending
 * anything to a device.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 仅关闭弹窗
 */
class DismissClickListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    DismissClickListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
    }
}
