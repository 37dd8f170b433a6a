/*
 * Tears down the live session and closes the activity with the default transition. On the UI
 * thread it removes focus from the play view and closes the settings and tip popups. In the
 * background it clears isKeepAlive, stops the stream, audio playback, recording and talk, and
 * resets counters, flags and the frame buffer. After a 100 ms pause it calls finish.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import object.p2pipcam.nativecaller.NativeCaller;

class StopStreamTask extends AsyncTask<Void, Void, Void> {
    final PlayActivitySport activity;

    StopStreamTask(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This is cleared first so LivestreamKeepAliveThread stops looping and does not restart
        // the stream after StopPPPPLivestream.
        this.activity.isKeepAlive = false;
        NativeCaller.StopPPPPLivestream(this.activity.deviceId);
        if (this.activity.audioPlayer != null) {
            this.activity.audioPlayer.stop();
        }
        this.activity.isPlaying = false;
        this.activity.isTalking = false;
        this.activity.streamCounter = 0;
        this.activity.frameCounter = 0;
        this.activity.isDataComing = false;
        this.activity.touchMode = 0;
        this.activity.frameBuffer = null;
        this.activity.frameIndex = 0;
        this.activity.stopRecording();
        this.activity.stopAudio();
        this.activity.stopTalk();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // No overridePendingTransition follows, so the system's default exit animation plays.
        this.activity.finish();
    }

    @Override
    protected void onPreExecute() {
        this.activity.playView.setFocusable(false);
        if (this.activity.settingPopup != null && this.activity.settingPopup.isShowing()) {
            this.activity.settingPopup.dismiss();
        }
        if (this.activity.tipPopupWindow != null && this.activity.tipPopupWindow.isShowing()) {
            this.activity.tipPopupWindow.dismiss();
        }
    }
}
