/*
 * Click handler that only cancels the folder activity's shared dialog, with no other effect on the
 * page or its data.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class CloseBarListener implements OnClickListener{

    final Group1FolderActivity activity;
    CloseBarListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
    }
    
}
