/*
 * Stops live playback and leaves the player screen with a custom exit animation. onPreExecute, on
 * the UI thread, takes focus off playerView and closes both popups. stopStreamAndCleanup, on a
 * worker thread, stops the stream and resets playback fields, and onPostExecute finishes the
 * activity.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StopStreamAndExitTask extends AsyncTask {
    final PlayActivity activity;

    StopStreamAndExitTask(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void stopStreamAndCleanup(final Void... array) {
        // The native stream is stopped before the liveStream object; a null liveStream leaves only
        // the native stop.
        NativeCaller.StopPPPPLivestream(this.activity.sessionId);
        if (this.activity.liveStream != null) {
            this.activity.liveStream.stop();
        }
        // These lines put the streaming, stop, size, audio, state, renderer and preset fields back
        // to false, zero or null.
        this.activity.streaming = false;
        this.activity.pendingStop = false;
        this.activity.frameWidth = 0;
        this.activity.frameHeight = 0;
        this.activity.audioEnabled = false;
        this.activity.playState = 0;
        this.activity.renderer = null;
        this.activity.selectedPreset = 0;
        // stopTimers, resumeAutoHide and clearStream run here on the worker thread, not the UI
        // thread.
        this.activity.stopTimers();
        this.activity.resumeAutoHide();
        this.activity.clearStream();
        try {
            // A 100 ms pause comes before the activity finishes; an interrupt only shortens it.
            Thread.sleep(100L);
            return null;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    protected void finishWithAnimation(final Void void1) {
        this.activity.finish();
        // Called right after finish so the exit uses my_alpha_action and my_scale_action in place
        // of the default transition.
        this.activity.overridePendingTransition(R.anim.my_alpha_action, R.anim.my_scale_action);
    }

    protected void onPostExecute(Object o) {
        this.finishWithAnimation((Void) o);
    }

    protected void onPreExecute() {
        this.activity.playerView.setFocusable(false);
        if (this.activity.optionsPopup != null && this.activity.optionsPopup.isShowing()) {
            this.activity.optionsPopup.dismiss();
        }
        if (this.activity.ptzPopup != null && this.activity.ptzPopup.isShowing()) {
            this.activity.ptzPopup.dismiss();
        }
    }

    protected Object doInBackground(final Object... array) {
        return this.stopStreamAndCleanup((Void[]) array);
    }
}
