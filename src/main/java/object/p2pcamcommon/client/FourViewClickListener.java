/*
 * When clicked, starts IpcamClientActivityFour from the camera list and swaps in custom transition
 * animations.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

/** Opens the four-camera view. */
class FourViewClickListener implements View.OnClickListener {
    final IpcamClientActivity activity;

    FourViewClickListener(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, IpcamClientActivityFour.class));
        // The enter animation is named and the exit animation is passed as a raw resource id. The
        // same pair opens the local picture list.
        activity.overridePendingTransition(R.anim.out_to_right, 2130968596);
    }
}
