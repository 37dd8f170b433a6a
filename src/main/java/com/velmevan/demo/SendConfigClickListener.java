/*
 * Sends the stored configuration. It shows a progress dialog, exports every table into the
 * activity's shared exportLines buffer and logs the filled lines. Last, it sets the device
 * session's scanFlag.
 */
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
        this.activity.showProgressDialog(R.string.sendprogress);
        int i = 0;
        // All exports write into exportLines in this order: controls, scene list, each scene, then
        // device table and IR records per MAC.
        this.activity.exportControlTable(this.activity.exportLines);
        this.activity.exportSenceTable(this.activity.exportLines, this.activity.pendingLines);
        // The scene loop runs after exportSenceTable and uses senceCount and pendingLines as they
        // stand at that point.
        for (int sceneIndex = 0; sceneIndex < this.activity.senceCount; sceneIndex++) {
            this.activity.exportSceneTable(this.activity.exportLines, this.activity.pendingLines[sceneIndex]);
        }
        // One device table and one set of IR records are exported for each entry of irMacList, in
        // list order; an empty list exports none.
        for (int macIndex = 0; macIndex < this.activity.irMacList.size(); macIndex++) {
            String currentMac = (String) this.activity.irMacList.get(macIndex);
            Log.d("irmac", "" + currentMac);
            this.activity.exportDeviceTable(this.activity.exportLines, currentMac);
            this.activity.exportIrRecords(this.activity.exportLines, currentMac);
        }
        // Logs only the first lineCount entries of exportLines.
        while (i < this.activity.lineCount) {
            this.activity.logMessage(i + " -> " + this.activity.exportLines[i]);
            i++;
        }
        // scanFlag is set only after every export has written to exportLines.
        this.activity.deviceSession.scanFlag = true;
    }
}
