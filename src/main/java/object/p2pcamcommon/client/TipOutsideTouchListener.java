/*
 * Closes the tip popup when a touch lands outside it; action 4 is MotionEvent.ACTION_OUTSIDE.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class TipOutsideTouchListener implements View.OnTouchListener {
    final PlayActivitySport activity;

    TipOutsideTouchListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 4) {
            this.activity.tipPopupWindow.dismiss();
        }
        // The event is not consumed, so other handling still sees it.
        return false;
    }
}
