/*
 * Closes the activity's ptzPopup when a touch lands outside the popup window.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class PopupOutsideTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PopupOutsideTouchListener(final PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 4 is MotionEvent.ACTION_OUTSIDE; returning false leaves the event unconsumed.
        if (motionEvent.getAction() == 4) {
            this.activity.ptzPopup.dismiss();
        }
        return false;
    }
}
