/*
 * Runs the activity's addCamera on its own thread for a camera the receiver has already put into
 * the adapter. It then broadcasts "del_add_modify_camera" with type 1, the id and the name.
 */
package object.p2pcamcommon.client;

import android.content.Intent;

class CameraAddThread2 extends Thread {

	final CameraActionReceiver receiver;
	
	private final String cameraName;
	private final String cameraId;
	private final String user;
	private final String password;

	CameraAddThread2(CameraActionReceiver receiver, String cameraName, String cameraId, String user, String password) {
		this.receiver = receiver;
		this.cameraName = cameraName;
		this.cameraId = cameraId;
		this.user = user;
		this.password = password;
	}

	@Override
	public void run() {
		receiver.activity.addCamera(cameraName, cameraId, user, password);
		// The broadcast is built only after addCamera returns, so listeners hear of the camera
		// after that call has finished.
		Intent intent = new Intent("del_add_modify_camera");
		intent.putExtra("type", 1);
		intent.putExtra("cameraid", cameraId);
		intent.putExtra("name", cameraName);
		receiver.activity.sendBroadcast(intent);
	}
}
