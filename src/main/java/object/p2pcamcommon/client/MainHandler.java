/*
 * Ends the splash phase of MainActivity when message 1 arrives. It clears the fullscreen flag,
 * hides the splash view and shows the camera list; every other code is ignored.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

class MainHandler extends Handler {
	
	private final MainActivity activity;
	
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      		activity.splashView.setVisibility(View.GONE);
      		activity.showCameraList();
			break;
		default:
			break;
		}
	}
}
