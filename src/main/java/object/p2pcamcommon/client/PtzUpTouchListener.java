/*
 * Sends PTZ code 1110 on the activity's session on press and 1111 on release, logging each under
 * the tag test.
 */
package object.p2pcamcommon.client;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzUpTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PtzUpTouchListener(final PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 0 is ACTION_DOWN and 1 is ACTION_UP; cancel and move events send nothing, so a cancelled
        // gesture sends no 1111.
        if (motionEvent.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1110);
            Log.d("test", "devtester ptz up start");
        } else if (motionEvent.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1111);
            Log.d("test", "devtester ptz up stop");
        }
        return false;
    }
}
