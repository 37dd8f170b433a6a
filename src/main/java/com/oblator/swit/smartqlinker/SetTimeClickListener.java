/*
 * Closes the dialog, cancels SessionHelper, and stops the media player if one exists, clearing
 * playing. It then sets the static skipRefresh flag and opens SetTimeList for a result with
 * request code 0, passing the selected device's MAC bytes under "mac".
 */
package com.oblator.swit.smartqlinker;

import android.content.Intent;
import android.view.View;

class SetTimeClickListener implements View.OnClickListener {
    final ListDeviceActivity activity;

    SetTimeClickListener(ListDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.cancel();
        SessionHelper.cancel();
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
            activity.playing = false;
        }

        ListDeviceActivity.skipRefresh = true;
        Intent intent = new Intent();
        intent.setClass(activity, SetTimeList.class);
        intent.putExtra("mac", activity.database.getMacByString(activity.deviceMacs[activity.clickedIndex]));
        activity.startActivityForResult(intent, 0);
    }
}
