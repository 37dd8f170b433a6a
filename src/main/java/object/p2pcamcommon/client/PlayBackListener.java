package object.p2pcamcommon.client;

import android.content.Intent;

import object.p2pipcam.bean.CameraInfo;

/**
 * Opens the SD-card recordings (PlayBackTFActivity) of the camera the player asked for, under its name in the
 * camera list.
 */
class PlayBackListener extends Thread {
    final IpcamClientActivity activity;
    private final String did;

    PlayBackListener(IpcamClientActivity activity, String did) {
        this.activity = activity;
        this.did = did;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, PlayBackTFActivity.class);
        intent.putExtra("cameraid", did);
        for (int i = 0; i < IpcamClientActivity.sCameraAdapter.getCount(); i++) {
            CameraInfo cameraInfo = IpcamClientActivity.sCameraAdapter.getCamera(i);
            if (cameraInfo.getCameraId().equals(did)) {
                intent.putExtra("camera_name", cameraInfo.getName());
            }
        }
        activity.startActivity(intent);
    }
}
