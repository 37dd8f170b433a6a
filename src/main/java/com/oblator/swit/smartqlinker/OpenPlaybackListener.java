/*
 * Opens the remote playback list for the camera at the position fixed when the listener was built.
 * It closes the dialog first, whichever branch runs.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.helloworld.PlayRemoteListActivity;
import com.velmevan.demo.StorageUtils;

class OpenPlaybackListener implements OnClickListener{

    final Group1FolderActivity activity;
    final int position;
    OpenPlaybackListener(Group1FolderActivity group1FolderActivity,int position) {
        activity = group1FolderActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // Playback opens only when the stored group kind is 1 (a camera in a folder). Otherwise a plain-text
        // toast is shown.
        if (activity.db.getGroupKind(activity.macs[position]) == 1) {

            // The extras are the camera id, the getName2 value as camera_name, and the getName1
            // value as camera_pwd. All three are read from the database under the same key.
            Intent it = new Intent(activity, PlayRemoteListActivity.class);
            it.putExtra("cameraid", activity.macs[position]);
            it.putExtra("camera_name", activity.db.getName2(activity.macs[position]));
            it.putExtra("camera_pwd", activity.db.getName1(activity.macs[position]));
            activity.startActivity(it);
        } else {

            // The toast text here is a fixed string, not a string resource.
            StorageUtils.showToast("camera not online", activity);

        }

    }
    
}
