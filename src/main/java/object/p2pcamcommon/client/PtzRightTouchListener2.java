/*
 * Pressing sends PTZ code 1116 for the activity's device and releasing sends 1117, so the camera
 * acts only while the button is held down.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzRightTouchListener2 implements View.OnTouchListener {
    final PlayActivitySport activity;

    PtzRightTouchListener2(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1116);
        } else if (event.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1117);
        }
        return false;
    }
}
