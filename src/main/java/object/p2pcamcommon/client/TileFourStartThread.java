/*
 * Starts tile four's stream on a background thread. It sends two control commands, (0, 1) and then
 * (6, 5), to the camera id in cameraViewFour's tag, waits 500 ms, starts the live stream, waits
 * 300 ms and then launches FrameDecodeThreadFour. The tag is read again for each call, so it must
 * keep the id throughout.
 */
package object.p2pcamcommon.client;

import object.p2pipcam.nativecaller.NativeCaller;

class TileFourStartThread extends Thread {
	final IpcamClientActivityFourTest activity;

	TileFourStartThread(IpcamClientActivityFourTest ipcamclientactivityfourtest) {
		super();
		activity = ipcamclientactivityfourtest;
	}

	public void run() {
		NativeCaller.PPPPCameraControl(activity.cameraViewFour.getTag().toString(),
				0,
				1);
		NativeCaller.PPPPCameraControl(activity.cameraViewFour.getTag().toString(),
				6, 5);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		NativeCaller.StartPPPPLivestream(activity.cameraViewFour.getTag().toString(), 10);
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		new FrameDecodeThreadFour(activity).start();
	}
};
