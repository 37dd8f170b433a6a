/*
 * Sends PTZ code 1114 on the activity's session when the view is pressed and 1115 when it is
 * released.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzLeftSimpleTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PtzLeftSimpleTouchListener(final PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 0 is ACTION_DOWN and 1 is ACTION_UP; cancel and move events send nothing, so a cancelled
        // gesture sends no 1115.
        if (motionEvent.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1114);
        } else if (motionEvent.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1115);
        }
        return false;
    }
}
