package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class StartRecordListener implements OnClickListener{

    final Group1FolderActivity activity;
    StartRecordListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // Nothing is sent without a connection. The wait dialog appears only when loadAndStart reports
        // success, with last argument 1.
        if (activity.connection != null) {
            if (activity.connection.loadAndStart((byte) 0, activity.macs[activity.currentIndex], 1)) {
                activity.showWaitDialog(false);
            }
        }

    }
    
}
