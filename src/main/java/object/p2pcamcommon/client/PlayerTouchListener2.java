package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

/** Tapping the picture shows the controls again (touchMode 1 while pressed); every touch is consumed. */
class PlayerTouchListener2 implements View.OnTouchListener {
    final PlayActivitySport activity;

    PlayerTouchListener2(PlayActivitySport activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.touchMode = 1;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.touchMode = 0;
            activity.restoreControls();
        }
        return true;
    }
}
