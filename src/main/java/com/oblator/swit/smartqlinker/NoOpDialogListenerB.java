/*
 * Dialog button listener with an empty onClick; pressing the button only lets the dialog close as
 * usual.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class NoOpDialogListenerB implements DialogInterface.OnClickListener {
    final Group1FolderActivity activity;

    NoOpDialogListenerB(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
