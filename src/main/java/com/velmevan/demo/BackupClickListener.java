/*
 * Starts a backup by opening the activity's input dialog, but only while external storage is
 * mounted; otherwise it shows a short toast.
 */
package com.velmevan.demo;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;

class BackupClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    BackupClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The string is the platform's mounted state, so any other state, read-only mounts
        // included, falls through to the toast.
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.activity.showInputDialog(16, R.string.BackUp, null);
            return;
        }
        Toast.makeText(this.activity, "sdCard is not exist", 0).show();
    }
}
