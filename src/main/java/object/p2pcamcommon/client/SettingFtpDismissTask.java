/*
 * Runnable that closes the FTP settings progress dialog only if dataLoaded is still false when it
 * runs.
 */
package object.p2pcamcommon.client;

class SettingFtpDismissTask implements Runnable {
    final SettingFtpActivity activity;

    SettingFtpDismissTask(final SettingFtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.dataLoaded) {
            activity.progressDialog.dismiss();
        }
    }
}
