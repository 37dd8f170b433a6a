package object.p2pcamcommon.client;

/** A second after talking started: a further tap on talk stops it again instead of saying "talk busy". */
class TalkStartingResetRunnable implements Runnable {
    final PlayActivitySport activity;

    TalkStartingResetRunnable(PlayActivitySport activity) {
        this.activity = activity;
    }

    public void run() {
        activity.isTalkStarting = false;
    }
}
