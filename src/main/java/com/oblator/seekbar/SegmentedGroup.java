/*
 * RadioGroup that styles its child buttons as one segmented control. After inflation or a tint
 * change, updateChildren gives each child a text-color list and a checked/unchecked background.
 * The background is built from two drawable resources, tinted with selectedColor and shaped by
 * SegmentCorners. Neighbouring children overlap by the stroke width so their borders merge. Sizes
 * and colors come from XML attributes when the group is inflated, and from resource defaults
 * otherwise.
 */
package com.oblator.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.oblator.swit.smartqlinker.R;

public class SegmentedGroup extends RadioGroup {
    /**
     * Text color of checked buttons; opaque white unless the XML constructor reads a value.
     */
    private int textColor = 0xFFFFFFFF;
    private Resources resources;
    private int selectedColor;
    private int strokeWidth;
    private Float cornerRadius;
    private SegmentCorners cornerHelper;

    public SegmentedGroup(Context context) {
        super(context);
        this.resources = this.getResources();
        this.selectedColor = this.resources.getColor( R.color.radio_button_selected_color );
        this.strokeWidth = (int) this.getResources().getDimension(R.dimen.radio_button_stroke_border);
        this.cornerRadius = this.getResources().getDimension(R.dimen.radio_button_conner_radius);

        cornerHelper = new SegmentCorners(this, this.cornerRadius);
    }

    /**
     * readAttributes has to run before SegmentCorners is built, because the helper copies
     * cornerRadius when it is constructed.
     */
    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        this.resources = this.getResources();
        cornerHelper = new SegmentCorners(this, cornerRadius);
    }

    private void readAttributes(AttributeSet attrs) {
        // Reads styleable indexes 0-3 as corner radius, stroke width, selected color and text
        // color, each falling back to a resource default.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);

        try {
            strokeWidth = (int)a.getDimension(1, this.getResources().getDimension(R.dimen.radio_button_stroke_border));
            cornerRadius = a.getDimension(0, this.getResources().getDimension(R.dimen.radio_button_conner_radius));
            selectedColor = a.getColor(2, this.getResources().getColor(R.color.radio_button_selected_color));
            textColor = a.getColor(3, this.getResources().getColor(android.R.color.white));
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }
    }

    @SuppressLint("NewApi")
	private void styleChild(View child) {
        int checkedRes = cornerHelper.checkedDrawableRes();
        int uncheckedRes = cornerHelper.uncheckedDrawableRes();
       
        // States are matched in order: pressed shows gray, unchecked shows selectedColor, and
        // checked shows textColor.
        int states[][] = {{android.R.attr.state_pressed}, {-android.R.attr.state_pressed, -android.R.attr.state_checked}, {-android.R.attr.state_pressed, android.R.attr.state_checked}};
        int colors[] = {Color.GRAY, selectedColor, textColor };

        ColorStateList myList = new ColorStateList(states, colors);
        ((Button)child).setTextColor(myList);
        // mutate() gives this child its own drawable state, so the colors and radii set below
        // leave the shared resource and the other buttons unchanged.
        Drawable checked = resources.getDrawable(checkedRes).mutate();
        Drawable unchecked =  resources.getDrawable(uncheckedRes).mutate();
        ((GradientDrawable) checked).setColor(selectedColor);
        ((GradientDrawable) checked).setStroke(strokeWidth, selectedColor);
        ((GradientDrawable) unchecked).setStroke(strokeWidth, selectedColor);
        ((GradientDrawable) checked).setCornerRadii(cornerHelper.cornerRadiiFor(child));
        ((GradientDrawable) unchecked).setCornerRadii(cornerHelper.cornerRadiiFor(child));

        // The two states exclude each other, so the order of addState does not change which
        // drawable shows.
        StateListDrawable states1 = new StateListDrawable();
        states1.addState(new int[]{-android.R.attr.state_checked}, unchecked);
        states1.addState(new int[]{android.R.attr.state_checked}, checked);

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            child.setBackground(states1);
        } else {
            child.setBackgroundDrawable(states1);
        }

        
    }

    /**
     * Styles every child. All but the last get a negative trailing margin equal to the stroke
     * width, so neighbouring borders overlap into one line; for example, a 2 px stroke pulls the
     * next button back 2 px.
     */
    public void updateChildren() {
        int index = 0;
        int childCount = super.getChildCount();
        while (index < childCount) {
            View child = this.getChildAt(index);
            this.styleChild(child);

            if (index == childCount - 1) {
                break;
            } else {
                // Copies width, height and weight into new params, so only the margins change.
                LinearLayout.LayoutParams current = (LayoutParams) child.getLayoutParams();
                LinearLayout.LayoutParams params = new LayoutParams(current.width, current.height, current.weight);

                if (this.getOrientation() == LinearLayout.HORIZONTAL) {
                    params.setMargins(0, 0, -strokeWidth, 0);
                } else {
                    params.setMargins(0, 0, 0, -strokeWidth);
                }

                child.setLayoutParams(params);
            }
            index++;
        }
    }

	/**
	 * Children declared in XML exist only once inflation finishes, so styling happens here.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateChildren();
	}

    /**
     * Restyles every child at once with the new selected color.
     */
    public void setTintColor(int tintColor) {
        selectedColor = tintColor;
        updateChildren();
    }
}
