/*
 * When the alarm sound finishes, this clears activity.alarmPlaying and releases the resources of
 * activity.alarmPlayer.
 */
package com.oblator.swit.smartqlinker;

import android.media.MediaPlayer;

class PlayerCompletionListener implements android.media.MediaPlayer.OnCompletionListener
{
    final Group1FolderActivity activity;

    PlayerCompletionListener(Group1FolderActivity group1Folder)
    {
        activity = group1Folder;
    }

    public void onCompletion(MediaPlayer player)
    {
        activity.alarmPlaying = false;
        activity.alarmPlayer.release();
    }
}
