/*
 * Runs on the activity's message loop and reacts only to message 1, sent once a device search has
 * filled searchAdapter. It refreshes the adapter, then either offers the found devices in a dialog
 * the user must answer or reports that none were found.
 */
package object.p2pcamcommon.client;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;

class AddCameraHandler extends Handler {
    final AddCameraActivity activity;

    AddCameraHandler(AddCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.searchAdapter.notifyDataSetChanged();
            if (activity.searchAdapter.getCount() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.add_camera_devid));
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getResources().getString(R.string.cancel), new CancelClickListener(this));
                // The back button has no listener, so pressing it only dismisses the dialog.
                builder.setNegativeButton(activity.getResources().getString(R.string.back), null);
                builder.setAdapter(activity.searchAdapter, new CameraSelectListener(this));
                builder.show();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.add_camera_devid_null), 1).show();
                // Only the empty-result branch clears isSearching here; when results exist the
                // flag is left as it was.
                activity.isSearching = false;
            }
        }
    }
}
