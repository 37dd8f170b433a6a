/*
 * Closes the quality popup when a touch lands outside it.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class QualityOutsideTouchListener implements View.OnTouchListener {
    final PlayActivitySport activity;

    QualityOutsideTouchListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 4 is MotionEvent.ACTION_OUTSIDE, which a PopupWindow reports for touches beyond
        // its bounds.
        if (event.getAction() == 4) {
            this.activity.qualityPopup.dismiss();
        }
        return false;
    }
}
