/*
 * Clears the activity's resetFlag and then shows the conn_retry status through showStatus, in that
 * order.
 */
package object.p2pcamcommon.client;

import com.oblator.swit.smartqlinker.R;

class ResetFlagRunnable implements Runnable {
    final PlayActivity activity;

    ResetFlagRunnable(final PlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.resetFlag = false;
        this.activity.showStatus(R.string.conn_retry);
    }
}
