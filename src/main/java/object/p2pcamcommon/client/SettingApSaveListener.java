/*
 * Save button listener for the AP settings screen that only checks its inputs: if either the SSID
 * or the password text is empty it shows a message, and otherwise it does nothing further.
 */
package object.p2pcamcommon.client;

import android.view.View;

class SettingApSaveListener implements View.OnClickListener {
    final SettingApActivity activity;

    SettingApSaveListener(final SettingApActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        if (activity.ssidEdit.getText().toString().length() == 0
                || activity.ssidEdit.getText().toString() == null
                || activity.passwordEdit.getText().toString().length() == 0
                || activity.passwordEdit.getText().toString() == null) {
            activity.showMessage(2131296369);
        }
    }
}
