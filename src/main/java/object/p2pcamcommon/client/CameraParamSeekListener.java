/*
 * Sends a brightness or contrast setting to the camera on the activity's session once the user
 * releases a seek bar, storing the value in the activity first.
 */
package object.p2pcamcommon.client;

import android.widget.SeekBar;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraParamSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayActivity activity;
    /**
     * 1 picks brightness and 2 picks contrast, and the same number goes out as the control code;
     * any other value makes the listener do nothing.
     */
    private final int mode;

    CameraParamSeekListener(final PlayActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Steps during a drag are ignored, so only one command is sent per drag, on release.
     */
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
    }

    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public void onStopTrackingTouch(final SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        switch (this.mode) {
            case 1: {
                // Example: releasing at 64 in mode 1 sets brightnessValue to 64 and sends code 1
                // with 64.
                this.activity.brightnessValue = progress;
                NativeCaller.PPPPCameraControl(this.activity.sessionId, 1, this.activity.brightnessValue);
                break;
            }
            case 2: {
                this.activity.contrastValue = progress;
                NativeCaller.PPPPCameraControl(this.activity.sessionId, 2, this.activity.contrastValue);
                break;
            }
            default: {
                break;
            }
        }
    }
}
