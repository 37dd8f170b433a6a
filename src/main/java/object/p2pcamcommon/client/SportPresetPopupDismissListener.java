/*
 * When the popup this listener is attached to closes, it also calls dismiss() on the sport play
 * screen's presetPopup.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SportPresetPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;

    SportPresetPopupDismissListener(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public void onDismiss() {
        this.activity.presetPopup.dismiss();
    }
}
