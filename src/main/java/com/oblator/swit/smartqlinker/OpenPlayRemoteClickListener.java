/*
 * Click handler bound to one list position. It closes the dialog first, then starts
 * PlayRemoteListActivity with the device's MAC string as "cameraid", its getName2 value as
 * "camera_name" and its getName1 value as "camera_pwd".
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

import com.example.helloworld.PlayRemoteListActivity;

class OpenPlayRemoteClickListener implements View.OnClickListener {

    final ListDeviceActivity activity;
    final int position;

    OpenPlayRemoteClickListener(ListDeviceActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        Intent intent = new Intent(activity, PlayRemoteListActivity.class);
        intent.putExtra("cameraid", activity.deviceMacs[position]);
        intent.putExtra("camera_name", activity.database.getName2(activity.deviceMacs[position]));
        intent.putExtra("camera_pwd", activity.database.getName1(activity.deviceMacs[position]));
        activity.startActivity(intent);
    }
}
