/*
 * Keeps the camera lists in step with camera edits that arrive as broadcasts: "back" closes the
 * activity, "other" refreshes the shared list, and any other action with a camera_option extra
 * edits or adds a camera. Edits reach the static sCameraAdapter, the activity's own adapter and,
 * for option 2, the activity's stored records. The native connection is then restarted with the
 * new credentials. Adds leave storage and the type 1 broadcast to AddCameraThread.
 */
package object.p2pcamcommon.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraInfoReceiver extends BroadcastReceiver {
    final IpcamClientActivity activity;
    CameraInfoReceiver(IpcamClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("testuser", "CameraInfoReceiver");
        if ("back".equals(action)) {
            // The second back press within 3 s closes the camera list.
            activity.finish();
        } else if ("other".equals(action)) {
            IpcamClientActivity.sCameraAdapter.refresh();
        } else {
            // 65535 is the default when the extra is absent, so intents without camera_option are
            // ignored.
            int option = intent.getIntExtra("camera_option", 65535);
            if (option != 65535) {
                String name = intent.getStringExtra("camera_name");
                String cameraId = intent.getStringExtra("cameraid");
                String user = intent.getStringExtra("camera_user");
                String pwd = intent.getStringExtra("camera_pwd");
                // Option 2 edits a stored camera: nothing happens unless activity.updateCamera
                // returns true, and the type 2 broadcast carries both the new id and olddid.
                if (option == 2){
                    String  olddid = intent.getStringExtra("camera_old_id");

                    if (activity.updateCamera(olddid, name, cameraId, user, pwd)) {
                        // The connection is stopped and started again so that it uses the new id,
                        // user and password; this happens only when sCameraAdapter.modifyCamera
                        // returns true.
                        if (IpcamClientActivity.sCameraAdapter.modifyCamera(olddid, name, cameraId, user, pwd)) {
                            NativeCaller.PPPPGetSystemParams(cameraId, 4);
                            IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                            NativeCaller.StopPPPP(cameraId);
                            NativeCaller.StartPPPP(cameraId, user, pwd);
                        }
                        // Runs whatever the shared adapter returned; this adapter takes cameraId
                        // before name, the reverse of sCameraAdapter.modifyCamera.
                        activity.adapter.modifyCamera(olddid, cameraId, name, user, pwd);
                        Intent broadcast = new Intent("del_add_modify_camera");
                        broadcast.putExtra("type", 2);
                        broadcast.putExtra("cameraid", cameraId);
                        broadcast.putExtra("olddid", olddid);
                        broadcast.putExtra("name", name);
                        activity.sendBroadcast(broadcast);
                    }
                }else if (option == 3) {
                    String  olddid = intent.getStringExtra("camera_old_id");
                    if (IpcamClientActivity.sCameraAdapter.modifyCamera(olddid, name, cameraId, user, pwd)) {
                        IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                        NativeCaller.StopPPPP(cameraId);
                        NativeCaller.StartPPPP(cameraId, user, pwd);
                        if (activity.adapter.modifyCamera(olddid, cameraId, name, user, pwd)) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Any other option value is an add, capped at 20 cameras in the shared list;
                    // if addCamera returns false, nothing else happens.
                    if (IpcamClientActivity.sCameraAdapter.getCount() < 20) {
                        if (IpcamClientActivity.sCameraAdapter.addCamera(name, cameraId, user, pwd)) {
                            activity.progressView.setVisibility(View.VISIBLE);
                            IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                            // The connection starts here, while storing the camera and updating
                            // the edit list happen later on AddCameraThread.
                            NativeCaller.StartPPPP(cameraId, user, pwd);
                            new AddCameraThread(this, name, cameraId, user, pwd).start();
                        }
                    } else {
                        activity.showToast(R.string.tips_max_camera);
                    }
                }
            }
        }
    }
}
