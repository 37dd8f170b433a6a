/*
 * Reacts to broadcasts that refresh, modify or add cameras in the shared static camera adapter and
 * in the activity. An action of "other" only refreshes the adapter. Otherwise the "camera_option"
 * extra picks a branch. Option 2 updates the activity first, then the adapter, restarts the
 * connection and rebroadcasts "del_add_modify_camera". Option 3 changes only the adapter and
 * restarts the connection. Any other option adds a camera and hands the activity-side work to
 * CameraAddThread2.
 */
package object.p2pcamcommon.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraActionReceiver extends BroadcastReceiver {

	final IpcamClientActivityFourTest activity;
	
	CameraActionReceiver(IpcamClientActivityFourTest activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("other".equals(intent.getAction())) {
			IpcamClientActivity.sCameraAdapter.refresh();
		} else {
			// 0xFFFF is the default returned when the extra is absent, so an intent without
			// "camera_option" does nothing.
			int type = intent.getIntExtra("camera_option", 0xFFFF);
			if (type != 0xFFFF) {
				String name = intent.getStringExtra("camera_name");
				String cameraId = intent.getStringExtra("cameraid");
				String user = intent.getStringExtra("camera_user");
				String password = intent.getStringExtra("camera_pwd");
				if (type == 2) {
					String oldDid = intent.getStringExtra("camera_old_id");
					// The rebroadcast below depends only on the activity update succeeding. The
					// connection restart also needs the adapter to accept the change.
					if (activity.updateCamera(oldDid, name, cameraId, user, password)) {
						if (IpcamClientActivity.sCameraAdapter.modifyCamera(oldDid, name, cameraId, user, password)) {
							NativeCaller.PPPPGetSystemParams(cameraId, 4);
							IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
							// The session is stopped and then started again, so that StartPPPP
							// runs with the new user and password.
							NativeCaller.StopPPPP(cameraId);
							NativeCaller.StartPPPP(cameraId, user, password);
						}
						Intent intent2 = new Intent("del_add_modify_camera");
						intent2.putExtra("type", 2);
						intent2.putExtra("cameraid", cameraId);
						intent2.putExtra("olddid", oldDid);
						intent2.putExtra("name", name);
						activity.sendBroadcast(intent2);
					}
				} else if (type == 3) {
					String oldDid = intent.getStringExtra("camera_old_id");
					if (IpcamClientActivity.sCameraAdapter.modifyCamera(oldDid, name, cameraId, user, password)) {
						Log.d("IpcamClientActivity", new StringBuilder("did:")
								.append(cameraId)
								.append(" user:")
								.append(user)
								.toString());
						IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
						NativeCaller.StopPPPP(cameraId);
						NativeCaller.StartPPPP(cameraId, user, password);
					}
				} else if (IpcamClientActivity.sCameraAdapter.getCount() < 20) {
					if (IpcamClientActivity.sCameraAdapter.addCamera(name, cameraId, user, password)) {
						IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
						NativeCaller.StartPPPP(cameraId, user, password);
						new CameraAddThread2(this, name, cameraId, user, password) .start();
					}
				} else {
					activity.showToast(2131296352);
				}
			}
		}
	}
}
