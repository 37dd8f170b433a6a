/*
 * Closes presetPopup when a touch lands outside its window (ACTION_OUTSIDE, action 4). It returns
 * false so the event continues through normal handling.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class SportPresetPopupTouchDismissListener implements View.OnTouchListener {
    final PlayActivitySport activity;
    
    SportPresetPopupTouchDismissListener(PlayActivitySport activity) {
        this.activity = activity;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 4) {
            this.activity.presetPopup.dismiss();
        }
        return false;
    }
}
