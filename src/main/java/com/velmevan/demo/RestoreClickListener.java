/*
 * Opens the restore dialog listing backup files when external storage is mounted, or shows a toast
 * otherwise. It resets the shared adapter to non-edit mode and refills its list from the database.
 * It then builds a full-width dialog whose list, ok button and edit button each get a listener
 * holding this one, which they use to reach the activity. The recovery row stays disabled until
 * the dialog is cancelled or ok is pressed.
 */
package com.velmevan.demo;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

class RestoreClickListener implements View.OnClickListener {
    final SmartConfigActivityDemo activity;

    RestoreClickListener(SmartConfigActivityDemo activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View contentView) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            // saveFile is set here and later read by RestoreItemClickListener to build the full
            // path of the chosen backup.
            this.activity.saveFile = Environment.getExternalStorageDirectory();
            this.activity.scanner.getItems().clear();
            this.activity.scanner.setEditMode(false);
            this.activity.scanner.getItems().addAll(SmartQlinkerDatabase.getInstance().listBackupFiles());
            this.activity.dialog = new AlertDialog.Builder(this.activity).create();
            this.activity.dialog.show();
            // Disabled so the row cannot fire again while the dialog is open;
            // RestoreCancelListener and RestoreOkClickListener enable it again.
            this.activity.recoveryDataLayout.setEnabled(false);
            this.activity.dialog.setCancelable(true);
            this.activity.dialog.setOnCancelListener(new RestoreCancelListener(this));
            Window dialogWindow = this.activity.dialog.getWindow();
            dialogWindow.setContentView(R.layout.alarm_log_dialog);
            // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, giving a full-width
            // dialog whose height fits its content.
            dialogWindow.setLayout(-1, -2);
            dialogWindow.setWindowAnimations(R.style.AnimTop);
            LinearLayout editLayout = (LinearLayout) dialogWindow.findViewById(R.id.deivede_layout);
            Button editButton = (Button) dialogWindow.findViewById(R.id.alarmswitch_edit);
            // 0 is View.VISIBLE, so the divider layout and the edit button are shown.
            editLayout.setVisibility(0);
            editButton.setVisibility(0);
            ListView listView = (ListView) dialogWindow.findViewById(R.id.alarmswitch_data_list);
            this.activity.scanner.notifyDataSetChanged();
            listView.setAdapter(this.activity.scanner);
            listView.setOnItemClickListener(new RestoreItemClickListener(this));
            ((Button) dialogWindow.findViewById(R.id.alarmswitch_ok)).setOnClickListener(new RestoreOkClickListener(this));
            // The same alarmswitch_edit button is looked up again and gets the edit toggle, which
            // flips the adapter's edit mode.
            Button editToggleButton = (Button) dialogWindow.findViewById(R.id.alarmswitch_edit);
            editToggleButton.setOnClickListener(new EditToggleClickListener(this, editToggleButton, listView));
            return;
        }
        Toast.makeText(this.activity, "sdCard is not exist", 0).show();
    }
}
