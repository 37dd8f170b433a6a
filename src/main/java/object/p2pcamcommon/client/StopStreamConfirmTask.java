/*
 * Performs the same teardown as the exit task, started from the confirm-exit dialog, and reaches
 * the activity through its ConfirmExitClickListener parent. On the UI thread it first closes the
 * settings and tip popups. In the background it stops keep-alive, the stream, audio playback,
 * recording and talk, and resets counters and buffers. After a 100 ms pause it finishes the
 * activity with custom animations.
 */
package object.p2pcamcommon.client;

import android.os.AsyncTask;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class StopStreamConfirmTask extends AsyncTask<Void, Void, Void> {
    final ConfirmExitClickListener parent;

    StopStreamConfirmTask(ConfirmExitClickListener parent) {
        this.parent = parent;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This is cleared before the stream stops, so LivestreamKeepAliveThread's second check
        // sees false and does not restart the stream.
        this.parent.activity.isKeepAlive = false;
        NativeCaller.StopPPPPLivestream(this.parent.activity.deviceId);
        if (this.parent.activity.audioPlayer != null) {
            this.parent.activity.audioPlayer.stop();
        }
        this.parent.activity.isPlaying = false;
        this.parent.activity.isTalking = false;
        this.parent.activity.streamCounter = 0;
        this.parent.activity.frameCounter = 0;
        this.parent.activity.isDataComing = false;
        this.parent.activity.touchMode = 0;
        // Dropping the frame buffer and zeroing the indexes makes a new session start from an
        // empty state.
        this.parent.activity.frameBuffer = null;
        this.parent.activity.frameIndex = 0;
        this.parent.activity.stopRecording();
        this.parent.activity.stopAudio();
        this.parent.activity.stopTalk();
        try {
            // The normal path and an interrupted sleep both return null, so onPostExecute still
            // finishes the activity.
            Thread.sleep(100);
            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        this.parent.activity.finish();
        // This must follow finish so the given animations replace the default exit transition.
        this.parent.activity.overridePendingTransition(R.anim.activity_translate_out_userself, R.anim.my_scale_action);
    }

    @Override
    protected void onPreExecute() {
        if (this.parent.activity.settingPopup != null && this.parent.activity.settingPopup.isShowing()) {
            this.parent.activity.settingPopup.dismiss();
        }
        if (this.parent.activity.tipPopupWindow != null && this.parent.activity.tipPopupWindow.isShowing()) {
            this.parent.activity.tipPopupWindow.dismiss();
        }
    }
}
