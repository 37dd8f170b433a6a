package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Vertical wheel picker of the timer editor (hour and minute). It draws the visible items of its
 * adapter around the current one, scrolls by touch and fling through WheelGestureListener and
 * WheelScrollHandler.
 * <p>
 * scrollOffset is the pixel shift of the drawn items from their rest place; a positive offset
 * moves the items down, towards lower indexes. Handler message 0 runs a fling and is followed by
 * finishScrolling, which snaps to the nearest item with message 1; stopScrolling ends the scroll.
 */
public class WheelView extends View {
	private static final int SCROLL_DURATION = 400;
	private static final int MESSAGE_JUSTIFY = 1;

	WheelAdapter adapter = null;
	int currentItem = 0;
	private int visibleItems = 5;
	private String label;
	boolean cyclic = false;
	boolean isScrolling = false;
	int scrollOffset = 0;
	int lastScrollOffset = 0;
	Scroller scroller;
	Handler animationHandler = new WheelScrollHandler(this);
	private GestureDetector gestureDetector;
	private Paint itemPaint;
	private Paint currentPaint;
	private Paint linePaint;
	private int defaultItemHeight;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		float textSize = 20 * context.getResources().getDisplayMetrics().scaledDensity;
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
		linePaint = new Paint();
		linePaint.setColor(Color.DKGRAY);
		linePaint.setStrokeWidth(2);
		defaultItemHeight = (int) (textSize * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index outside the adapter wraps round on a cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		if (index != currentItem) {
			currentItem = index;
			scrollOffset = 0;
			invalidate();
		}
	}

	/**
	 * Once laid out the items share the view's height; before that a height from the text size.
	 */
	public int getItemHeight() {
		if (getHeight() > 0 && visibleItems > 0) {
			return getHeight() / visibleItems;
		}
		return defaultItemHeight;
	}

	void cancelMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	void setNextMessage(int what) {
		cancelMessages();
		animationHandler.sendEmptyMessage(what);
	}

	void startScrolling() {
		isScrolling = true;
	}

	/**
	 * Moves the items by delta pixels; each whole item height passed changes the current item.
	 */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int height = getItemHeight();
		int count = adapter.getItemsCount();
		scrollOffset += delta;
		int steps = scrollOffset / height;
		int pos = currentItem - steps;
		if (cyclic) {
			while (pos < 0) {
				pos += count;
			}
			pos %= count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollOffset = offset - steps * height;
		if (getHeight() > 0 && scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Snaps the wheel to the nearest item after a drag or fling.
	 */
	void finishScrolling() {
		if (adapter == null) {
			return;
		}
		lastScrollOffset = 0;
		int offset = scrollOffset;
		int height = getItemHeight();
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		if ((cyclic || canMove) && Math.abs(offset) > height / 2) {
			if (offset < 0) {
				offset += height + 1;
			} else {
				offset -= height + 1;
			}
		}
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, SCROLL_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			stopScrolling();
		}
	}

	void stopScrolling() {
		isScrolling = false;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (currentPaint.measureText("00") * 2);
		if (label != null) {
			width += (int) itemPaint.measureText(label);
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(defaultItemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int height = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			float y = centerY + i * height + scrollOffset;
			canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
		canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, linePaint);
		canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, linePaint);
		if (label != null) {
			String current = adapter.getItem(currentItem);
			float x = centerX + (current == null ? 0 : currentPaint.measureText(current) / 2) + 4;
			itemPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, x, centerY - (itemPaint.descent() + itemPaint.ascent()) / 2, itemPaint);
			itemPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
