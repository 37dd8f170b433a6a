/*
 * Reacts to camera-list broadcasts by updating the shared sCameraAdapter and the native
 * connections. An "other" action only refreshes the adapter, and any other action is read through
 * its "camera_option" extra. Option 2 modifies a camera only if the activity allows it, then
 * reconnects and rebroadcasts the change as type 2. Option 3 modifies and reconnects without that
 * check and without a broadcast. Any other option adds a camera while the adapter holds fewer than
 * 20, starts its connection and hands saving to CameraAddThread.
 */
package object.p2pcamcommon.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraBroadcastReceiver extends BroadcastReceiver {
	final IpcamClientActivityFour activity;
    
    CameraBroadcastReceiver(IpcamClientActivityFour activityFour) {
        super();
        activity = activityFour;
    }
    
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
        if("other".equals(action)) {
            IpcamClientActivity.sCameraAdapter.refresh();
        } else {
            // 0xffff is the default when the extra is absent, so an intent without "camera_option"
            // changes nothing.
            int optiontype = intent.getIntExtra("camera_option", 0xffff);
            if(optiontype != 0xffff) {
                String cameraName = intent.getStringExtra("camera_name");
                String cameraDid = intent.getStringExtra("cameraid");
                String cameraUser = intent.getStringExtra("camera_user");
                String cameraPwd = intent.getStringExtra("camera_pwd");
                if(optiontype == 2) {
                    String oldDid = intent.getStringExtra("camera_old_id");
                    if(activity.canModifyCamera(oldDid, cameraName, cameraDid, cameraUser, cameraPwd)) {
                        if(IpcamClientActivity.sCameraAdapter.modifyCamera(oldDid, cameraName, cameraDid, cameraUser, cameraPwd)) {
                            NativeCaller.PPPPGetSystemParams(cameraDid, 4);
                            IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                            // Stopping before starting makes the connection reopen under the new
                            // id, user and password.
                            NativeCaller.StopPPPP(cameraDid);
                            NativeCaller.StartPPPP(cameraDid, cameraUser, cameraPwd);
                        }
                        // This broadcast is sent whenever canModifyCamera passes, even if the
                        // adapter's modifyCamera returned false.
                        Intent addIntent = new Intent("del_add_modify_camera");
                        addIntent.putExtra("type", 2);
                        addIntent.putExtra("cameraid", cameraDid);
                        addIntent.putExtra("olddid", oldDid);
                        addIntent.putExtra("name", cameraName);
                        activity.sendBroadcast(addIntent);
                    }
                } else if(optiontype == 3) {
               	 	String oldCameraDid = intent.getStringExtra("camera_old_id");
                    if(IpcamClientActivity.sCameraAdapter.modifyCamera(oldCameraDid, cameraName, cameraDid, cameraUser, cameraPwd)) {
                        Log.d("IpcamClientActivity", (new StringBuilder("did:")).append(cameraDid).append(" user:").append(cameraUser).toString());
                        IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                        NativeCaller.StopPPPP(cameraDid);
                        NativeCaller.StartPPPP(cameraDid, cameraUser, cameraPwd);
                    }
                } else if(IpcamClientActivity.sCameraAdapter.getCount() < 20){
                	 //添加摄像头
                    if(IpcamClientActivity.sCameraAdapter.addCamera(cameraName, cameraDid, cameraUser, cameraPwd)) {
                        IpcamClientActivity.sCameraAdapter.notifyDataSetChanged();
                        // Only the connection starts here; saving and the type 1 broadcast happen
                        // on CameraAddThread, away from the receiver's thread.
                        NativeCaller.StartPPPP(cameraDid, cameraUser, cameraPwd);
                        (new CameraAddThread(this, cameraName, cameraDid, cameraUser, cameraPwd)).start();
                    }
                }else{
                	 // Reached for an add when the adapter already lists 20 or more cameras; with
                	 // 20 listed, the add shows this toast and changes nothing.
                	 activity.showToast(2131296352);
                }
           }
        }
    }
}
