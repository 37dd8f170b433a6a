/*
 * Button that hands its own text Paint to a ShimmerEffect, which lays a moving gradient over the
 * text. The button passes size changes and each draw to the effect, and it keeps the effect's
 * primary color equal to its current text color; the gradient position, the colors and the on/off
 * state are set through the forwarding methods.
 */
package com.oblator.shimmer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class ShimmerButton extends Button {
	private ShimmerEffect shimmerEffect;

	public ShimmerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The effect shares the button's own text Paint, so any shader it sets applies directly to
		// the drawn text.
		shimmerEffect = new ShimmerEffect(this, getPaint(), attrs);
		shimmerEffect.setPrimaryColor(getCurrentTextColor());
	}

	public ShimmerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		shimmerEffect = new ShimmerEffect(this, getPaint(), attrs);
		shimmerEffect.setPrimaryColor(getCurrentTextColor());
	}

	public float getGradientX() {
		return shimmerEffect.getGradientX();
	}

	public int getPrimaryColor() {
		return shimmerEffect.getPrimaryColor();
	}

	public int getReflectionColor() {
		return shimmerEffect.getReflectionColor();
	}

	/**
	 * drawShimmer runs before super.onDraw so the shader and its offset are already on the paint
	 * when the text is drawn. The null check covers calls made while shimmerEffect is not yet
	 * assigned.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (shimmerEffect != null) {
			shimmerEffect.drawShimmer();
		}
		super.onDraw(canvas);
	}

	/**
	 * Lets the effect rebuild its gradient for the new width; the first call also marks the effect
	 * as sized.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (shimmerEffect != null) {
			shimmerEffect.onSizeChanged();
		}
	}

	public void setAnimationSetupCallback(ShimmerSetupListener callback) {
		shimmerEffect.setAnimationSetupCallback(callback);
	}

	public void setGradientX(float gradientX) {
		shimmerEffect.setGradientX(gradientX);
	}

	public void setPrimaryColor(int primaryColor) {
		shimmerEffect.setPrimaryColor(primaryColor);
	}

	public void setReflectionColor(int reflectionColor) {
		shimmerEffect.setReflectionColor(reflectionColor);
	}

	public void setShimmering(boolean shimmering) {
		shimmerEffect.setShimmering(shimmering);
	}

	/**
	 * getCurrentTextColor is read after super so the gradient's end colors match the color the
	 * text now shows, including a state list resolved for the current state. If this runs during
	 * the superclass constructor, shimmerEffect is still null, hence the check.
	 */
	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		if (shimmerEffect != null) {
			shimmerEffect.setPrimaryColor(getCurrentTextColor());
		}
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);
		if (shimmerEffect != null) {
			shimmerEffect.setPrimaryColor(getCurrentTextColor());
		}
	}

}
