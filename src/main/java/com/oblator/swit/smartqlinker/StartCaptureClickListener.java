/*
 * Closes the menu. If a fragment exists, it shows a wait dialog, sets the dialog to be dismissed
 * three seconds later, and asks the fragment for Wi-Fi.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Timer;

class StartCaptureClickListener implements OnClickListener {

    final Group1FolderActivity activity;

    StartCaptureClickListener(Group1FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        if (activity.fragment != null) {
            activity.showWaitDialog(false);
            Timer timer = new Timer();
            // The dismissal is scheduled before requestWifi is called.
            timer.schedule(new DelayedRefreshTask(this, timer), 3000);
            activity.fragment.requestWifi();
        } else {

            activity.showToast(R.string.cameranullconnected);

        }
    }

}
