package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.helloworld.SettingSDActivity;
import com.velmevan.demo.StorageUtils;

class OpenSdSettingsListener implements OnClickListener{

    final Group1FolderActivity activity;
    final int position;
    OpenSdSettingsListener(Group1FolderActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // Only a group kind of 1 (a camera in a folder) opens SD settings. Any other value shows a plain-text
        // toast, and only the camera id is passed.
        if (activity.db.getGroupKind(activity.macs[position]) == 1) {

            Intent it = new Intent(activity, SettingSDActivity.class);
            it.putExtra("cameraid", activity.macs[position]);
            activity.startActivity(it);
        } else {

            StorageUtils.showToast("camera not online", activity);
        }
    }
    
}
