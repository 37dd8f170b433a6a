/*
 * Sends one picture setting to the camera when the user releases the slider, not on every progress
 * step. The mode fixed at construction picks what is sent: 1 stores the progress in brightness and
 * sends control 1, 2 stores it in contrast and sends control 2, and any other mode does nothing.
 */
package object.p2pcamcommon.client;

import android.widget.SeekBar;

import object.p2pipcam.nativecaller.NativeCaller;

class SeekBarParamListener implements SeekBar.OnSeekBarChangeListener {
    final PlayActivitySport activity;
    private final int mode;

    SeekBarParamListener(PlayActivitySport activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        int progress = seekbar.getProgress();
        switch (this.mode) {
            case 1:
                // The value is stored on the activity before it is sent, so the activity keeps the
                // last value chosen even if the device ignores it.
                this.activity.brightness = progress;
                NativeCaller.PPPPCameraControl(this.activity.deviceId, 1, this.activity.brightness);
                return;
            case 2:
                this.activity.contrast = progress;
                NativeCaller.PPPPCameraControl(this.activity.deviceId, 2, this.activity.contrast);
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
    }
}
