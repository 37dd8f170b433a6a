/*
 * Every message, whatever its code, redraws the AP list from the activity's current apList.
 */
package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

/**
 * AP列表刷新
 */
class RefreshHandler2 extends Handler {
    final Group1FolderActivity activity;

    RefreshHandler2(Group1FolderActivity host) {
        activity = host;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showApList(activity.apList);
    }
}
