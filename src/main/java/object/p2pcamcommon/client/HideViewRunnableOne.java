/*
 * Hides the first view's loading indicator; the decode thread posts it with runOnUiThread, so the
 * view changes on the UI thread.
 */
package object.p2pcamcommon.client;

import android.view.View;

class HideViewRunnableOne implements Runnable {

	final FrameDecodeThreadOne decodeThread;
	
	HideViewRunnableOne(FrameDecodeThreadOne decodeThread) {
		this.decodeThread = decodeThread;
	}
	
	@Override
	public void run() {
		decodeThread.activity.loadingViewOne.setVisibility(View.GONE);
	}
}
