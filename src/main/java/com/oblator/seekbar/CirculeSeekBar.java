/*
 * Keeps progress between 0 and progressMax and draws it as an arc inside the largest square
 * centred in the view. The constructor makes both paints strokes and applies width 20 and the
 * default colours through the public setters, so later setter calls just replace those values.
 * onTouchEvent maps each down or move to a progress through setProgress, which clamps it, and then
 * calls the listener.
 */
package com.oblator.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular progress ring of the operation delay page. The ring is drawn in the background colour,
 * the part from angle 0 clockwise to progress/max of a full turn in the front colour. Touching or
 * dragging on the ring sets the progress from the angle and calls the listener's reset().
 */
public class CirculeSeekBar extends View {
	private int progressMax = 100;
	private int progress = 0;
	private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private Resettable listener;

	public CirculeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		backPaint.setStyle(Paint.Style.STROKE);
		frontPaint.setStyle(Paint.Style.STROKE);
		setProgressWidth(20);
		setProgressBackgroundColor(0xffdddddd);
		setProgressFrontColor(0xffff0000);
	}

	public void setProgressMax(int max) {
		// A max of 0 or below becomes 1, so onDraw never divides by zero.
		progressMax = max > 0 ? max : 1;
		invalidate();
	}

	public void setProgressWidth(int width) {
		backPaint.setStrokeWidth(width);
		frontPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setProgressBackgroundColor(int color) {
		backPaint.setColor(color);
		invalidate();
	}

	public void setProgressFrontColor(int color) {
		frontPaint.setColor(color);
		invalidate();
	}

	public void setProgress(int value) {
		progress = Math.max(0, Math.min(value, progressMax));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setListener(Resettable listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = backPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		// The oval is inset by half the stroke width so the stroke stays inside the view: a
		// 200×300 view with width 20 gives the oval 10,60 to 190,240.
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawArc(oval, 0, 360, false, backPaint);
		canvas.drawArc(oval, 0, 360f * progress / progressMax, false, frontPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
					event.getX() - getWidth() / 2f));
			// atan2 returns -180..180 with y pointing down, so a touch straight above the centre
			// gives -90, shifted to 270, which with a max of 100 rounds to progress 75.
			if (angle < 0) {
				angle += 360;
			}
			setProgress((int) Math.round(angle * progressMax / 360));
			if (listener != null) {
				listener.reset();
			}
			return true;
		}
		return action == MotionEvent.ACTION_UP;
	}
}
