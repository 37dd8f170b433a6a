/*
 * When alarm playback ends, clears the playing flag and releases the activity's alarmPlayer field
 * rather than the player passed in.
 */
package com.oblator.swit.smartqlinker;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final SenceActivity activity;
    MediaCompletionListener(SenceActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer arg0) {
        this.activity.alarmPlaying = false;
        this.activity.alarmPlayer.release();

    }
}
