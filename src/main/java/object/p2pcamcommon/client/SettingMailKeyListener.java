/*
 * Dialog key listener that returns true for the back key so it cannot close the mail settings
 * dialog; other keys return false and keep default handling.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingMailKeyListener implements DialogInterface.OnKeyListener {
    final SettingMailActivity activity;

    SettingMailKeyListener(final SettingMailActivity activity) {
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
