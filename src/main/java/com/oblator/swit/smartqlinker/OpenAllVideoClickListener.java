/*
 * Click handler bound to one list position. It starts AllVideoActivity with that device's MAC
 * string as "cameraid" and its getName2 value as "camera_name", then cancels the dialog. The
 * position is fixed at construction.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

import com.example.helloworld.AllVideoActivity;

class OpenAllVideoClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;
    final int position;

    OpenAllVideoClickListener(ListDeviceActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AllVideoActivity.class);
        intent.putExtra("camera_name", activity.database.getName2(activity.deviceMacs[position]));
        intent.putExtra("cameraid", activity.deviceMacs[position]);
        activity.startActivity(intent);
        activity.dialog.cancel();
    }

}
