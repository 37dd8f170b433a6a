/*
 * Dialog button handler that removes two named apk files from the activity's AMYPIC folder, then
 * opens a fixed https download address through a view intent.
 */
package com.velmevan.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadApkClickListener implements DialogInterface.OnClickListener {
    final SmartConfigActivityDemo activity;

    DownloadApkClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteFile("AMYPIC", "ircontrol.apk");
        this.activity.deleteFile("AMYPIC", "ipcam.apk");
        // The action string is the platform's ACTION_VIEW, so the system chooses which installed
        // app handles the address.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/Upload/file/SmartSwitch.apk"));
        this.activity.startActivity(intent);
    }
}
