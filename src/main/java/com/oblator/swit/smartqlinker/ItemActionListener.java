/*
 * Closes the dialog and asks the activity to show the device name for the row and option fixed at
 * construction time, not for currentIndex.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class ItemActionListener implements OnClickListener {

    final Group1FolderActivity activity;
    final int position;
    final int option;

    ItemActionListener(Group1FolderActivity activity, int position, int option) {
        this.activity = activity;
        this.position = position;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        activity.showDeviceName(position, option);
    }

}
