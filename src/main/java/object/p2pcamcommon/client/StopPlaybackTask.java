/*
 * Tears down playback in three steps. On the UI thread it first closes any open progress or option
 * dialog. In the background it stops the live stream for sessionId, clears the stream and resets
 * view and playback state. Back on the UI thread it finishes the activity with a custom exit
 * animation.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StopPlaybackTask extends AsyncTask<Void, String, Void> {
    final StopAndExitClickListener listener;

    StopPlaybackTask(StopAndExitClickListener listener2) {
        this.listener = listener2;
    }

    protected Void doInBackground(Void... params) {
        // The native stream is stopped before local state is reset.
        NativeCaller.StopPPPPLivestream(this.listener.activity.sessionId);
        this.listener.activity.clearStream();
        // The null check skips stopping when liveView was never set.
        if (this.listener.activity.liveView != null) {
            this.listener.activity.liveView.stop();
        }
        this.listener.activity.isPlaying = false;
        this.listener.activity.isStreaming = false;
        // Offsets, zoom, frame index, pending data and play mode go back to zero, false or null.
        this.listener.activity.offsetX = 0;
        this.listener.activity.offsetY = 0;
        this.listener.activity.isZoomed = false;
        this.listener.activity.frameIndex = 0;
        this.listener.activity.pendingData = null;
        this.listener.activity.playMode = 0;
        // Talk, audio and recording are stopped only after the stream and view state are reset.
        this.listener.activity.stopTalk();
        this.listener.activity.stopAudio();
        this.listener.activity.stopRecord();
        try {
            // The 100 ms pause delays finish() by at least that long after the stop calls return.
            // An interrupt only shortens it.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        this.listener.activity.finish();
        this.listener.activity.overridePendingTransition(2130968598, R.anim.my_scale_action);
    }

    protected void onPreExecute() {
        // Each dialog is dismissed only when it exists and is showing, so a dialog that was never
        // created is skipped.
        if (this.listener.activity.progressDialog != null && this.listener.activity.progressDialog.isShowing()) {
            this.listener.activity.progressDialog.dismiss();
        }
        if (this.listener.activity.optionDialog != null && this.listener.activity.optionDialog.isShowing()) {
            this.listener.activity.optionDialog.dismiss();
        }
    }
}
