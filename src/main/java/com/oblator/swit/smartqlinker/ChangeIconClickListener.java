/*
 * Closes the menu and opens the icon picker for a result, which returns to the folder activity
 * with request code 13.
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ChangeIconClickListener implements OnClickListener{

    final Group1FolderActivity activity;
    ChangeIconClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        Intent intent = new Intent();
        intent.setClass(activity, ChangeDeviceIconActivity.class);
        Bundle bd = new Bundle();
        // The extras hold a single boolean, true, under the key "true".
        bd.putBoolean("true", true);
        intent.putExtras(bd);
        activity.startActivityForResult(intent, 13);
    }
}
