/*
 * When clicked, opens LocalPictureListActivity from the camera list with no extras, so it lists
 * the pictures of every stored camera.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

/** Opens the list of local pictures. */
class LocalPicturesClickListener implements View.OnClickListener {
    final IpcamClientActivity activity;

    LocalPicturesClickListener(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, LocalPictureListActivity.class));
        // Uses the same transition pair as the four-camera view button.
        activity.overridePendingTransition(R.anim.out_to_right, 2130968596);
    }
}
