/*
 * Dialog button listener that calls NativeCaller.PPPPRebootDevice with the activity's cameraId and
 * then closes the settings activity, whichever button was pressed and without waiting for a reply.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

import object.p2pipcam.nativecaller.NativeCaller;

class SettingRebootListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingRebootListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        NativeCaller.PPPPRebootDevice(activity.cameraId);
        activity.finish();
    }
}
