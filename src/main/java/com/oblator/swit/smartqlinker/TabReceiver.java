/*
 * Broadcast receiver that sends the tab activity's whole task to the background on any intent it
 * receives, without finishing the activity.
 */
package com.oblator.swit.smartqlinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabReceiver extends BroadcastReceiver {
    final LBTabActivity activity;

    TabReceiver(LBTabActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.moveTaskToBack(true);
    }
}
