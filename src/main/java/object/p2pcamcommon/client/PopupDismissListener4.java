/*
 * When the popup this listener is attached to closes, it also calls dismiss() on the play screen's
 * controlPopup.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    final PlayActivity activity;
    
    PopupDismissListener4(PlayActivity activity) {
        this.activity = activity;
    }
    
    public void onDismiss() {
        this.activity.controlPopup.dismiss();
    }
}
