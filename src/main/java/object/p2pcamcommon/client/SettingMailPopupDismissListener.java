/*
 * Dismiss listener that, when its popup closes, also dismisses the activity's popupNone window.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SettingMailPopupDismissListener implements PopupWindow.OnDismissListener {
    final SettingMailActivity activity;

    SettingMailPopupDismissListener(final SettingMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupNone.dismiss();
    }
}
