/*
 * Applies results to the FTP settings screen. Code 0 shows a message, and code 1 shows another and
 * closes the activity. Code 3 marks the data as loaded, closes the progress dialog if it is still
 * showing, and copies server, user, port, path, password and interval from ftpSettings into the
 * text views. Code 4 clears the interval text.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

class SettingFtpHandler extends Handler {
    final SettingFtpActivity activity;

    SettingFtpHandler(final SettingFtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.showMessage(2131296489);
                break;
            case 1:
                activity.showMessage(2131296488);
                activity.finish();
                break;
            case 3:
                // The fields are filled even when the dismiss task has already closed the dialog.
                activity.dataLoaded = true;
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                activity.serverText.setText(activity.ftpSettings.getServer());
                activity.userText.setText(activity.ftpSettings.getUser());
                // Port and interval are ints, so they are shown as decimal strings, for example 21
                // as "21".
                activity.portText.setText(String.valueOf(activity.ftpSettings
                        .getPort()));
                activity.pathText.setText(activity.ftpSettings.getPath());
                activity.passwordText.setText(activity.ftpSettings.getPassword());
                activity.intervalText.setText(String.valueOf(activity.ftpSettings
                        .getInterval()));
                break;
            case 4:
                // SettingFtpTextWatcher sends code 4 when an interval above 3600 is typed. It
                // clears the text and leaves ftpSettings unchanged.
                activity.intervalText.setText("");
                break;
        }
    }
}
