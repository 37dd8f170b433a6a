/*
 * Pressing sends PTZ code 1112 for the activity's device and releasing sends 1113, so the camera
 * acts only while the button is held.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzDownAltTouchListener implements View.OnTouchListener {
    final PlayActivitySport activity;
    
    PtzDownAltTouchListener(PlayActivitySport activity) {
        this.activity = activity;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1112);
        } else if (event.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1113);
        }
        // Returning false leaves the event unconsumed. The UP branch runs only if the view's own
        // handling consumed the DOWN.
        return false;
    }
}
