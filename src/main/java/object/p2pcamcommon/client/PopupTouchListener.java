/*
 * Closes the activity's popupWindow when a touch lands outside it.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final IpcamClientActivityFour activity;
    
    PopupTouchListener(IpcamClientActivityFour activityFour) {
        activity = activityFour;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
            activity.popupWindow.dismiss();
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
