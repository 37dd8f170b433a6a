/*
 * Grid that lets an item be dragged to a new position. On touch-down, dispatchTouchEvent records
 * the pressed position, a bitmap of that cell and the offsets between cell, touch and screen, then
 * schedules longPressRunnable after dragResponseMs. Leaving the cell or lifting the finger cancels
 * it. Once createDragView has added the floating ImageView and AppConfig.finished is true,
 * onTouchEvent moves that image, swaps the hidden cell and reports each step to the
 * OnItemMoveListener as onItemMove(from, to). Lifting the finger shows the cell again and removes
 * the overlay. dragPosition, draggedView, dragBitmap and the scroll bounds are package-visible,
 * shared with the Handler tasks.
 */
package com.oblator.swit.smartqlinker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import java.lang.reflect.Field;

@SuppressLint("NewApi") public class DragGridView extends GridView {
	
	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
	}

	/**
	 * The context must be an Activity because of the cast. The visible frame's top is used first,
	 * and the result is 0 if both it and the fallback fail.
	 */
	private static int getStatusBarHeight(Context context) {
		Rect rect = new Rect();
		Activity activity = (Activity) context;
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		if (statusBarHeight == 0) {
			// fall back to the internal status bar dimension resource
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;

	private ImageView dragImage;
	Bitmap dragBitmap;
	private int statusBarHeight; 

	/**
	 * Delay in milliseconds between touch-down and the long-press task; changed through
	 * setDragResponseMS.
	 */
	private long dragResponseMs = 100L;

	/**
	 * Difference between screen (raw) and grid coordinates at touch-down, used to place the
	 * overlay window.
	 */
	private int rawOffsetX;
	private int rawOffsetY;
	
	/**
	 * Where inside the pressed cell the finger landed, so the overlay keeps the same grip point
	 * while moving.
	 */
	private int touchOffsetX;
	private int touchOffsetY; 
	
	int moveX;
	int moveY;

    int downX;
    int downY; 
	
	int scrollTopBound;
	int scrollBottomBound;
	
	int dragPosition;

	View draggedView = null;

	Handler handler = new Handler();
	private Runnable longPressRunnable = new DragGridHideTask(this);
	Runnable dragScrollRunnable = new DragGridAutoScroller(this);

	private OnItemMoveListener changeListener;

	private void removeDragView() {
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}

	private void updateDragView(int x, int y) {
		// Example: a touch at grid x 120 on a cell whose left edge is 100 gives touchOffsetX 20;
		// with rawX 170, rawOffsetX is 50, so the overlay sits at 120 - 20 + 50 = 150, the cell's
		// screen left edge. The y value also subtracts the status bar height.
		dragParams.x = (x - touchOffsetX) + rawOffsetX;
		dragParams.y = (y - touchOffsetY) + rawOffsetY - statusBarHeight;
		windowManager.updateViewLayout(dragImage, dragParams);
		updateDropTarget(x, y);
		
		// The scroll task is posted on every move so it can check the new position against the
		// scroll bounds.
		handler.post(dragScrollRunnable);

	}
	
	/**
	 * Must be called after a touch-down has set the offsets, or the overlay is placed from stale
	 * values.
	 */
	void createDragView(Bitmap bitmap, int x, int y) {
		dragParams = new WindowManager.LayoutParams();
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.gravity = Gravity.LEFT | Gravity.TOP;
		dragParams.x = (x - touchOffsetX) + rawOffsetX;
		dragParams.y = (y - touchOffsetY) + rawOffsetY - statusBarHeight;

		dragParams.alpha = 0.55f;
		dragParams.width = LayoutParams.WRAP_CONTENT;
		dragParams.height = LayoutParams.WRAP_CONTENT;
		// The overlay neither takes focus nor touches, so every move event still reaches this
		// grid.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(bitmap);
		windowManager.addView(dragImage, dragParams);
	}
	
	private boolean isInsideView(View child, int touchX, int touchY) {
		if (child == null) {
			return false;
		}
		int left = child.getLeft();
		int top = child.getTop();

		// Edges count as inside, and the touch point is compared in the grid's own coordinates
		// with the child's left and top.
		if (touchX < left || touchX > left + child.getWidth() || touchY < top
				|| touchY > top + child.getHeight()) {
			return false;
		} else {
			return true;
		}
	}

	private void finishDrag() {
		// Assumes the current dragPosition is still on screen, since getChildAt only covers
		// visible cells.
		View movedView = getChildAt(dragPosition - getFirstVisiblePosition());
		movedView.setVisibility(View.VISIBLE);
		removeDragView();
	}


	final void updateDropTarget(int x, int y) {
		int newPosition = pointToPosition(x, y);

		// Nothing happens while the finger stays over the same cell or over a gap between cells.
		if (newPosition != dragPosition && newPosition != INVALID_POSITION) {

			View sourceView = getChildAt(newPosition - getFirstVisiblePosition());
			sourceView.setVisibility(View.INVISIBLE);

			// The cell under the finger is hidden and the previous one shown again, so the hidden
			// slot follows the drag.
			getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
			
			if (changeListener != null) 
			{
				changeListener.onItemMove(dragPosition, newPosition);
			}

			// Updated after the listener call, so the listener receives the old and new positions
			// in that order.
			dragPosition = newPosition;

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Posted before the position check; an invalid position removes it again at once.
			handler.postDelayed(longPressRunnable, dragResponseMs);

			downX = (int) event.getX();
			downY = (int) event.getY();
			
				dragPosition = pointToPosition(downX, downY);

			// A touch-down on empty grid space starts no drag and is passed straight on.
			if (dragPosition == INVALID_POSITION) {
				handler.removeCallbacks(longPressRunnable);
				return super.dispatchTouchEvent(event);
			}

			draggedView = getChildAt(dragPosition - getFirstVisiblePosition());

			touchOffsetY = downY - draggedView.getTop();
			touchOffsetX = downX - draggedView.getLeft();
			rawOffsetY = (int) (event.getRawY() - downY);
			rawOffsetX = (int) (event.getRawX() - downX);

			// Example: a grid 800 pixels tall gives bounds of 200 and 600.
			scrollTopBound = getHeight() / 4;
			scrollBottomBound = getHeight() * 3 / 4;
			draggedView.setDrawingCacheEnabled(true);
			// The snapshot is taken on every touch-down that hits an item, before it is known
			// whether a drag will start.
			dragBitmap = Bitmap.createBitmap(draggedView.getDrawingCache());	
			draggedView.destroyDrawingCache();

			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger cancels a pending long press and any queued scroll step.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(dragScrollRunnable);
			break;

		case MotionEvent.ACTION_MOVE:

			// These locals shadow the moveX and moveY fields, which only onTouchEvent writes.
			int moveX = (int) event.getX();

			int moveY = (int) event.getY();
			
			// Moving off the pressed cell before the delay ends cancels the drag start.
			if (!isInsideView(draggedView, moveX, moveY)) {
				handler.removeCallbacks(longPressRunnable);
			}
			
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Drag handling only applies once the overlay exists and AppConfig.finished is set;
		// otherwise the grid scrolls and clicks normally.
		if (AppConfig.finished && dragImage != null) {
			
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) event.getX();
				moveY = (int) event.getY();
				updateDragView(moveX, moveY);
				break;
			case MotionEvent.ACTION_UP:
				finishDrag();
				break;
			}
			
			// Consuming every event during a drag keeps the grid from also scrolling or firing
			// item clicks.
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Takes effect from the next touch-down.
	 */
	public void setDragResponseMS(long dragResponseMs) {
		this.dragResponseMs = dragResponseMs;
	}

	public void setOnChangeListener(OnItemMoveListener listener) {
		changeListener = listener;
	}


	
	
}
