/*
 * Handles the add-camera choice in the folder page's menu. It closes the menu and opens the
 * camera-add screen for this folder.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.helloworld.CameraAddActivity;

class AddCameraClickListener implements OnClickListener {

    final Group1FolderActivity activity;

    AddCameraClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        Intent intent = new Intent(activity, CameraAddActivity.class);
        // Both flags are set on the shared activity before the screen starts. Group kind 1 and the
        // folder name go along as extras.
        activity.openingSubPage = true;
        activity.openingIrPage = true;
        intent.putExtra("groupkind", 1);
        intent.putExtra("foldername", activity.groupName);
        activity.startActivity(intent);
    }

}
