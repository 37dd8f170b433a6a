/*
 * Hides the second view's loading indicator; the decode thread posts it with runOnUiThread, so the
 * view is changed on the UI thread.
 */
package object.p2pcamcommon.client;

import android.view.View;

class HideViewRunnableTwo implements Runnable {

	final FrameDecodeThreadTwo decodeThread;
	
	HideViewRunnableTwo(FrameDecodeThreadTwo decodeThread) {
		this.decodeThread = decodeThread;
	}
	 
    @Override
    public void run() { 
    	decodeThread.activity.loadingViewTwo.setVisibility(View.GONE);
    }      
}
