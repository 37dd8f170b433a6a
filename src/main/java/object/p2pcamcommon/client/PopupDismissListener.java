/*
 * When the popup reports a dismissal, this calls dismiss on the activity's popupWindow once more.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final IpcamClientActivityFour activity;
    
    PopupDismissListener(IpcamClientActivityFour activityFour) {
        activity = activityFour;
    }
    
    public void onDismiss() {
        activity.popupWindow.dismiss();
    }
}
