/*
 * Dialog key listener that returns true for the back key so it cannot dismiss the FTP settings
 * dialog; any other key returns false and is handled normally.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingFtpKeyListener implements DialogInterface.OnKeyListener {
    final SettingFtpActivity activity;

    SettingFtpKeyListener(final SettingFtpActivity activity) {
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
