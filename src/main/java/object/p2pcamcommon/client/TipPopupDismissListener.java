/*
 * Dismiss callback for the tip popup that calls dismiss on the activity's tipPopupWindow once
 * more.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class TipPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;

    TipPopupDismissListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.tipPopupWindow.dismiss();
    }
}
