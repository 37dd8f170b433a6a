/*
 * When the popup this listener is attached to closes, it also calls dismiss() on the sport play
 * screen's contrastPopup.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SportContrastPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;
    
    SportContrastPopupDismissListener(PlayActivitySport activity) {
        this.activity = activity;
    }
    
    public void onDismiss() {
        this.activity.contrastPopup.dismiss();
    }
}
