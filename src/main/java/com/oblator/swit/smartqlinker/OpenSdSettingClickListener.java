/*
 * Click handler fixed to a list position. It cancels the current dialog, then starts
 * SettingSDActivity with that position's MAC string as the "cameraid" extra. The position must
 * still index deviceMacs when clicked.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

import com.example.helloworld.SettingSDActivity;

class OpenSdSettingClickListener implements View.OnClickListener {

    final ListDeviceActivity activity;
    final int position;

    OpenSdSettingClickListener(ListDeviceActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
        Intent intent = new Intent(activity, SettingSDActivity.class);
        intent.putExtra("cameraid", activity.deviceMacs[position]);
        activity.startActivity(intent);
    }
}
