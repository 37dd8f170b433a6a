/*
 * Starts tile three's stream on a background thread. It sends one control command to the camera id
 * tagged on cameraViewThree, waits 500 ms, starts the live stream, waits 300 ms and then launches
 * FrameDecodeThreadThree. The tag is read at each call, so it must hold the id throughout.
 */
package object.p2pcamcommon.client;

import object.p2pipcam.nativecaller.NativeCaller;

class TileThreeStartThread extends Thread {
	final IpcamClientActivityFourTest activity;

	TileThreeStartThread(
			IpcamClientActivityFourTest ipcamclientactivityfourtest) {
		super();
		activity = ipcamclientactivityfourtest;
	}

	public void run() {
		NativeCaller.PPPPCameraControl(activity.cameraViewThree.getTag().toString(),
				6, 5);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		NativeCaller.StartPPPPLivestream(activity.cameraViewThree.getTag().toString(), 10);
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new FrameDecodeThreadThree(activity).start();
	}
}
