package object.p2pcamcommon.client;

import android.content.Intent;

/**
 * Stores a new camera off the receiver's thread and then adds it to the edit list (adapter). The type 1
 * broadcast goes out only after both steps.
 */
class AddCameraThread extends Thread {
    final CameraInfoReceiver receiver;
    private final String name;
    private final String cameraId;
    private final String user;
    private final String password;

    AddCameraThread(CameraInfoReceiver receiver, String name, String cameraId, String user, String password) {
        this.receiver = receiver;
        this.name = name;
        this.cameraId = cameraId;
        this.user = user;
        this.password = password;
    }

    @Override
    public void run() {
        receiver.activity.addCamera(user, name, cameraId, password);
        receiver.activity.adapter.addCamera(name, cameraId, user, password);
        Intent intent = new Intent("del_add_modify_camera");
        intent.putExtra("type", 1);
        intent.putExtra("cameraid", cameraId);
        intent.putExtra("name", name);
        receiver.activity.sendBroadcast(intent);
    }
}
