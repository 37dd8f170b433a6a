/*
 * Dispatches the four buttons of one menu by view id. Every branch, including the default, first
 * cancels the shared dialog.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class ToolbarMenuClickListener implements OnClickListener {

    final Group1FolderActivity activity;

    ToolbarMenuClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ir_btn1:
                activity.dialog.cancel();
                // A stored state of exactly 1 sends command 24, and any other state sends 23. Both
                // pass the entry's stored net kind.
                if (activity.db.getLockByMac(activity.macs[activity.currentIndex]) == 1) {
                    activity.sendStateCommand(activity.currentIndex, (byte) 24, activity.db.getNetKindByMac(activity.macs[activity.currentIndex]));
                } else {
                    activity.sendStateCommand(activity.currentIndex, (byte) 23, activity.db.getNetKindByMac(activity.macs[activity.currentIndex]));
                }
                break;
            // Buttons 2 to 4 hand over to picture options, AP setup and the delete dialog in turn.
            case R.id.ir_btn2:
                activity.dialog.cancel();
                activity.showPictureOptions();
                break;
            case R.id.ir_btn3:
                activity.dialog.cancel();
                activity.openApConfig();
                break;
            case R.id.ir_btn4:
                activity.dialog.cancel();
                activity.showDeleteDialog();
                break;
            // An unknown id only closes the dialog, so adding a button without a case leaves it
            // doing nothing else.
            default:
                activity.dialog.cancel();
                break;
        }
    }

}
