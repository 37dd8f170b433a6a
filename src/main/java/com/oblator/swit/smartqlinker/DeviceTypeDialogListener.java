/*
 * On the dialog button, looks up the alarmed group's kind and name, cancels the session and stops
 * the alarm sound. It then opens the matching screen: kind 0 opens the device list, and kind 1
 * opens the group folder with the group name passed as "group1". Any other kind leaves the current
 * screen open.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.content.Intent;

class DeviceTypeDialogListener implements DialogInterface.OnClickListener {
    final SenceActivity activity;
    DeviceTypeDialogListener(SenceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        byte kind = this.activity.dbHelper.getGroupKind(this.activity.alarmName);
        String group1 = this.activity.dbHelper.getGroupName(this.activity.alarmName);
        SessionHelper.cancel();
        // alarmPlayer can be null when no alarm sound was created, so it is checked first.
        if(this.activity.alarmPlayer != null){
            this.activity.alarmPlayer.stop();
            this.activity.alarmPlaying = false;
        }
        if(kind == 0){
            Intent intent = new Intent(this.activity, ListDeviceActivity.class);
            this.activity.startActivity(intent);
            // The current activity finishes only after the next one has been started.
            this.activity.finish();
        }
        else if(kind == 1){
            Intent intent = new Intent(this.activity, Group1FolderActivity.class);
            intent.putExtra("group1", group1);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
