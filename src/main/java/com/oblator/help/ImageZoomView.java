package com.oblator.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * A view that displays a bitmap zoomed and panned as set by a ZoomState.
 * Unlike a ImageView, this view draws only the part of the bitmap that is
 * currently visible by the zoom.
 */
public class ImageZoomView extends View implements Observer {
	private Bitmap image;
	private ZoomState zoomState;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	/**
	 * Image aspect ratio divided by view aspect ratio. Example: a 2:1 image in a square view gives
	 * 2.
	 */
	private float aspectQuotient;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Before layout the view size is 0, so the float division yields Infinity or NaN rather than
	 * throwing. onLayout recomputes the value once the size is known.
	 */
	private void updateAspectRatio() {
		if (image != null) {
			float imageAspectRatio = (float) image.getWidth() / image.getHeight();
			float viewAspectRatio = (float) getWidth() / getHeight();
			aspectQuotient = imageAspectRatio / viewAspectRatio;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null && zoomState != null) {
			int vWidth = getWidth();
			int vHeight = getHeight();
			int bWidth = image.getWidth();
			int bHeight = image.getHeight();

			float panX = zoomState.getPanX();
			float panY = zoomState.getPanY();
			// Per-axis factors turn bitmap pixels into view pixels.
			float zoomX = zoomState.clampZoomIn(aspectQuotient) * vWidth / bWidth;
			float zoomY = zoomState.clampZoomOut(aspectQuotient) * vHeight / bHeight;
			// Paint the bitmap with the chosen zoom and pan level to the canvas
			// Determine the part of the image that fits into the canvas
			src.left = (int) (bWidth * panX - vWidth / (zoomX * 2));
			src.top = (int) (bHeight * panY - vHeight / (zoomY * 2));
			src.right = (int) (src.left + vWidth / zoomX);
			src.bottom = (int) (src.top + vHeight / zoomY);
			// Determine the pixels of the canvas to paint
			dst.left = 0;
			dst.top = 0;
			dst.right = vWidth;
			dst.bottom = vHeight;
			// Adjust source rectangle so that it fits within the source image.
			if (src.left < 0) {
				dst.left += -src.left * zoomX;
				src.left = 0;
			}
			if (src.right > bWidth) {
				dst.right -= (src.right - bWidth) * zoomX;
				src.right = bWidth;
			}
			if (src.top < 0) {
				dst.top += -src.top * zoomY;
				src.top = 0;
			}
			if (src.bottom > bHeight) {
				dst.bottom -= (src.bottom - bHeight) * zoomY;
				src.bottom = bHeight;
			}
			canvas.drawBitmap(image, src, dst, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateAspectRatio();
	}

	/**
	 * Sets the image bitmap to be zoomable.
	 * 
	 * @param bitmap
	 *            the bitmap to be zoomed.
	 */
	public void setImage(Bitmap bitmap) {
		image = bitmap;
		updateAspectRatio();
		invalidate();
	}

	/**
	 * Sets the ZoomState used to determine the zoom and pan level of the
	 * displayed bitmap.
	 * 
	 * @param state
	 *            the zoom state to be set.
	 * 
	 */
	public void setZoomState(ZoomState state) {
		// Unregisters from the old state so it stops invalidating this view. The new state must
		// not be null.
		if (zoomState != null) {
			zoomState.deleteObserver(this);
		}
		zoomState = state;
		zoomState.addObserver(this);
		invalidate();
	}

	@Override
	public void update(Observable o, Object arg) {
		invalidate();
	}
}
