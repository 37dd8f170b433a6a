/*
 * Opens AddCameraActivity with no extras, so the form starts empty with user "admin" and its
 * result is broadcast as a new camera.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

/** Opens the add-camera form (no camera_option: a new camera). */
class AddCameraClickListener implements View.OnClickListener {
    final IpcamClientActivity activity;

    AddCameraClickListener(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AddCameraActivity.class));
        // The transition is set right after starting the activity so it applies to this change of
        // screen.
        activity.overridePendingTransition(R.anim.out_to_right, 2130968596);
    }
}
