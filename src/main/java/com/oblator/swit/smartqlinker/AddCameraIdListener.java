/*
 * Confirms the add-camera dialog. A 16-character ID from inputEdit is checked against the
 * database. A new ID is stored with the folder's group name and the newPwdEdit text, then added to
 * the activity; any other length only shows a toast.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;

/**
 * 添加摄像头ID
 */
class AddCameraIdListener implements DialogInterface.OnClickListener {
    final Group1FolderActivity activity;

    AddCameraIdListener(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = activity.inputEdit.getText().toString();
        String mac = activity.newPwdEdit.getText().toString();
        if (name.length() == 16) {
            // A true result from addDevice is taken to mean the ID already exists, so nothing is
            // stored.
            if (activity.db.addDevice((byte) 12, null, (byte) 1, (byte) 0, (byte) 0, name)) {
                activity.showToast(R.string.ipcameraexit);
            } else {
                activity.db.setGroupName(name, activity.groupName);
                activity.db.setName(name, mac, (byte) 0);
                activity.addDevice(name);
            }
        } else {
            activity.showToast(R.string.idlength);
        }
    }
}
