/*
 * Opens the local picture list for the camera at the fixed position, then closes the dialog after
 * the screen has started.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.helloworld.LocalCameraPicListActivity;

class OpenLocalPicsListener implements OnClickListener{
    final Group1FolderActivity activity;
    final int position;
    OpenLocalPicsListener(Group1FolderActivity activity,int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent(
                activity,
                LocalCameraPicListActivity.class);
        it.putExtra("cameraid",
                activity.macs[position]);
        // The camera id and the getName2 value read under that same key are the extras the video
        // list and playback screens also receive.
        it.putExtra("camera_name", activity.db.getName2(activity.macs[position]));
        activity.startActivity(it);
        activity.dialog.cancel();
    }
    
}
