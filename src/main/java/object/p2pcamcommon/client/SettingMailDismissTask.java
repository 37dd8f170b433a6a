/*
 * Runnable that closes the mail settings progress dialog only if dataLoaded is still false when it
 * runs.
 */
package object.p2pcamcommon.client;

class SettingMailDismissTask implements Runnable {
    final SettingMailActivity activity;

    SettingMailDismissTask(final SettingMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.dataLoaded) {
            activity.progressDialog.dismiss();
        }

    }
}
