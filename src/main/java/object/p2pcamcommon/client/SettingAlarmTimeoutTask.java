/*
 * Runnable that shows a message if the alarm settings have still not loaded when it runs; once
 * code 3 has set dataLoaded, it does nothing.
 */
package object.p2pcamcommon.client;

class SettingAlarmTimeoutTask implements Runnable {
    final SettingAlarmActivity activity;

    SettingAlarmTimeoutTask(final SettingAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.dataLoaded) {
            activity.dataLoaded = false;
            activity.showMessage(2131296503);
        }
    }
}
