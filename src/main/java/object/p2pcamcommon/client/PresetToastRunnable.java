package object.p2pcamcommon.client;

import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;

/** On the UI thread: a short toast naming the quality preset the camera has taken. */
class PresetToastRunnable implements Runnable {
    final PlayActivity activity;
    final int preset;

    PresetToastRunnable(PlayActivity activity, int preset) {
        this.activity = activity;
        this.preset = preset;
    }

    public void run() {
        Toast.makeText(activity, preset == 3 ? R.string.play_quality_3
                : preset == 1 ? R.string.play_quality_1 : R.string.play_quality_0, Toast.LENGTH_SHORT).show();
    }
}
