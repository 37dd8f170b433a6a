package object.p2pcamcommon.client;

import android.view.View;

/** Eight seconds after the controls were shown: hides them unless a control is held. */
class HideControlsRunnable implements Runnable {
    final PlayActivity activity;

    HideControlsRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.autoHide && activity.controlBar != null) {
            activity.controlBar.setVisibility(View.GONE);
        }
    }
}
