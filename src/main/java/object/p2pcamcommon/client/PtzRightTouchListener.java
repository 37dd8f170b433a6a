/*
 * Sends PTZ code 1116 on the activity's session when the view is pressed and 1117 when it is
 * released.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzRightTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PtzRightTouchListener(final PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            // Returning false leaves the event unconsumed, so 1117 arrives only if the view itself
            // takes the press.
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1116);
        } else if (motionEvent.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1117);
        }
        return false;
    }
}
