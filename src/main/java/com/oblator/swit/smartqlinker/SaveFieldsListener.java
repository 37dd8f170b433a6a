/*
 * Copies the eight alarm-zone name fields into the activity's alarmNames array, then stores the
 * array for the selected entry.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class SaveFieldsListener implements DialogInterface.OnClickListener {

    final Group1FolderActivity activity;

    SaveFieldsListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Slots 0 to 7 take fields 1 to 8 in order, so alarmNames must hold at least eight
        // entries. An empty field is stored as an empty string.
        activity.alarmNames[0] = activity.alarmNameEdit1.getText().toString();
        activity.alarmNames[1] = activity.alarmNameEdit2.getText().toString();
        activity.alarmNames[2] = activity.alarmNameEdit3.getText().toString();
        activity.alarmNames[3] = activity.alarmNameEdit4.getText().toString();
        activity.alarmNames[4] = activity.alarmNameEdit5.getText().toString();
        activity.alarmNames[5] = activity.alarmNameEdit6.getText().toString();
        activity.alarmNames[6] = activity.alarmNameEdit7.getText().toString();
        activity.alarmNames[7] = activity.alarmNameEdit8.getText().toString();

        // The whole array is written at once under macs[currentIndex].
        activity.db.setZoneNames(activity.macs[activity.currentIndex], activity.alarmNames);

    }

}
