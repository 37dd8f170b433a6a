/*
 * Fills the add-camera form from the device the user picks in a search-result dialog. The device
 * is looked up in the activity's searchAdapter by the clicked position.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

import java.util.Map;

class CameraListClickListener implements DialogInterface.OnClickListener {
    final AddCameraActivity activity;

    CameraListClickListener(final AddCameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        // n is the clicked item's position; a null result leaves every form field unchanged.
        final Map camera = this.activity.searchAdapter.getDevice(n);
        if (camera != null) {
            // Both map values must be Strings, or the casts throw ClassCastException.
            final String cameraName = (String) camera.get("camera_name");
            final String cameraId = (String) camera.get("cameraid");
            this.activity.nameEdit.setText((CharSequence) cameraName);
            // The user field is always reset to admin and the password field cleared, whatever was
            // typed there before.
            this.activity.userEdit.setText((CharSequence) "admin");
            this.activity.passwordEdit.setText((CharSequence) "");
            this.activity.idEdit.setText((CharSequence) cameraId);
        }
    }
}
