package com.oblator.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Pages through the adapter's views with three recycled pages (previous, current, next) laid on
 * top of each other and shifted by scrolling. A drag moves the pages with the finger, a fling or
 * a drag past half a page moves to the neighbour, and a double tap or long press opens the
 * owner's zoom view.
 */
public class FlingGallery extends FrameLayout {

	final Context context;
	final ImageSwitcher owner;
	final PlayListener playListener;
	Adapter adapter;
	final GalleryPage[] pages = new GalleryPage[3];
	int currentPage = 0;
	int currentPosition = 0;
	int pageWidth = 0;
	int animationDuration = 250;
	Interpolator interpolator = new DecelerateInterpolator();
	// 0 while a touch is being handled; 1 once it moved the gallery.
	int flingState = 0;
	long scrollStartTime;
	int scrollStartOffset;
	// FlingGestureListener sets touching/scrolling; FlingAnimation reads isTouched/isDragging.
	boolean touching;
	boolean scrolling;
	boolean isTouched;
	boolean isDragging;
	private boolean canTouch = true;
	private final FlingAnimation animation;
	private final GestureDetector gestureDetector;

	/**
	 * Forwards the pages' load state to the owner and opens its zoom view.
	 */
	final class PlayListener {
		void setState(int state) {
			owner.onPanelStateChanged(state);
		}

		void reset() {
			owner.switchToZoom();
		}
	}

	public FlingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.owner = (ImageSwitcher) context;
		this.playListener = new PlayListener();
		for (int i = 0; i < 3; i++) {
			pages[i] = new GalleryPage(this, i, this);
		}
		animation = new FlingAnimation(this);
		gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
	}

	int getPrevViewNumber(int page) {
		return (page + 2) % 3;
	}

	int getNextViewNumber(int page) {
		return (page + 1) % 3;
	}

	/** Scroll offset of a page when relativePage is the one shown: previous left, next right. */
	int getViewOffset(int page, int relativePage) {
		if (page == getPrevViewNumber(relativePage)) {
			return pageWidth;
		}
		if (page == getNextViewNumber(relativePage)) {
			return -pageWidth;
		}
		return 0;
	}

	int getFirstPosition() {
		return 0;
	}

	int getLastPosition() {
		return adapter == null ? 0 : adapter.getCount() - 1;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setAdapter(Adapter adapter, int position) {
		this.adapter = adapter;
		currentPosition = position;
		pages[currentPage].animateScroll(position);
		pages[getNextViewNumber(currentPage)].animateScroll(position + 1);
		pages[getPrevViewNumber(currentPage)].animateScroll(position - 1);
		placePages();
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	public void showNext() {
		flingState = 1;
		if (currentPosition < getLastPosition()) {
			currentPosition++;
			currentPage = getNextViewNumber(currentPage);
			pages[getNextViewNumber(currentPage)].animateScroll(currentPosition + 1);
		}
		snap();
	}

	public void showPrevious() {
		flingState = 1;
		if (currentPosition > getFirstPosition()) {
			currentPosition--;
			currentPage = getPrevViewNumber(currentPage);
			pages[getPrevViewNumber(currentPage)].animateScroll(currentPosition - 1);
		}
		snap();
	}

	void handleLongPress() {
		playListener.reset();
	}

	private void placePages() {
		for (int i = 0; i < 3; i++) {
			pages[i].scrollOffset(0, 0, currentPage);
		}
	}

	private void snap() {
		pages[currentPage].focusPage();
		animation.startSnap(currentPage);
		startAnimation(animation);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			pageWidth = right - left;
			placePages();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canTouch) {
			return true;
		}
		boolean consumed = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			boolean dragged = scrolling && flingState == 0;
			touching = false;
			scrolling = false;
			isTouched = false;
			isDragging = false;
			if (dragged) {
				// A drag past half a page moves on; a shorter one springs back.
				int offset = pages[currentPage].getScrollPosition();
				if (offset > pageWidth / 2) {
					showNext();
				} else if (offset < -pageWidth / 2) {
					showPrevious();
				} else {
					snap();
				}
			}
			return true;
		}
		isTouched = touching;
		isDragging = scrolling;
		return consumed;
	}
}
