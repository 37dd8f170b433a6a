/*
 * When the popup this listener is attached to closes, it also calls dismiss() on the play screen's
 * secondaryPopup.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SecondaryPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivity activity;
    
    SecondaryPopupDismissListener(PlayActivity activity) {
        this.activity = activity;
    }
    
    public void onDismiss() {
        this.activity.secondaryPopup.dismiss();
    }
}
