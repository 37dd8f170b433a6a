/*
 * Sends PTZ command 1116 to the device when a finger presses the view and 1117 when it lifts;
 * other touch actions send nothing.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzAltCommandTouchListener implements View.OnTouchListener {
    final PlayActivitySport activity;

    PtzAltCommandTouchListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1116);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1117);
        }
        // Returning false hands the event on. ACTION_UP only reaches this listener if the view's
        // own handling consumes ACTION_DOWN, as a clickable view does.
        return false;
    }
}
