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
        // Every action other than ACTION_DOWN, moves included, sends the stop code, so it repeats
        // while the finger drags.
        if (motionEvent.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1110);
        } else {
            NativeCaller.PPPPPTZControl(this.activity.sessionId, 1111);
        }
        return false;
    }
}
