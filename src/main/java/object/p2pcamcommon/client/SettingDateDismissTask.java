/*
 * Runnable that closes the date settings progress dialog only if dataLoaded is still false when it
 * runs.
 */
package object.p2pcamcommon.client;

class SettingDateDismissTask implements Runnable {
    final SettingDateActivity activity;

    SettingDateDismissTask(final SettingDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.dataLoaded) {
            activity.progressDialog.dismiss();
        }
    }
}
