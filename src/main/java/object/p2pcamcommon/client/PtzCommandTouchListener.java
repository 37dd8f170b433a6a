/*
 * Sends PTZ command 1114 to the device when a finger presses the view and 1115 when it lifts;
 * other touch actions send nothing.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzCommandTouchListener implements View.OnTouchListener {
    final PlayActivitySport activity;

    PtzCommandTouchListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1114);
        } else if (arg1.getAction() == MotionEvent.ACTION_UP) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1115);
        }
        // Returning false hands the event on. ACTION_UP only reaches this listener if the view's
        // own handling consumes ACTION_DOWN, as a clickable view does.
        return false;
    }
}
