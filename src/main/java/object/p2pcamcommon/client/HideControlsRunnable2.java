package object.p2pcamcommon.client;

import android.view.View;

/** Eight seconds after the controls were shown: hides them unless a control is held. */
class HideControlsRunnable2 implements Runnable {
    final PlayActivitySport activity;

    HideControlsRunnable2(PlayActivitySport activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.autoHide && activity.controlLayout != null) {
            activity.controlLayout.setVisibility(View.GONE);
        }
    }
}
