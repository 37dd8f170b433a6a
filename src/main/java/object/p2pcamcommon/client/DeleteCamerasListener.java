/*
 * When the delete dialog's button is clicked, it runs each ticked camera through NativeCaller, the
 * activity's service and both camera lists. Redraws happen once at the end.
 */
package object.p2pcamcommon.client;

import android.content.DialogInterface;

import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.nativecaller.NativeCaller;

/** The delete dialog's button: disconnects and removes every ticked camera from the lists and the store. */
class DeleteCamerasListener implements DialogInterface.OnClickListener {
    final IpcamClientActivity activity;

    DeleteCamerasListener(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (CameraInfo info : activity.adapter.getSelected()) {
            String did = info.getCameraId();
            // Stops the connection before the camera leaves the service and the lists. Status
            // messages still queued for that id then match no list entry.
            NativeCaller.StopPPPP(did);
            activity.service.deleteCamera(did);
            IpcamClientActivity.sCameraAdapter.deleteCamera(did);
            activity.adapter.deleteCamera(did);
        }
        // Both adapters are refreshed once after every removal is done. With no camera ticked,
        // this refresh is all the click does.
        activity.adapter.notifyDataSetChanged();
        IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
    }
}
