/*
 * When the popup this listener is attached to closes, it also calls dismiss() on the sport play
 * screen's brightnessPopup.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SportBrightnessPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;

    SportBrightnessPopupDismissListener(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public void onDismiss() {
        this.activity.brightnessPopup.dismiss();
    }
}
