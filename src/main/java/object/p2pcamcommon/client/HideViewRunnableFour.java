/*
 * Hides the fourth view's loading indicator; the decode thread posts it with runOnUiThread, so the
 * view changes on the UI thread.
 */
package object.p2pcamcommon.client;

import android.view.View;

class HideViewRunnableFour implements Runnable {

	final FrameDecodeThreadFour decodeThread;
	
	HideViewRunnableFour(FrameDecodeThreadFour decodeThread) {
		this.decodeThread = decodeThread;
	}
	
	@Override
	public void run() {
		decodeThread.activity.loadingViewFour.setVisibility(View.GONE);
	}
}
