/*
 * Routes the camera list's messages on the UI thread. It updates the shared static camera adapter,
 * which the four-camera view also uses as its list, and the activity's own adapter. Status changes
 * can fetch a camera's params or stop its connection through NativeCaller. Once the stored cameras
 * are loaded, it starts ServerStartTask.
 */
package object.p2pcamcommon.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * The camera list's handler: 0 a connection status ("did", "msgparam"), 1 a camera's params mode,
 * 100 the stored cameras loaded (obj), 200 a redraw.
 */
class CameraListHandler extends Handler {
    final IpcamClientActivity activity;

    CameraListHandler(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message.getData never returns null: for 100 and 200 messages, which carry no bundle,
        // cameraid is null and msgparam is 0, and neither is read.
        Bundle bundle = msg.getData();
        String cameraid = bundle.getString("did");
        int msgparam = bundle.getInt("msgparam");
        switch (msg.what) {
            case 0:
                // A status ends the wait shown while a new camera connects.
                activity.progressView.setVisibility(View.GONE);
                // Redraws and reacts only when updateStatus returns true. A repeated status that
                // the adapter rejects therefore triggers neither the params request nor a stop.
                if (IpcamClientActivity.sCameraAdapter.updateStatus(cameraid, msgparam)) {
                    IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                    if (msgparam == 2) {
                        // Status 2 is the only value that asks the camera for its params, with
                        // request 4. The reply comes back as a case 1 message.
                        NativeCaller.PPPPGetSystemParams(cameraid, 4);
                    }
                    // Statuses 3, 5, 6, 7 and 8 close the connection. Status 4, status 2 and any
                    // other value leave it open.
                    if ((msgparam == 5) || (msgparam == 3) || (msgparam == 6) || (msgparam == 7)
                            || (msgparam == 8)) {
                        NativeCaller.StopPPPP(cameraid);
                    }
                }
                break;
            case 1:
                IpcamClientActivity.sCameraAdapter.updateParams(cameraid, msgparam);
                break;
            case 100:
                // The stored cameras go into both lists, then the service and connections start.
                for (Object o : (List) msg.obj) {
                    CameraInfo info = (CameraInfo) o;
                    IpcamClientActivity.sCameraAdapter.addCamera(info.getName(), info.getCameraId(),
                            info.getUser(), info.getPwd());
                    IpcamClientActivity.sCameraAdapter.updateCameraPicture(info.getCameraId(),
                            info.getBitmap());
                    activity.adapter.addCamera(info.getName(), info.getCameraId(), info.getUser(),
                            info.getPwd());
                }
                // Both lists are notified once after the loop, not once per camera.
                IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                activity.adapter.notifyDataSetChanged();
                // Runs only after both lists hold the stored cameras.
                new ServerStartTask(activity).execute();
                break;
            case 200:
                IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
