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
        // Needs both a fragment and an online camera, and each missing condition shows its own
        // toast. When both hold, this calls stopCapture.
        if (activity.fragment != null) {

            if (activity.db.getOnline(activity.macs[position]) == 1) {
                activity.fragment.stopCapture();
            } else {
                StorageUtils.showToast("camera not online", activity);
            }
        } else {
            StorageUtils.showToast(activity.getResources().getString(R.string.cameranullconnected), activity);
        }
    }
    
}
