/*
 * Close button of the group screen: it calls SessionHelper.cancel, stops any alarm sound and
 * clears its flag, releases the fragment, and only then finishes the activity.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;

class Group1CloseListener implements View.OnClickListener
{

    final Group1FolderActivity activity;

    Group1CloseListener(Group1FolderActivity group1Folder)
    {
        activity = group1Folder;
    }

    public void onClick(View view)
    {
        SessionHelper.cancel();
        if (activity.alarmPlayer != null)
        {
            activity.alarmPlayer.stop();
            activity.alarmPlaying = false;
        }
        activity.releaseFragment();
        activity.finish();
    }
}
