/*
 * Runs on its handler's looper and applies page changes by message code: 0 removes the View in
 * msg.obj from holder.container, 1 adds holder.view to fill the container, and 2 sets the play
 * listener's state to 8.
 */
package com.oblator.help;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Applies view changes posted by {@link ViewLoaderThread} on the UI thread.
 */
class ViewUpdateHandler extends Handler {
	
	final GalleryPage holder;
	
	ViewUpdateHandler(GalleryPage holder){
		this.holder = holder;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what) {
		case 0:
			View view = (View)msg.obj;
			holder.container.removeView(view);
			break;
		case 1:
			// This adds holder.view as it stands when the message is handled, not as it was when
			// the message was sent.
			holder.container.addView(holder.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			break;
		case 2:
			holder.gallery.playListener.setState(8);
			break;
				
		default:
			break;
		}
	}
}
