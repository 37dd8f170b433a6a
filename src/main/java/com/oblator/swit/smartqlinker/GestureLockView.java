/*
 * Turns touches on a 3x3 grid of points into a digit string and broadcasts it on release. Each
 * down or move event feeds the finger position to addPointAt, which appends the index of any point
 * the finger is near, and then invalidate makes onDraw redraw from the same pattern and finger
 * fields. A down event clears the previous pattern, so a new gesture never continues an old one.
 * On release the finger is marked absent, and a non-empty pattern is sent only to this app's own
 * package.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The gesture input of lock_screen_layout: nine points in a 3x3 grid. The pattern is drawn as the
 * finger moves; on release the indexes of the points passed (0..8, row by row) go as a String in
 * extra "pwd" of the broadcast com.sz.anody.smarthome.gespwd, which GesturePwdReceiver
 * checks.
 */
public class GestureLockView extends View {

	/**
	 * Must match the action GesturePwdReceiver is registered for, or released patterns reach no
	 * one.
	 */
	public static final String ACTION_GESPWD = "com.sz.anody.smarthome.gespwd";

	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds one digit per point in touch order; addPointAt's indexOf check keeps each digit at
	 * most once, so the pattern is at most 9 characters.
	 */
	private final StringBuilder pattern = new StringBuilder();
	/**
	 * Only fingerX is tested against -1 as "no finger down": up sets it, and onDraw then skips the
	 * trailing line.
	 */
	private float fingerX = -1;
	private float fingerY = -1;

	public GestureLockView(Context context) {
		this(context, null);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pointPaint.setColor(0xFF999999);
		pointPaint.setStyle(Paint.Style.STROKE);
		pointPaint.setStrokeWidth(4);
		selectedPaint.setColor(0xFF1393FF);
		linePaint.setColor(0xFF1393FF);
		linePaint.setStrokeWidth(8);
	}

	/**
	 * The grid is a square of the shorter side, centred; e.g. a 300x600 view gives cell 100.
	 */
	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	/**
	 * With 300x600, index 4 (middle) gives (300-300)/2 + 1.5*100 = 150, and centerY below gives
	 * (600-300)/2 + 150 = 300.
	 */
	private float centerX(int index) {
		return (getWidth() - 3 * cell()) / 2 + (index % 3 + 0.5f) * cell();
	}

	private float centerY(int index) {
		return (getHeight() - 3 * cell()) / 2 + (index / 3 + 0.5f) * cell();
	}

	private void addPointAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i), dy = y - centerY(i);
			// The hit test compares squared distances, so a point counts when the finger is within
			// cell/3 of its centre (about 33 px for cell 100), while onDraw draws it with radius
			// cell/6.
			if (dx * dx + dy * dy < cell() * cell() / 9
					&& pattern.indexOf(String.valueOf(i)) < 0) {
				pattern.append(i);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down resets the pattern, then runs the move code so the first touched point is added
			// at once.
			pattern.setLength(0);
			// fall through
		case MotionEvent.ACTION_MOVE:
			fingerX = event.getX();
			fingerY = event.getY();
			addPointAt(fingerX, fingerY);
			break;
		case MotionEvent.ACTION_UP:
			fingerX = -1;
			if (pattern.length() > 0) {
				Intent intent = new Intent(ACTION_GESPWD);
				// Limiting the broadcast to this package keeps the pattern from going to other
				// apps.
				intent.setPackage(getContext().getPackageName());
				intent.putExtra("pwd", pattern.toString());
				getContext().sendBroadcast(intent);
			}
			break;
		default:
			break;
		}
		invalidate();
		// Returning true keeps the view receiving the move and up events of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = cell() / 6;
		for (int i = 0; i < 9; i++) {
			canvas.drawCircle(centerX(i), centerY(i), radius, pointPaint);
		}
		for (int k = 0; k < pattern.length(); k++) {
			int i = pattern.charAt(k) - '0';
			canvas.drawCircle(centerX(i), centerY(i), radius / 2, selectedPaint);
			if (k > 0) {
				int j = pattern.charAt(k - 1) - '0';
				canvas.drawLine(centerX(j), centerY(j), centerX(i), centerY(i), linePaint);
			}
		}
		// The rubber-band line from the last point to the finger is drawn only while a finger is
		// down and at least one point has been hit.
		if (fingerX >= 0 && pattern.length() > 0) {
			int last = pattern.charAt(pattern.length() - 1) - '0';
			canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
		}
	}
}
