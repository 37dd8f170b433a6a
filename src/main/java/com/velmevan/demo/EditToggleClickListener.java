/*
 * Toggles the restore dialog's list between normal and edit mode, keeping the static
 * AppConfig.finished flag, the button label and the adapter's edit mode in step, then reloads the
 * backup list.
 */
package com.velmevan.demo;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

class EditToggleClickListener implements View.OnClickListener {
    final Button button;
    final RestoreClickListener parent;
    final ListView listView;

    EditToggleClickListener(RestoreClickListener parent, Button button, ListView listView) {
        this.parent = parent;
        this.button = button;
        this.listView = listView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Because AppConfig.finished is static, its value outlives the dialog; when it is false
        // the click enters edit mode and the button then reads finish.
        if (!AppConfig.finished) {
            this.button.setText(R.string.finish);
            AppConfig.finished = true;
            this.parent.activity.scanner.setEditMode(true);
            Log.d("adapter删除标志", "" + this.parent.activity.scanner.isEditMode());
        } else {
            this.parent.activity.scanner.setEditMode(false);
            Log.d("难道反了？", "============");
            this.button.setText(R.string.editer);
            AppConfig.finished = false;
        }
        // After the adapter's live list is refilled from the database, re-setting the adapter on
        // the list view makes the list request fresh rows from getView, so the delete icons follow
        // the new mode.
        this.parent.activity.scanner.getItems().clear();
        this.parent.activity.scanner.getItems().addAll(SmartQlinkerDatabase.getInstance().listBackupFiles());
        this.listView.setAdapter(this.parent.activity.scanner);
        this.parent.activity.scanner.notifyDataSetChanged();
    }
}
