/*
 * Stops live playback and closes the player screen. onPreExecute, on the UI thread, takes focus
 * off playerView and closes both popups. stopStreamAndReset, on a worker thread, stops the stream
 * and resets the activity's playback fields, and onPostExecute finishes the activity.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import object.p2pipcam.nativecaller.NativeCaller;

class StopStreamAndCloseTask extends AsyncTask {
    final PlayActivity activity;

    StopStreamAndCloseTask(final PlayActivity activity) {
        this.activity = activity;
    }

    protected Void stopStreamAndReset(final Void... array) {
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
            // A 100 ms pause comes before onPostExecute finishes the activity; an interrupt only
            // shortens it.
            Thread.sleep(100L);
            return null;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    protected void finishActivity(final Void void1) {
        this.activity.finish();
    }

    protected void onPostExecute(Object o) {
        this.finishActivity((Void) o);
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
        return this.stopStreamAndReset((Void[]) array);
    }
}
