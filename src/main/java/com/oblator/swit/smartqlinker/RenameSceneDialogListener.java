/*
 * Renames the scene at index pendingCount to the typed name. It renames the scene row, then the
 * device table, then the picture file, and finally updates the cached name list. Each database
 * step runs only if the one before it returned true.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

class RenameSceneDialogListener implements DialogInterface.OnClickListener {
    final SenceActivity activity;
    RenameSceneDialogListener(SenceActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String sceneName = this.activity.inputEditText.getText().toString();

        // Empty input is ignored without a message. A name that already exists shows the nameexist
        // toast and changes nothing.
        if(sceneName.length() > 0){
            if(this.activity.dbHelper.hasScene(sceneName)){
                this.activity.showToast(R.string.nameexist);
            }
            else {
                if(this.activity.dbHelper.renameScene(this.activity.senceNames[this.activity.pendingCount], sceneName)){
                    if(this.activity.dbHelper.renameTable(this.activity.senceNames[this.activity.pendingCount], sceneName)){
                        // The picture is renamed only when external storage is mounted and the old
                        // file exists. A missing picture does not stop the rename.
                        String status = Environment.getExternalStorageState();
                        File targetFile = new File(Environment.getExternalStorageDirectory()+"/AMYPIC",
                                this.activity.senceNames[this.activity.pendingCount]+".jpg");
                        if (status.equals(Environment.MEDIA_MOUNTED) && targetFile.exists()) {
                            targetFile.renameTo(new File(Environment.getExternalStorageDirectory()+"/AMYPIC", sceneName+".jpg"));
                        }
                        // The array entry is updated last because the old name is still needed
                        // above to find the picture file.
                        this.activity.senceNames[this.activity.pendingCount] = sceneName;
                        this.activity.refreshSenceNames();
                    }
                }
            }
        }
    }
}
