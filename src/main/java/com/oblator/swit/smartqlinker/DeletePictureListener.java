/*
 * Clears a stored image for one list entry through the database and then refreshes the list.
 */
package com.oblator.swit.smartqlinker;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class DeletePictureListener implements OnClickListener{
    final Group1FolderActivity activity;
    final int position;
    final int option;

    DeletePictureListener(Group1FolderActivity activity,int position, int option) {
        this.activity = activity;
        this.position = position;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // Writes 0 as the image value for the entry at the given position. The position is fixed
        // when the listener is built, not read from currentIndex.
        activity.db.setImage(activity.macs[position], 0, option);
        activity.refreshList();
        Log.d("IRSWITCH", "delete picture");
    }
    
}
