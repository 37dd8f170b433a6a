/*
 * Edit button that toggles on AppConfig.finished. While the flag is false, a click opens the full
 * dialog. While it is true, a click clears the flag, relabels the button and rewrites the group's
 * device records.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class Group1EditListener implements android.view.View.OnClickListener
{
    final Group1FolderActivity activity;

    Group1EditListener(Group1FolderActivity group1Folder)
    {
        activity = group1Folder;
    }

    public void onClick(View view)
    {
        if (!AppConfig.finished)
        {
            activity.showAllDialog();
            return;
        }
        else
        {
            AppConfig.finished = false;
            activity.moreButton.setText(R.string.more);
            activity.logDebug(activity.debug, "\ufffd\u0f2d\ufffd\ufffd\ufffd\ufffd\ufffd");
            activity.pendingState = activity.deviceList.size();

            // 缓存数据设备状态
            byte deviceState[][] = new byte[activity.pendingState][22];
            String deviceName[][] = new String[activity.pendingState][17];
            for (int i = 0; i < activity.deviceList.size(); i++)
                activity.loadControlRow(activity.macs[i], deviceState[i], deviceName[i]);

            // 删除本组旧数据后重新写入
            activity.db.deleteGroupDevices(activity.groupName);
            for (int i = 0; i < activity.pendingState; i++)
                activity.db.restoreControlRecord(deviceState[i], deviceName[i]);
        }
    }
}
