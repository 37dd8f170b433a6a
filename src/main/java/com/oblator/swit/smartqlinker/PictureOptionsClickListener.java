/*
 * Closes the current dialog before opening the picture options, so only one of the activity's
 * dialogs shows at a time.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class PictureOptionsClickListener implements android.view.View.OnClickListener {
    final Group1FolderActivity activity;

    PictureOptionsClickListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.dialog.cancel();
        activity.showPictureOptions();
    }
}
