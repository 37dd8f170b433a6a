package com.velmevan.demo;

import android.content.DialogInterface;
import android.util.Log;

import com.oblator.swit.smartqlinker.R;

class SendConfigClickListener implements DialogInterface.OnClickListener {
    final SmartConfigActivityDemo activity;

    SendConfigClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The progress dialog is shown first and is not closed in this method.
        this.activity.showProgressDialog(R.string.sendprogress);
        int i = 0;
        // All exports write into irLines in this order: controls, scene list, each scene, then
        // device table and IR records per MAC.
        this.activity.exportControlTable(this.activity.irLines);
        this.activity.exportSenceTable(this.activity.irLines, this.activity.sceneNames);
        for (int sceneIndex = 0; sceneIndex < this.activity.senceCount; sceneIndex++) {
            this.activity.exportSceneTable(this.activity.irLines, this.activity.sceneNames[sceneIndex]);
        }
        for (int macIndex = 0; macIndex < this.activity.irMacList.size(); macIndex++) {
            String currentMac = (String) this.activity.irMacList.get(macIndex);
            Log.d("irmac", "" + currentMac);
            this.activity.exportDeviceTable(this.activity.irLines, currentMac);
            this.activity.exportIrRecords(this.activity.irLines, currentMac);
        }
        // Logs only the first lineCount entries of irLines.
        while (i < this.activity.lineCount) {
            SmartConfigActivityDemo.logMessage(this.activity, i + " -> " + this.activity.irLines[i]);
            i++;
        }
        // Set only after every export call has returned.
        this.activity.deviceSession.sent = true;
    }
}
