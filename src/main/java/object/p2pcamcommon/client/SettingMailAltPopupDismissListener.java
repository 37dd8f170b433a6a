/*
 * Dismiss listener that, when its popup closes, also dismisses the activity's popupSecurity
 * window.
 */
package object.p2pcamcommon.client;

import android.widget.PopupWindow;

class SettingMailAltPopupDismissListener implements PopupWindow.OnDismissListener {
    final SettingMailActivity activity;

    SettingMailAltPopupDismissListener(final SettingMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupSecurity.dismiss();
    }
}
