/*
 * Finds the row whose key equals alarmMac and shows the alarm dialog for it.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

class SelectItemListener implements DialogInterface.OnClickListener{

    final Group1FolderActivity activity;
    SelectItemListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        int size = activity.deviceList.size();
        // Every row is scanned. If keys repeat, the last match wins; with no match, selectedIndex
        // keeps its old value.
        for (int i = 0; i < size; i++) {
            if (activity.alarmMac.equals(activity.macs[i])) {
                activity.selectedIndex = i;
            }
        }
        activity.showAlarmDialog(activity.selectedIndex);

    }
    
}
