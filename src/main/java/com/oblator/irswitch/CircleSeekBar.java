/*
 * onDraw paints a filled disc, then the whole open ring in the ring colour, then the progress arc
 * and a round knob at its end, all centred in the view. Touches go from onTouchEvent to moveTo,
 * which turns the finger's angle into a progress value, redraws and tells seekListener.
 * setProgress changes the same value from code without calling any listener. The tracking flag is
 * set on ACTION_DOWN only when the touch lands near the ring, and it decides whether later moves
 * and the lift count.
 */
package com.oblator.irswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The temperature ring of the air-conditioner pages: a ring open at the bottom, running clockwise
 * from 0 to maxProgress, over a filled disc. Dragging on the ring moves the progress; lifting the
 * finger hands the progress to the click listener.
 */
public class CircleSeekBar extends View {
	/**
	 * Canvas angles run clockwise from the right, so 135 degrees is lower left and the 270-degree
	 * sweep ends at 45 degrees, lower right, leaving the bottom quarter open.
	 */
	private static final float START_ANGLE = 135f;
	private static final float SWEEP_ANGLE = 270f;

	private int barWidth = 15;
	private int maxProgress = 100;
	private int progress = 0;
	private int backGroundColor = 0xffe7e7e7;
	private int ringBackgroundColor = 0xff73bbe8;
	private int progressColor = 0xffffffff;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringRect = new RectF();
	private boolean tracking;
	private IndexSelectListener clickListener;
	private CircleSeekListener seekListener = new EmptyCircleSeekListener(this);

	public CircleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBarWidth(int width) {
		barWidth = width;
		invalidate();
	}

	public void setMaxProgress(int max) {
		maxProgress = max;
		invalidate();
	}

	public void setProgress(int value) {
		// Clamped to 0..maxProgress: with a max of 100, 130 becomes 100 and -5 becomes 0.
		progress = Math.max(0, Math.min(value, maxProgress));
		invalidate();
	}

	public void setBackGroundColor(int color) {
		backGroundColor = color;
		invalidate();
	}

	public void setRingBackgroundColor(int color) {
		ringBackgroundColor = color;
		invalidate();
	}

	public void setProgressColor(int color) {
		progressColor = color;
		invalidate();
	}

	public void setCircleSeekBarClickListener(IndexSelectListener listener) {
		clickListener = listener;
	}

	private float radius() {
		// The ring's centre line sits barWidth inside half the smaller side, so the knob, drawn
		// with radius barWidth, still fits: a 200-pixel view with width 15 gives r = 85, and the
		// knob reaches 100.
		return Math.min(getWidth(), getHeight()) / 2f - barWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = radius();
		if (r <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backGroundColor);
		canvas.drawCircle(cx, cy, r - barWidth / 2f, paint);
		ringRect.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(barWidth);
		paint.setColor(ringBackgroundColor);
		canvas.drawArc(ringRect, START_ANGLE, SWEEP_ANGLE, false, paint);
		// The sweep is proportional, so progress 50 of 100 gives 135 degrees; a max of 0 draws no
		// progress arc instead of dividing by zero.
		float sweep = maxProgress > 0 ? SWEEP_ANGLE * progress / maxProgress : 0;
		paint.setColor(progressColor);
		canvas.drawArc(ringRect, START_ANGLE, sweep, false, paint);
		double end = Math.toRadians(START_ANGLE + sweep);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx + (float) (r * Math.cos(end)), cy + (float) (r * Math.sin(end)),
				barWidth, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch on the ring (not the disc inside it) starts a drag.
			double distance = Math.sqrt(dx * dx + dy * dy);
			tracking = Math.abs(distance - radius()) <= barWidth * 2;
			if (!tracking) {
				return false;
			}
			moveTo(dx, dy);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (tracking) {
				moveTo(dx, dy);
			}
			return tracking;
		case MotionEvent.ACTION_UP:
			if (tracking) {
				moveTo(dx, dy);
				tracking = false;
				if (clickListener != null) {
					clickListener.onIndexSelected(progress);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void moveTo(float dx, float dy) {
		double angle = Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE;
		// The angle is measured from the ring's start and folded into 0..360: a touch straight
		// below the centre gives atan2 90, so 90 - 135 = -45, folded to 315.
		angle = ((angle % 360) + 360) % 360;
		if (angle > SWEEP_ANGLE) {
			// In the open part at the bottom: snap to the nearer end.
			angle = angle > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
		}
		// The value is the rounded share of the sweep: angle 135 with a max of 100 gives 50.
		int value = (int) Math.round(angle / SWEEP_ANGLE * maxProgress);
		if (value != progress) {
			progress = value;
			invalidate();
			seekListener.onSeekChanged(this, progress);
		}
	}
}
