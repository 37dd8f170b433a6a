/*
 * Dismiss callback for the quality popup that calls dismiss on the activity's qualityPopup once
 * more.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class QualityPopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivitySport activity;

    QualityPopupDismissListener(PlayActivitySport activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.qualityPopup.dismiss();
    }
}
