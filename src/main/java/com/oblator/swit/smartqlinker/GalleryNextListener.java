/*
 * Closes the dialog, then shows the activity's picture options, the same step taken by
 * NavigateNextListener and ViewSwitchOneListener.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class GalleryNextListener implements OnClickListener{

    final Group1FolderActivity activity;
    GalleryNextListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.showPictureOptions();
        
    }
    
}
