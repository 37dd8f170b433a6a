/*
 * Closes the activity's shared dialog and does nothing else; input typed into it is discarded.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 取消按钮：关闭对话框
 */
class CancelDialogClickListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    CancelDialogClickListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
    }
}
