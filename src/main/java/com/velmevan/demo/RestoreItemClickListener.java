/*
 * Restores the tapped backup. It closes the dialog, builds the path from saveFile, the AMYPIC
 * folder and the row's key, then drops the current controls and scene tables. It then reads the
 * file back into the activity and shows a success dialog.
 */
package com.velmevan.demo;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.oblator.swit.smartqlinker.R;

class RestoreItemClickListener implements AdapterView.OnItemClickListener {
    final RestoreClickListener parent;

    RestoreItemClickListener(RestoreClickListener parent) {
        this.parent = parent;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The row object comes from the adapter view, so it is the KeyValuePair that
        // FileListAdapter holds at that position.
        KeyValuePair kvp = (KeyValuePair) adapter.getItemAtPosition(position);
        this.parent.activity.dialog.cancel();
        String fileName = this.parent.activity.saveFile.toString() + "/AMYPIC/" + kvp.getKey();
        // Existing controls and scene tables are dropped before the chosen file is read; the scene
        // loop uses senceCount and pendingLines as they stand after the export above.
        this.parent.activity.smartLinker.deleteAllControls();
        this.parent.activity.lineCount = 0;
        this.parent.activity.exportSenceTable(this.parent.activity.exportLines, this.parent.activity.pendingLines);
        this.parent.activity.smartLinker.dropDeviceTable("sencetable");
        for (int i = 0; i < this.parent.activity.senceCount; i++) {
            this.parent.activity.smartLinker.dropDeviceTable(this.parent.activity.pendingLines[i]);
        }
        this.parent.activity.readConfigFile(fileName);
        Log.d("fileName", "------" + fileName);
        this.parent.activity.showBackupDialog("Recovery data ok，please restart", R.string.operationsuccessful, true);
    }
}
