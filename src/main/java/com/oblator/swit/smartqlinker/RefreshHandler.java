/*
 * Handler for the folder page. Message 1 dismisses the activity's wait dialog, and every message
 * then goes on to the base handler.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final Group1FolderActivity activity;

    RefreshHandler(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.dismissWait();
        }
        super.handleMessage(msg);
    }
}
