package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

/**
 * On press it runs pressStart then pressHold and swaps the back button to its pressed image. On
 * release it runs pressEnd, restores the image and starts DelayedShowControlsTask.
 */
class PtzPressTouchListener implements View.OnTouchListener {
    final PlayActivitySport activity;

    PtzPressTouchListener(PlayActivitySport activity2) {
        this.activity = activity2;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            this.activity.pressStart();
            this.activity.pressHold();
            this.activity.backButton.setImageResource(R.drawable.circle_back_nl_b);
        } else if (event.getAction() == 1) {
            this.activity.pressEnd();
            this.activity.backButton.setImageResource(R.drawable.circle_back_nl);
            // The task gets this listener and reaches the activity through its activity field. A
            // new task is needed each time because an AsyncTask runs only once.
            new DelayedShowControlsTask(this).execute(new Void[0]);
        }
        return false;
    }
}
