/*
 * When the popup this listener is attached to closes, it also calls dismiss() on the sport play
 * screen's menuPopup.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SportPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;

    SportPopupDismissListener(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public void onDismiss() {
        this.activity.menuPopup.dismiss();
    }
}
