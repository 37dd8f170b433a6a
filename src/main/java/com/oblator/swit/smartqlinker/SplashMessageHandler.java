package com.oblator.swit.smartqlinker;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashMessageHandler extends Handler {
	WeakReference screenRef;

	public SplashMessageHandler(final CC3XSplashScreen splashScreen) {
		this.screenRef = new WeakReference(splashScreen);
	}

	@Override
	public void handleMessage(Message msg) {
		CC3XSplashScreen screen = (CC3XSplashScreen) this.screenRef.get();
		if (screen == null)
			return;
		byte[] msgData;

		switch (msg.what) {
		case 3:
			if (msg.arg1 > 0) {
				msgData = msg.getData().getByteArray("msgdata");

				// A reply counts only after case 7 has set macFound, and only with 0xAA at byte 0
				// and 2 at byte 2.
				if (screen.macFound && msgData[0] == (byte) 0xAA
						&& msgData[2] == 2) {
					screen.started = true;
					screen.macFound = false;

					screen.udpSearcher.stopAndCheck();
					// If case 9 already set waiting, udpSearcher.sendOfflineRecords(0) runs now and both flags are
					// reset. Otherwise case 9 does it once it sees started.
					if (screen.waiting) {
						screen.udpSearcher.sendOfflineRecords(0);
						screen.waiting = false;
						screen.started = false;
					}
				}
			}
			break;
		// Startup continues here only when a search had found the MAC.
		case 6:
			screen.udpSearcher.stopAndCheck();
			if (screen.macFound) {
				screen.macFound = false;
				screen.continueStart();
			}
			break;
		case 7:
			screen.udpSearcher.cancelPoll();
			screen.udpSearcher.startSync();

			if (screen.udpSearcher.sendDiscoverCommand(80, screen.deviceMac))
				screen.macFound = true;
			break;
		case 9:
			// Mirrors case 3: whichever of the two arrives second calls udpSearcher.sendOfflineRecords(0) and
			// clears both flags.
			screen.waiting = true;
			if (screen.started) {
				screen.udpSearcher.sendOfflineRecords(0);
				screen.waiting = false;
				screen.started = false;
			}
			break;
		case 11:
			screen.udpSearcher.sendOfflineRecords(1);
			break;
		case 12:
			screen.startDelayed();
			break;
		case 61:
			msgData = msg.getData().getByteArray("msg");
			screen.dogRequired = true;

			// The first six bytes go to targetMac. Byte 6 is stored only when dogManager.groupHasThisKind(0x0d)
			// is true.
			for (int i = 0; i < 6; i++) {
				screen.logDebug(i + " --> pwd:" + msgData[i]);
				screen.targetMac[i] = msgData[i];
			}

			if (screen.dogManager.groupHasThisKind((byte) 0x0d)) {
				screen.dogManager.setNetKindByKind((byte) 0x0d, msgData[6]);
				
				byte[] mac = screen.dogManager.getScheduleByKind((byte) 0x0d);
				// A stored MAC that matches targetMac clears firstRun.
				if (ListDeviceActivity.macEquals(screen.targetMac, mac)) {
					screen.firstRun = false;
				}
			}
			break;
		case 62:
			screen.showPwdDialog(6, R.string.devicepwd, null);
			break;
		case 63:
			screen.showChangeDongleDialog(R.string.changedeviceinfo);
			break;
		}
	}
}
