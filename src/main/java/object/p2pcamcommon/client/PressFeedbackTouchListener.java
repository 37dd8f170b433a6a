/*
 * Gives press feedback on a button. On finger down it pauses auto-hide, stops timers and shows the
 * pressed image; on release it resumes auto-hide, restores the image and runs DelayedShowTask.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

class PressFeedbackTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PressFeedbackTouchListener(final PlayActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.activity.pauseAutoHide();
            this.activity.stopTimers();
            this.activity.pressImage.setImageResource(R.drawable.circle_back_nl_b);
        } else if (motionEvent.getAction() == 1) {
            this.activity.resumeAutoHide();
            this.activity.pressImage.setImageResource(R.drawable.circle_back_nl);
            new DelayedShowTask(this).execute((Object[]) new Void[0]);
        }
        // Because of false, ACTION_UP arrives only if the view itself consumes ACTION_DOWN, for
        // example by being clickable.
        return false;
    }
}
