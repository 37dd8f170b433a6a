/*
 * Sends PTZ code 1112 on the activity's session on press and 1113 on release, logging each under
 * the tag test.
 */
package object.p2pcamcommon.client;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzDownTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PtzDownTouchListener(final PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 0 is ACTION_DOWN and 1 is ACTION_UP; cancel and move events send nothing, so a cancelled
        // gesture sends no 1113.
        if (motionEvent.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1112);
            Log.d("test", "devtester ptz down start");
        } else if (motionEvent.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1113);
            Log.d("test", "devtester ptz down stop");
        }
        return false;
    }
}
