/*
 * Closes the dialog. If there is a connection, it calls loadAndStart with last argument 0 for the
 * selected entry, and the wait dialog shows only when that call returns true.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class StopRecordListener implements OnClickListener{

    final Group1FolderActivity activity;
    StopRecordListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        if (activity.connection != null) {
            if (activity.connection.loadAndStart((byte) 0, activity.macs[activity.currentIndex], 0)) {
                activity.showWaitDialog(false);
            }
        }
    }
   
}
