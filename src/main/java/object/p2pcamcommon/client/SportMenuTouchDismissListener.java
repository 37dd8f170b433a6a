/*
 * Closes menuPopup when a touch lands outside its window (ACTION_OUTSIDE, action 4). It returns
 * false so the event continues through normal handling.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class SportMenuTouchDismissListener implements View.OnTouchListener {
    final PlayActivitySport activity;

    SportMenuTouchDismissListener(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 4) {
            this.activity.menuPopup.dismiss();
        }
        return false;
    }
}
