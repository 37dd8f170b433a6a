package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

import com.velmevan.demo.StorageUtils;

class LiveViewListener implements OnClickListener{

    final Group1FolderActivity activity;
    final int position;
    LiveViewListener(Group1FolderActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // Needs both a fragment and a camera in a folder, and each missing condition shows its own
        // toast. When both hold, this sets the camera clock.
        if (activity.fragment != null) {

            if (activity.db.getGroupKind(activity.macs[position]) == 1) {
                activity.fragment.syncDateTime();
            } else {
                StorageUtils.showToast("camera not online", activity);
            }
        } else {
            StorageUtils.showToast(activity.getResources().getString(R.string.cameranullconnected), activity);
        }
    }
    
}
