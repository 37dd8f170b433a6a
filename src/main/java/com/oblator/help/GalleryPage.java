/*
 * Wraps one gallery page as a LinearLayout container that is added to the parent frame at
 * construction and moved by horizontal scrolling. scrollOffset places the container at the
 * gallery's offset for this page's index relative to the shown index, plus an extra pixel shift.
 * FlingAnimation calls it on each frame.
 */
package com.oblator.help;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class GalleryPage
{

	final FlingGallery gallery;

	FrameLayout frame;

	LinearLayout container;

	View view;

	Handler scrollHandler;

	private FrameLayout parent;

	private int index;

	public GalleryPage(FlingGallery gallery, int i, FrameLayout parentFrame)
	{
		super();
		this.gallery = gallery;
		frame = null;
		container = null;
		view = null;
		scrollHandler = new ViewUpdateHandler(this);
		index = i;
		parent = parentFrame;
		frame = new FrameLayout(gallery.context);
		// -1 is MATCH_PARENT, so frame and container fill their parent.
		frame.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
		container = new LinearLayout(gallery.context);
		container.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
		parent.addView(container);
	}

	public int getScrollPosition()
	{
		return container.getScrollX();
	}

	public void animateScroll(int i)
	{
		gallery.owner.onPanelStateChanged(0);
		ViewLoaderThread viewloaderthread = new ViewLoaderThread(this, i);
		viewloaderthread.start();
	}

	public void scrollOffset(int i, int j, int k)
	{
		// For example, a view offset of 480 with i = -100 scrolls the container to x = 380.
		int l = gallery.getViewOffset(index, k) + i;
		container.scrollTo(l, j);
	}

	public void focusPage()
	{
		container.requestFocus();
	}
}
