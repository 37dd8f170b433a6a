package com.oblator.help;

import android.os.Message;

/**
 * Loads the view of a gallery page off the UI thread and posts the
 * resulting changes to the page's handler.
 */
class ViewLoaderThread extends Thread {
	
	final GalleryPage holder;
	final int index;
	
	ViewLoaderThread(GalleryPage holder, int index){
		this.holder = holder;
		this.index = index;
	}
	
	@Override
	public void run() {
		if (holder.view != null) {
			//remove the old view
			Message msg = new Message();
	        msg.what = 0;
	        msg.obj = holder.view;
			holder.scrollHandler.sendMessage(msg);
		}
		
		if (holder.gallery.adapter != null)
		if (index >= holder.gallery.getFirstPosition() && index <= holder.gallery.getLastPosition()) {
			// Only positions between the gallery's first and last get adapter content; any other
			// index shows holder.frame. The old view is not offered for reuse, as it may still be attached.
			holder.view = holder.gallery.adapter.getView(index, null, holder.container);
		} else {
			holder.view = holder.frame;
		}
		//add
		if (holder.view != null) {
			Message msg = new Message();
	        msg.what = 1;
			holder.scrollHandler.sendMessage(msg);
		}
		
		// Code 2 is sent on every run, even when no view was added.
		Message msg = new Message();
        msg.what = 2;
		holder.scrollHandler.sendMessage(msg);
	}
}
