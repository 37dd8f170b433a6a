/*
 * Updates the picture list on the UI thread when messages arrive.
 */
package object.p2pcamcommon.client;

import android.os.Handler;
import android.os.Message;

class LocalPictureHandler extends Handler {

	private final LocalPictureListActivity activity;
	
	LocalPictureHandler(LocalPictureListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.pictureAdapter.setLoaded(true);
			break;
		}
		// Every message code, not just 2, ends in a list refresh. Code 2 additionally marks the
		// adapter as loaded first.
		activity.pictureAdapter.notifyDataSetChanged();
	}

}
