/*
 * Touch listener bound to one list position that, when the finger lifts, asks the panel's callback
 * (if one is set) to open camera settings for that position.
 */
package object.p2pipcam.adapter;

import android.view.MotionEvent;
import android.view.View;

class ActionTouchListener implements View.OnTouchListener {
    final ControlPanel panel;
    private int position;

    public ActionTouchListener(ControlPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            if (panel.callback != null) {
                panel.callback.openCameraSettings(position);
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the view still runs its own touch
        // handling.
        return false;
    }
}
