/*
 * Closes the open menu, then asks the folder activity to show its camera password dialog with the
 * change-password title.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class ChangePwdClickListener implements OnClickListener{

    final Group1FolderActivity activity;
    ChangePwdClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.showCameraPasswordDialog(R.string.changecamerapwd);
    }
    
}
