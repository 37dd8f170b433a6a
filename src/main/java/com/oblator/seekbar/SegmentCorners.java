/*
 * Picks corner radii for each button of a SegmentedGroup so the buttons look like one rounded bar.
 * A lone child is rounded on all corners, the first and last children round only their outer
 * corners, and middle children get a near-zero radius. The arrays are built once in the
 * constructor. cornerRadiiFor looks up the child's index and the group's child count, and reuses
 * the last result when both are unchanged.
 */
package com.oblator.seekbar;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.oblator.swit.smartqlinker.R;

class SegmentCorners {
    /**
     * Each array holds four x/y radius pairs in GradientDrawable order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] firstHorizontal;
    private final float[] lastHorizontal;
    private final float[] middleRadii;
    private final float[] singleRadii;
    private final float[] firstVertical;
    private final float[] lastVertical;
    private final int checkedRes;
    private final int uncheckedRes;
    /**
     * 0.1 dp converted to pixels, used for the square corners in place of 0.
     */
    private final float minRadius;

    private int childCount;
    private int childIndex;
    private float cornerRadius;

    private float[] radii;

    final SegmentedGroup group;

    public SegmentCorners(SegmentedGroup group, float cornerRadius) {
        this.group = group;
        this.checkedRes = R.drawable.radio_checked;
        this.uncheckedRes = R.drawable.radio_unchecked;
        this.minRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, group.getResources().getDisplayMetrics());
        // A count of -1 never matches a real child count, so the first call always computes radii.
        this.childCount = -1;
        this.childIndex = -1;
        this.cornerRadius = cornerRadius;
        // For example, the first child of a horizontal row is rounded at top-left and bottom-left
        // and square on the right.
        this.firstHorizontal = new float[]{this.cornerRadius, this.cornerRadius ,minRadius ,minRadius ,minRadius ,minRadius,this.cornerRadius, this.cornerRadius};
        this.lastHorizontal = new float[]{minRadius, minRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius ,this.cornerRadius, minRadius, minRadius};
        this.middleRadii = new float[]{minRadius, minRadius, minRadius, minRadius, minRadius, minRadius, minRadius, minRadius};
        this.singleRadii = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, 
        		this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
        // The first vertical child rounds its top two corners, and the last vertical child rounds
        // its bottom two.
        this.firstVertical = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius ,this.cornerRadius ,minRadius ,minRadius,minRadius, minRadius};
        this.lastVertical = new float[]{minRadius, minRadius, minRadius ,minRadius ,this.cornerRadius ,this.cornerRadius,this.cornerRadius, this.cornerRadius};
    }

    private void updateRadii(int childCount, int childIndex) {
        // Recomputes only when the count or index changes; the result is one of the shared arrays
        // above, not a copy, so callers must not modify it.
        if (this.childCount != childCount || this.childIndex != childIndex) {
            this.childCount = childCount;
            this.childIndex = childIndex;

            if (this.childCount == 1) {
                this.radii = this.singleRadii;
            } else if (this.childIndex == 0) {
                this.radii = group.getOrientation() == LinearLayout.HORIZONTAL ? this.firstHorizontal : this.firstVertical;
            } else if (this.childIndex == this.childCount - 1) {
                this.radii = group.getOrientation() == LinearLayout.HORIZONTAL ? this.lastHorizontal : this.lastVertical;
            } else {
                this.radii = this.middleRadii;
            }
        }
    }

    private int indexOfView(View view) {
        return group.indexOfChild(view);
    }

    private int countChildren() {
        return group.getChildCount();
    }

    /**
     * Returns the resource id directly; the checkedRes field holds the same value.
     */
    public int checkedDrawableRes() {
        return R.drawable.radio_checked;
    }

    public float[] cornerRadiiFor(View view) {
        updateRadii(countChildren(), indexOfView(view));
        return this.radii;
    }

    public int uncheckedDrawableRes() {
        return R.drawable.radio_unchecked;
    }
}
