/*
 * Applies results to the mail settings screen. Codes 0 and 1 show a message, and code 1 also
 * closes the activity. Code 3 marks the data as loaded, closes the progress dialog if it is
 * showing, and copies server, user name, recipients, subject, port, encryption and auth details
 * from mailSettings into the views. Code 3 also writes back to mailSettings, setting authEnabled
 * from whether an auth user name is present.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class SettingMailHandler extends Handler {
    final SettingMailActivity activity;

    SettingMailHandler(final SettingMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.showMessage(2131296466);
                break;
            case 1:
                activity.showMessage(2131296465);
                activity.finish();
                break;

            case 3:
                // The fields are filled even when the dismiss task has already closed the dialog.
                activity.dataLoaded = true;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }

                activity.serverText.setText(activity.mailSettings.getServer());
                activity.usernameText.setText(activity.mailSettings.getUsername());
                activity.toText.setText(activity.mailSettings.getTo());
                activity.ccText.setText(activity.mailSettings.getCc());
                activity.bccText.setText(activity.mailSettings.getBcc());
                activity.subjectText.setText(activity.mailSettings.getSubject());
                activity.portText.setText(String.valueOf(activity.mailSettings
                        .getPort()));

                // Encryption codes 0, 1 and 2 map to NONE, SSL and TLS. Any other code leaves the
                // encryption text unchanged.
                switch (activity.mailSettings.getEncryption()) {
                    case 0:
                        activity.encryptionText.setText("NONE");
                        break;
                    case 1:
                        activity.encryptionText.setText("SSL");
                        break;
                    case 2:
                        activity.encryptionText.setText("TLS");
                        break;

                    default:
                        break;
                }
                Log.i("mailsetting",activity.mailSettings.getAuthUsername());
                // Auth is derived from the stored user name, not from a separate flag. A non-empty
                // name turns authEnabled on and fills both auth fields. A null or empty name turns
                // it off and hides the layout, but it clears neither the fields nor the check box.
                if (!TextUtils.isEmpty(activity.mailSettings.getAuthUsername())) {
                    Log.i("mailsetting","\u8fdb\u5165");
                    activity.mailSettings.setAuthEnabled(true);
                    activity.authCheckBox.setChecked(true);
                    activity.authLayout.setVisibility(View.VISIBLE);

                    activity.authUsernameText.setText(activity.mailSettings
                            .getAuthUsername());
                    activity.authPasswordText.setText(activity.mailSettings
                            .getAuthPassword());
                } else {
                    activity.authLayout.setVisibility(View.GONE);
                    activity.mailSettings.setAuthEnabled(false);
                }
                break;
        }
    }
}
