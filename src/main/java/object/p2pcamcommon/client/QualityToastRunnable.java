package object.p2pcamcommon.client;

import com.oblator.swit.smartqlinker.R;

/** On the UI thread: a short toast naming the quality preset the camera has taken. */
class QualityToastRunnable implements Runnable {
    final PlayActivitySport activity;
    final int quality;

    QualityToastRunnable(PlayActivitySport activity, int quality) {
        this.activity = activity;
        this.quality = quality;
    }

    public void run() {
        activity.showToast(quality == 3 ? R.string.play_quality_3 : quality == 1 ? R.string.play_quality_1
                : R.string.play_quality_0);
    }
}
