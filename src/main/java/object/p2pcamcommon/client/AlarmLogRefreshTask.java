/*
 * Runnable whose only job is to call reloadLog on the alarm log activity it was built with.
 */
package object.p2pcamcommon.client;

class AlarmLogRefreshTask implements Runnable {
    final AlarmLogActivity activity;

    AlarmLogRefreshTask(final AlarmLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadLog();
    }
}
