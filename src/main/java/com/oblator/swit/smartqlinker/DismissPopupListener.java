/*
 * Cancel button handler that only closes the activity's current dialog; no state or device command
 * is touched.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

/**
 * 取消按钮，关闭弹窗即可
 */
class DismissPopupListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    DismissPopupListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
    }
}
