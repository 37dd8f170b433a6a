/*
 * Sends PTZ code 1110 on the activity's session when the view is pressed and 1111 when it is
 * released.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzUpSimpleTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PtzUpSimpleTouchListener(final PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // ACTION_DOWN sends the start code and ACTION_UP the stop code; moves send nothing.
        if (motionEvent.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1110);
        } else if (motionEvent.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1111);
        }
        // With false, the release code arrives only if the view itself consumes ACTION_DOWN, such
        // as a clickable view; a cancelled gesture sends no 1111.
        return false;
    }
}
