/*
 * Dialog key listener that returns true for the back key, so back cannot close the date settings
 * dialog; any other key returns false and gets default handling.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingDateKeyListener implements DialogInterface.OnKeyListener {
    final SettingDateActivity activity;

    SettingDateKeyListener(final SettingDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode,
                         final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
