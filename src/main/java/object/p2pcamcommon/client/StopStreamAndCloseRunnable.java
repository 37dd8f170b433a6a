package object.p2pcamcommon.client;

/** On the UI thread: starts StopStreamAndCloseTask, which stops the stream and closes the player. */
class StopStreamAndCloseRunnable implements Runnable {
    final PlayActivity activity;

    StopStreamAndCloseRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        new StopStreamAndCloseTask(activity).execute((Object[]) new Void[0]);
    }
}
