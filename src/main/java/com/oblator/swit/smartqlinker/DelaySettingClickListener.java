/*
 * Closes the current dialog and uses the kind of the device at clickedIndex to choose a delay
 * editor. Kind 0x10 opens the activity's curtain time dialog. Any other kind starts
 * DelayMainActivity with the device's MAC string under "devicemac" and the kind under
 * "devicekind".
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

import com.oblator.seekbar.DelayMainActivity;

class DelaySettingClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    DelaySettingClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();

        int deviceKind = activity.database.getKind(activity.deviceMacs[activity.clickedIndex]);
        if (deviceKind == 0x10) {
            activity.showCurtainTimeDialog();
        } else {
            Intent intent = new Intent(activity, DelayMainActivity.class);
            intent.putExtra("devicemac", activity.deviceMacs[activity.clickedIndex]);
            intent.putExtra("devicekind", deviceKind);
            activity.startActivity(intent);
        }
    }
}
