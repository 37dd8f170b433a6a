/*
 * Closes the dialog, then hands control to the activity's openCollectPage. No list or data is
 * reloaded here.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class RefreshClickListener implements OnClickListener{

    final Group1FolderActivity activity;
    RefreshClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.openCollectPage();
    }
    
}
