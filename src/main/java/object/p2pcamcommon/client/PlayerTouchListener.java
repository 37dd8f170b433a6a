package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

/** Tapping the picture shows the controls again; every touch is consumed. */
class PlayerTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PlayerTouchListener(PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.showControls();
        }
        return true;
    }
}
