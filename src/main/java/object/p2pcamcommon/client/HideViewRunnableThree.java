/*
 * Hides the third view's loading indicator; the decode thread posts it with runOnUiThread, so the
 * view is changed on the UI thread.
 */
package object.p2pcamcommon.client;

import android.view.View;

class HideViewRunnableThree implements Runnable {

	final FrameDecodeThreadThree decodeThread;
	
	HideViewRunnableThree(FrameDecodeThreadThree decodeThread) {
		this.decodeThread = decodeThread;
	}
	
	@Override
	public void run() {
		decodeThread.activity.loadingViewThree.setVisibility(View.GONE);
	}
}
