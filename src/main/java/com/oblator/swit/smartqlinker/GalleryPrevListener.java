/*
 * Closes the dialog, then opens the activity's delete dialog, the same step taken by
 * NavigatePrevListener and ViewSwitchTwoListener.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class GalleryPrevListener implements OnClickListener{

    final Group1FolderActivity activity;
    GalleryPrevListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
   
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.showDeleteDialog();
    }
    
}
