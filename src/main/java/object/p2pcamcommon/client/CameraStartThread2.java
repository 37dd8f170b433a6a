/*
 * Brings up the camera in preview slot 2 on a worker thread with a fixed series of native commands
 * spaced by 3 s, 1 s and 300 ms waits. The id is read again from previewImage2's tag before each
 * call, so a tag changed meanwhile redirects the later calls.
 */
package object.p2pcamcommon.client;

import object.p2pipcam.nativecaller.NativeCaller;

class CameraStartThread2 extends Thread {
    final IpcamClientActivityFour activity;
    CameraStartThread2(IpcamClientActivityFour activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeCaller.PPPPCameraControl(activity.previewImage2.getTag().toString(), 0, 1);
        // An interrupted wait is cut short and logged, and the next command is still sent.
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NativeCaller.StartPPPPLivestream(activity.previewImage2.getTag().toString(), 10);
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NativeCaller.PPPPCameraControl(activity.previewImage2.getTag().toString(), 13, 500);

        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NativeCaller.PPPPCameraControl(activity.previewImage2.getTag().toString(), 6, 5);
    }
}
