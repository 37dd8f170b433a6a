/*
 * Copies the eight zone-name fields of ListDeviceActivity into its shared alarmNames array and
 * stores the array in the database for one device when the dialog is confirmed. Because alarmNames
 * is activity state, it keeps the last saved names after the click. The activity must have built
 * the eight EditTexts and an array with at least eight slots before this runs.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 名称设置对话框确认按钮的点击监听器，批量保存8个名称。
 *
 * <p>收集8个EditText中的名称存入alarmNames数组，
 * 并调用database.setZoneNames()保存到当前设备。
 */
class AlarmNameSaveListener implements DialogInterface.OnClickListener {
    final ListDeviceActivity activity;

    AlarmNameSaveListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Slot 0 takes field 1 through slot 7 taking field 8; an empty field is stored as an empty
        // string rather than skipped.
        this.activity.alarmNames[0] = this.activity.alarmName1.getText().toString();
        this.activity.alarmNames[1] = this.activity.alarmName2.getText().toString();
        this.activity.alarmNames[2] = this.activity.alarmName3.getText().toString();
        this.activity.alarmNames[3] = this.activity.alarmName4.getText().toString();
        this.activity.alarmNames[4] = this.activity.alarmName5.getText().toString();
        this.activity.alarmNames[5] = this.activity.alarmName6.getText().toString();
        this.activity.alarmNames[6] = this.activity.alarmName7.getText().toString();
        this.activity.alarmNames[7] = this.activity.alarmName8.getText().toString();
        // The names are saved under the MAC at clickedIndex, not at selectedIndex.
        this.activity.database.setZoneNames(activity.deviceMacs[this.activity.clickedIndex],
                this.activity.alarmNames);
    }
}
