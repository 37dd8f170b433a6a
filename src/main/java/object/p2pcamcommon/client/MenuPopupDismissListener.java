/*
 * Dismiss callback for the menu popup that calls dismiss on the activity's menuPopup once more.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class MenuPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;

    MenuPopupDismissListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.menuPopup.dismiss();
    }
}
