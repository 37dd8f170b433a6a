/*
 * Refreshes the camera list 10 ms after it starts running, swallowing any exception, so a failed
 * refresh passes silently.
 */
package object.p2pcamcommon.client;

class DelayedRefreshRunnable implements Runnable {
    final IpcamClientActivity activity;

    DelayedRefreshRunnable(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10L);
            activity.refreshCameraList();
            return;
        } catch (Exception e) {
        }
    }
}
