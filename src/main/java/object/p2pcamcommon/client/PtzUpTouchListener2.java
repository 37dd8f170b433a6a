/*
 * Same command pair as the other up-button listener, with a log line for each. ACTION_DOWN sends
 * PTZ code 1110 and ACTION_UP sends 1111 for the activity's device id.
 */
package object.p2pcamcommon.client;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import object.p2pipcam.nativecaller.NativeCaller;

class PtzUpTouchListener2 implements View.OnTouchListener {
    final PlayActivitySport activity;
    
    PtzUpTouchListener2(PlayActivitySport activity) {
        this.activity = activity;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1110);
            Log.d("test", "wangming ptz up start");
        } else if (event.getAction() == 1) {
            NativeCaller.PPPPPTZControl(this.activity.deviceId, 1111);
            Log.d("test", "wangming ptz up stop");
        }
        // False lets the view's own touch handling run too. The UP event arrives only if that
        // handling consumed the DOWN.
        return false;
    }
}
