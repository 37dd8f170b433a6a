/*
 * Moves a gallery's three pages from their current scroll position to the resting offset of a
 * target index, using the gallery's duration and interpolator. startSnap records the start, end
 * and delta. The Android animation framework then calls getTransformation, whose superclass
 * version calls applyTransformation with the interpolated fraction. When the animation ends, every
 * page is placed at the end offset.
 */
package com.oblator.help;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FlingAnimation extends Animation
{

	final FlingGallery gallery;

	private boolean isAnimationInProgress;

	private int startOffset;

	private int enOffset;

	private int delta;

	private int currentIndex;

	public FlingAnimation(FlingGallery gallery)
	{
		super();
		isAnimationInProgress = false;
		currentIndex = 0;
		startOffset = 0;
		enOffset = 0;
		delta = 0;
		this.gallery = gallery;
	}

	/**
	 * Start a snap animation to the specified index
	 * 
	 * @param i
	 *            the index of the page to snap to
	 */
	public void startSnap(int i)
	{
		// Suppose a new target arrives while an animation is running. If the target being the
		// previous view agrees with the running delta being negative, the pages jump to the old
		// end offset first, so the new start is read from a settled position.
		if (this.currentIndex != i)
		{
			if (isAnimationInProgress)
			{
				boolean flag = i == gallery.getPrevViewNumber(this.currentIndex);
				boolean flag1 = delta < 0;
				if (flag1 == flag)
				{
					gallery.pages[0].scrollOffset(enOffset, 0, currentIndex);
					gallery.pages[1].scrollOffset(enOffset, 0, currentIndex);
					gallery.pages[2].scrollOffset(enOffset, 0, currentIndex);
				}
			}
			currentIndex = i;
		}
		// The start comes from the scroll of the current index's page, and the end comes from the
		// gallery's offset of that index against itself.
		startOffset = gallery.pages[currentIndex].getScrollPosition();
		enOffset = gallery.getViewOffset(currentIndex, currentIndex);
		delta = enOffset - startOffset;
		setDuration(gallery.animationDuration);
		setInterpolator(gallery.interpolator);
		isAnimationInProgress = true;
	}

	@Override
	protected void applyTransformation(float f, Transformation transformation)
	{
		if (f > 1.0F)
		{
			f = 1.0F;
		}
		// For example, start 0, delta -480 and fraction 0.5 give -240. The clamp above keeps an
		// overshooting fraction from passing the end.
		int i = startOffset + (int) (f * (float) delta);
		for (int j = 0; j < 3; j++)
		{
			// With delta 0 no page moves. Otherwise, the page that is next (delta > 0) or previous
			// (delta < 0) of the current index stays where it is.
			if (delta > 0 && j != gallery.getNextViewNumber(currentIndex) || delta < 0 && j != gallery.getPrevViewNumber(currentIndex))
			{
				gallery.pages[j].scrollOffset(i, 0, currentIndex);
			}
		}

	}

	@Override
	public boolean getTransformation(long l, Transformation transformation)
	{
		if (!super.getTransformation(l, transformation))
		{
			// Once the animation is over, all three indices are pinned to the end offset whatever
			// fraction the last frame used. The flag is cleared so startSnap treats later calls as
			// fresh.
			gallery.pages[0].scrollOffset(enOffset, 0, currentIndex);
			gallery.pages[1].scrollOffset(enOffset, 0, currentIndex);
			gallery.pages[2].scrollOffset(enOffset, 0, currentIndex);
			isAnimationInProgress = false;
			return false;
		}
		else
		{
			// keep animating only while the gallery is not being touched or dragged
			return !gallery.isTouched && !gallery.isDragging;
		}
	}
}
