/*
 * Drives a horizontal shimmer on a view's Paint: a three-stop linear gradient (primary,
 * reflection, primary) one view-width wide is built once the view has a size and shifted by a
 * translation matrix on each draw. The view must call onSizeChanged when resized and drawShimmer
 * before drawing. The color setters rebuild the gradient only after the first sizing, because the
 * width is needed. Position comes from gradientX, whose setter also invalidates the view, and
 * shimmering decides whether the shader is attached at all.
 */
package com.oblator.shimmer;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.oblator.swit.smartqlinker.R;

public class ShimmerEffect {
	private LinearGradient gradient;
	private Matrix matrix;

	// Hold view references
	private View view;
	private Paint paint;

	// Animator vars
	private boolean shimmering, sized;
	/**
	 * Horizontal offset; drawShimmer translates the gradient by twice this value.
	 */
	private float gradientX;

	// View specific colors
	private int primaryColor, reflectionColor;

	private ShimmerSetupListener setupCallback;

	public ShimmerEffect(View view, Paint paint, AttributeSet attrs) {
		this.view = view;
		this.paint = paint;
		initAttributes(attrs);
	}

	/**
	 * The reflection color comes from the first attribute of the ShimmerView styleable and stays
	 * white when it is absent or unreadable; the TypedArray is recycled in every case.
	 */
	private void initAttributes(AttributeSet attrs) {
		// Default value
		reflectionColor = Color.WHITE;

		if (attrs != null) {
			TypedArray a = view.getContext().obtainStyledAttributes(attrs,
					R.styleable.ShimmerView, 0, 0);
			if (a != null) {
				try {
					reflectionColor = a.getColor(0, Color.WHITE);
				} catch (Exception e) {
					Log.e("ShimmerTextView", "Error while creating the view:",
							e);
				} finally {
					a.recycle();
				}
			}
		}
		matrix = new Matrix();
	}

	/**
	 * The gradient spans x from -width to 0, so untranslated it lies just left of the view and
	 * CLAMP fills the view with the primary color. Width 200 puts the stops at -200, -100 and 0.
	 */
	private void updateShader() {
		gradient = new LinearGradient(-view.getWidth(), 0, 0, 0, new int[] {
				primaryColor, reflectionColor, primaryColor }, new float[] {
				0F, .5F, 1F }, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
	}

	public float getGradientX() {
		return gradientX;
	}

	public void setGradientX(float gradientX) {
		this.gradientX = gradientX;
		view.invalidate();
	}

	public void setPrimaryColor(int primaryColor) {
		this.primaryColor = primaryColor;
		if (sized) {
			updateShader();
		}
	}

	public void setAnimationSetupCallback(ShimmerSetupListener callback) {
		this.setupCallback = callback;
	}

	public void setShimmering(boolean shimmering) {
		this.shimmering = shimmering;
	}

	public int getPrimaryColor() {
		return primaryColor;
	}

	public void setReflectionColor(int reflectionColor) {
		this.reflectionColor = reflectionColor;
		if (sized) {
			updateShader();
		}
	}

	public int getReflectionColor() {
		return reflectionColor;
	}

	/**
	 * Rebuilt on every resize for the new width; the setup callback fires only on the first one.
	 */
	protected void onSizeChanged() {
		updateShader();

		if (!sized) {
			sized = true;
			if (this.setupCallback != null) {
				this.setupCallback.onAnimationSetup(this.view);
			}
		}
	}

	/**
	 * Expects onSizeChanged to have run first, because gradient is only created there. A shader
	 * cleared while not shimmering is put back here.
	 */
	public void drawShimmer() {
		if (shimmering) {
			if (paint.getShader() == null) {
				paint.setShader(gradient);
			}
			// Width 200 and gradientX 50 give a shift of 100, moving the span to -100..100 with
			// the reflection peak at x 0; gradientX 100 puts the peak at x 100.
			matrix.setTranslate(2 * gradientX, 0);
			gradient.setLocalMatrix(matrix);
		} else {
			// Without a shader the text draws in the paint's plain color.
			paint.setShader(null);
		}
	}
}
