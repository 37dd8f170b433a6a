/*
 * Deletes the entry selected on the folder page. It removes the entry's database records, deletes
 * its stored picture from external storage if one exists, and then removes the entry from the
 * activity's list. Every step keys on macs[currentIndex], so currentIndex must point at the chosen
 * row when the click arrives.
 */
package com.oblator.swit.smartqlinker;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

class DeleteCameraClickListener implements OnClickListener{

    final Group1FolderActivity activity;
    DeleteCameraClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        // Type 10 entries go through deleteGroup and all others through deleteControl. Type 6 also
        // drops its own record and the one keyed by its name plus "ir".
        if (activity.db.getKind(activity.macs[activity.currentIndex]) != 10) {

            if (activity.db.getKind(activity.macs[activity.currentIndex]) == 6) {
                Log.d("IRSWITCH", "\u027e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd-----");
                activity.db.dropTable(activity.macs[activity.currentIndex]);
                activity.db.dropTable(activity.macs[activity.currentIndex] + "ir");
            }

            activity.db.deleteControl(activity.macs[activity.currentIndex]);

            String state = Environment.getExternalStorageState();
            // The picture is stored as AMYPIC/<key>.jpg under external storage. Deletion is tried
            // only when storage is mounted and the file exists, and the result of delete is not
            // checked.
            File path = new File(Environment.getExternalStorageDirectory() + "/AMYPIC", activity.macs[activity.currentIndex] + ".jpg");
            if (state.equals(Environment.MEDIA_MOUNTED) && path.exists()) {
                path.delete();
            }
            // 删除设备
            activity.removeDevice(activity.currentIndex);

        } else {
            // For type 10, deleteGroup takes the place of deleteControl. The picture cleanup and
            // row removal after it are the same as in the other branch.
            activity.db.deleteGroup(activity.macs[activity.currentIndex]);
            String state = Environment.getExternalStorageState();
            File path = new File(Environment.getExternalStorageDirectory() + "/AMYPIC", activity.macs[activity.currentIndex] + ".jpg");
            if (state.equals(Environment.MEDIA_MOUNTED) && path.exists()) {
                path.delete();
            }
            // 删除设备
            activity.removeDevice(activity.currentIndex);
        }
    }

}
