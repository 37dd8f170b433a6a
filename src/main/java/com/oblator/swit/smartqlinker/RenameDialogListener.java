/*
 * Applies the name typed in the rename dialog to the selected entry when a dialog button is
 * pressed.
 */
package com.oblator.swit.smartqlinker;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Environment;

import java.io.File;

/**
 * Rename dialog button handler
 */
class RenameDialogListener implements OnClickListener {

    final Group1FolderActivity activity;

    RenameDialogListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = activity.inputEdit.getText().toString();
        activity.hideKeyboard();
        // An empty name changes nothing, but the keyboard is hidden either way.
        if (name.length() > 0) {
            // Type 10 entries are checked for a duplicate name and renamed in place. Every other
            // type goes through setName with the current sub-index.
            if (activity.db.getKind(activity.macs[activity.currentIndex]) == 10) {
                // A type 10 name already in use is refused with a toast, and nothing is written.
                if (activity.db.hasKindForMac((byte) 10, name)) {
                    activity.showToast(R.string.nameexist);
                } else {
                    activity.db.setGateWayName(activity.macs[activity.currentIndex], name);
                    // For type 10 the name also becomes the entry's key. The picture file is
                    // renamed to match, and macs[currentIndex] is updated before the list
                    // refreshes. For example, renaming hall to porch moves AMYPIC/hall.jpg to
                    // AMYPIC/porch.jpg.
                    activity.db.renameGroup(activity.macs[activity.currentIndex], name);
                    String state = Environment.getExternalStorageState();
                    File path2 = new File(Environment.getExternalStorageDirectory() + "/AMYPIC", activity.macs[activity.currentIndex] + ".jpg");
                    if (state.equals(Environment.MEDIA_MOUNTED) && path2.exists()) {
                        File to2 = new File(Environment.getExternalStorageDirectory() + "/AMYPIC", name + ".jpg");
                        path2.renameTo(to2);
                    }

                    activity.macs[activity.currentIndex] = name;

                    activity.refreshList();

                }
            } else {
                // Other types keep their key; setName stores the name for currentSubIndex cast to
                // a byte.
                activity.db.setName(activity.macs[activity.currentIndex], name, (byte) activity.currentSubIndex);
                activity.refreshList();
            }
        }

    }

}
