/*
 * Deletes the selected entry's picture from AMYPIC on external storage.
 */
package com.oblator.swit.smartqlinker;

import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

class DeletePhotoClickListener implements OnClickListener{

    final Group1FolderActivity activity;
    DeletePhotoClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        activity.dialog.cancel();
        String state = Environment.getExternalStorageState();
        File path = new File(Environment.getExternalStorageDirectory() + "/AMYPIC", activity.macs[activity.currentIndex] + ".jpg");
        // The list is refreshed only when storage is mounted and the file existed. Otherwise the
        // click just closes the dialog.
        if (state.equals(Environment.MEDIA_MOUNTED) && path.exists()) {
            path.delete();
            activity.refreshList();
        }
        
    }
    
}
