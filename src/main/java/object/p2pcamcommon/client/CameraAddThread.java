/*
 * Persists a camera that CameraBroadcastReceiver has just added, on its own thread: it calls the
 * activity's saveCamera and then broadcasts a "del_add_modify_camera" intent with type 1, the new
 * camera id and its name.
 */
package object.p2pcamcommon.client;

import android.content.Intent;

class CameraAddThread extends Thread {
	final CameraBroadcastReceiver receiver;
	private final String cameraName;
    private final String cameraId;
    private final String userName;
    private final String password;
    
    CameraAddThread(CameraBroadcastReceiver cameraReceiver, String name, String did, String user, String pwd) {
        super();
        receiver = cameraReceiver;
        cameraName = name;
        cameraId = did;
        userName = user;
        password = pwd;
    }
    public void run() {
        receiver.activity.saveCamera(cameraName, cameraId, userName, password);
        // The broadcast goes out only after saveCamera returns, because both steps run in order on
        // this thread.
        Intent i = new Intent("del_add_modify_camera");
        i.putExtra("type", 1);
        i.putExtra("cameraid", cameraId);
        i.putExtra("name", cameraName);
        receiver.activity.sendBroadcast(i);
    }
}
