/*
 * Closes the current menu dialog first and then opens the delete dialog, so the two are not shown
 * together.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    DeleteClickListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        activity.showDeleteDialog();
    }
}
