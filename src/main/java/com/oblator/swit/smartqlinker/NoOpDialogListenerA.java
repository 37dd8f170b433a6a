/*
 * Dialog button listener whose onClick does nothing, so the platform's default dismissal is the
 * only effect of the press.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class NoOpDialogListenerA implements DialogInterface.OnClickListener {
    final Group1FolderActivity activity;

    NoOpDialogListenerA(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
