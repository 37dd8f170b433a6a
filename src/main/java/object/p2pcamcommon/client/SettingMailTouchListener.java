/*
 * Touch listener that dismisses the activity's popupNone window when a touch falls outside the
 * window it watches (ACTION_OUTSIDE); it returns false in every case, so the event is never
 * consumed.
 */
package object.p2pcamcommon.client;

import android.view.MotionEvent;
import android.view.View;

class SettingMailTouchListener implements View.OnTouchListener {
    final SettingMailActivity activity;

    SettingMailTouchListener(final SettingMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.popupNone.dismiss();
            return false;
        }
        return false;
    }
}
