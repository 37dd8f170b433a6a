/*
 * Pressing sends PTZ code 1110 for the activity's device and releasing sends 1111, so the camera
 * acts only while the button is held down.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzUpAltTouchListener implements View.OnTouchListener {
    final PlayActivitySport activity;

    PtzUpAltTouchListener(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1110);
        } else if (event.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1111);
        }
        return false;
    }
}
