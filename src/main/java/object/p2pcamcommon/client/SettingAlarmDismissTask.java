/*
 * Runnable that closes the alarm settings progress dialog only while dataLoaded is still false,
 * that is, before code 3 has arrived.
 */
package object.p2pcamcommon.client;

class SettingAlarmDismissTask implements Runnable {
    final SettingAlarmActivity activity;

    SettingAlarmDismissTask(final SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.dataLoaded) {
            activity.progressDialog.dismiss();
        }
    }
}
