/*
 * When the popup this listener is attached to closes, it also calls dismiss() on the sport play
 * screen's resolutionPopup.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SportResolutionPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;
    
    SportResolutionPopupDismissListener(PlayActivitySport activity) {
        this.activity = activity;
    }
    
    public void onDismiss() {
        this.activity.resolutionPopup.dismiss();
    }
}
