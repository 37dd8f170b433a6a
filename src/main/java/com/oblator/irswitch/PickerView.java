/*
 * Draws a vertical wheel of strings: the centre item is drawn at full size and alpha, and the
 * other items shrink and fade with distance. A drag changes offset and rotates the list each time
 * it passes half a row, so selectedIndex stays on the centre slot while the items move through it.
 * On release, a timer task fires every 10 ms and hands each step to PickerScrollHandler, which
 * eases offset back to zero and then calls notifySelect. onMeasure must run before anything is
 * drawn, because it sets the view size, the text sizes and the ready flag.
 */
package com.oblator.irswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View {
	private int viewHeight;
	private int viewWidth;
	private OnSelectListener listener;
	private Paint paint;

	private List items;
	private int selectedIndex = 0;

	/**
	 * Default only; onMeasure sets it to a sixth of the view height.
	 */
	private float maxTextSize = 40;

	/**
	 * Default only; onMeasure sets it to half of maxTextSize, and the row spacing is 2.8 times
	 * this value.
	 */
	private float minTextSize = 20;

	/**
	 * Alpha runs from maxAlpha at the centre down to minAlpha far away.
	 */
	private float maxAlpha = 255;

	private float minAlpha = 120;

	/**
	 * Has no alpha byte, but each draw call sets alpha with setAlpha, so only the RGB part of this
	 * value shows.
	 */
	private int textColor = 0x333333;


	/**
	 * Runs settling tasks; it is cancelled on detach and made again on attach.
	 */
	private Timer timer;
	/**
	 * Y of the previous touch event; handleMove adds the change since then to offset.
	 */
	private float lastY;
	/**
	 * Vertical drag offset of the whole wheel in pixels; PickerScrollHandler eases it back to 0.
	 */
	float offset = 0;
	/**
	 * Current settling task, or null when none is running.
	 */
	PickerScrollTask scrollTask;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * Set by onMeasure; until then onDraw draws nothing, since the sizes are unknown.
	 */
	private boolean ready = false;

	/**
	 * Receives the settling ticks that PickerScrollTask posts.
	 */
	Handler handler = new PickerScrollHandler(this);

	/**
	 * Returns 1 minus (offset / baseValue) squared, with a floor of 0: a height of 400 gives
	 * baseValue 100, so offset 50 gives 0.75 and offset 100 or more gives 0.
	 */
	private float computeScale(float baseValue, float offset) {
		float a = (float) (1 - Math.pow(offset / baseValue, 2));

		a = (a < 0 ? 0 : a);

		return a;
	}

	/**
	 * Reports the centre item's text; selectedIndex must be a valid index into items.
	 */
	final void notifySelect() {
		if (listener != null) {
			listener.onSelect((String) items.get(selectedIndex));
		}

	}

	/**
	 * Draws the centre item shifted by offset, then every item above and below it; the loops reach
	 * the ends of the list, so all items are drawn.
	 */
	private void drawItems(Canvas canvas) {
		// With height 400, text sizes run from about 33 to 67, so a scale of 0.75 gives a size of
		// about 58.
		float scale = computeScale(this.viewHeight / 4.0f, offset);
		float size = (maxTextSize - minTextSize) * scale + minTextSize;
		paint.setTextSize(size);
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
		// x is the horizontal centre, because the paint centre-aligns text.
		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + offset);

		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// Top is negative and bottom positive, so subtracting their average centres the glyphs
		// vertically on y.
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText((String) items.get(selectedIndex), x, baseline, paint);

		for (int i = 1; (selectedIndex - i) >= 0; i++) {
			drawItem(canvas, i, -1);
		}
		for (int i = 1; (selectedIndex + i) < items.size(); i++) {
			drawItem(canvas, i, 1);
		}
	}

	/**
	 * Draws the item index rows from the centre, above it when flag is -1 and below it when flag
	 * is 1.
	 */
	private void drawItem(Canvas canvas, int index, int flag) {
		// Rows are 2.8 times minTextSize apart; with minTextSize 30, index 1 and offset 10, an
		// item below is 94 pixels away and an item above is 74.
		float distance = 2.8f * minTextSize * index + flag * offset;
		float baseValue = viewHeight / 4.0f;

		float scale = computeScale(baseValue, distance);

		float size = (maxTextSize - minTextSize) * scale + minTextSize;
		paint.setTextSize(size);
		paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
		float x = (float) (viewWidth / 2.0);

		// flag turns the distance into a position above or below the centre.
		float y = (float) (distance * flag + viewHeight / 2.0);

		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

		canvas.drawText((String) items.get(selectedIndex + flag * index), x,
				baseline, paint);
	}

	/**
	 * Stops any settling scroll, so the drag continues from the current offset.
	 */
	private void handleDown(MotionEvent event) {
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}

		this.lastY = event.getY();
	}

	/**
	 * Moves the first item to the end, so the item below the centre becomes the centre item.
	 */
	private void shiftUp() {
		String first = (String) items.get(0);
		items.remove(0);
		items.add(first);
	}

	/**
	 * Handles at most one row shift per move event.
	 */
	private void handleMove(MotionEvent event) {
		offset += (event.getY() - lastY);
		// Past half a row, the wheel rotates and offset loses or gains a full row: with
		// minTextSize 30 a row is 84, so offset 45 becomes -39.
		if (offset > minTextSize * 2.8f / 2) {
			shiftDown();
			offset -= 2.8f * minTextSize;
		} else if (offset < -2.8f * minTextSize / 2) {
			shiftUp();
			offset += 2.8f * minTextSize;
		}
		lastY = event.getY();
		invalidate();
	}

	/**
	 * Moves the last item to the front, so the item above the centre becomes the centre item.
	 */
	private void shiftDown() {
		String last = (String) items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, last);
	}

	/**
	 * Starts a new settling task at once, repeating every 10 ms, after cancelling any earlier one.
	 */
	private void handleUp(MotionEvent event) {
		// A release with no offset left starts no settling, so no selection is reported for it.
		if (Math.abs(offset) < 0.0001) {
			offset = 0;
			return;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		scrollTask = new PickerScrollTask(PickerView.this, handler);
		timer.schedule(scrollTask, 0, 10);
	}

	/**
	 * Called from the constructor; it makes the timer, an empty list and an anti-aliased,
	 * centre-aligned fill paint.
	 */
	private void initPaint() {
		timer = new Timer();
		items = new ArrayList();

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot schedule again, so a new one is made after a detach has set the
		// field to null.
		if (timer == null) {
			timer = new Timer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling the timer also drops any scheduled scroll task.
		timer.cancel();
		timer = null;
		super.onDetachedFromWindow();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (ready) {
			drawItems(canvas);
		}
	}

	/**
	 * Text sizes follow the measured height: height 300 gives a maximum of 50 and a minimum of 25,
	 * so rows are 70 pixels apart.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewHeight = getMeasuredHeight();
		this.viewWidth = getMeasuredWidth();
		// 文字大小设置为自身高度的1/6
		maxTextSize = (float) viewHeight / 6.0f;
		minTextSize = maxTextSize / 2f;
		ready = true;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions are
		// ignored.
		switch (event.getActionMasked()) {
		case 0:
			handleDown(event);
			break;
		case 1:
			handleUp(event);
			break;
		case 2:
			handleMove(event);
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * Keeps the given list itself and centres on its middle item, so 5 items select index 2;
	 * scrolling then rotates this same list.
	 */
	public void setData(List datas) {
		this.items = datas;

		selectedIndex = (datas.size() / 2);
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the centre index without redrawing; the value must be a valid index for drawing and
	 * notifySelect.
	 */
	public void setSelected(int selected) {
		this.selectedIndex = selected;
	}
}
