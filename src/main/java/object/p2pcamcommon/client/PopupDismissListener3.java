/*
 * When the popup it is registered on closes, also dismisses the activity's ptzPopup, which must be
 * non-null.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final PlayActivity activity;

    PopupDismissListener3(final PlayActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.ptzPopup.dismiss();
    }
}
