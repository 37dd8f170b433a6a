/*
 * Builds the picture grid cells itself instead of using SimpleAdapter's data binding. getView
 * inflates a fresh cell for every position, taking the icon from the activity's iconResIds and the
 * highlight from its selectedStates at that position, so both arrays must be at least as long as
 * the adapter's data. Each cell's tapped layout carries its position as a tag, which
 * PicSelectItemClickListener passes to the activity's selectItem.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Grid adapter of ChangeScenePicTivity: one cell per scene picture, the selected one on the
 * selected background; a tap selects the cell.
 */
class PicSelectAdapter extends SimpleAdapter {
	final ChangeScenePicTivity activity;

	public PicSelectAdapter(final ChangeScenePicTivity act,
			Context context,
			List<? extends Map<String, ?>> data,
			int resId,
			String[] from,
			int[] to) {
		super(context, data, resId, from, to);
		this.activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated each time, so convertView is never reused; this matters because
		// the selected background is only ever set, never cleared, and a recycled cell would keep
		// it.
		convertView = LayoutInflater.from(this.activity).inflate(
				R.layout.selete_ac_cell, null);
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.pic_select_relatilayout);
		ImageView icon = (ImageView) convertView
				.findViewById(R.id.pic_select_state);
		// The position tag on the icon is not read by the click path, which uses the layout's tag
		// set below.
		icon.setTag(Integer.valueOf(position));
		icon.setImageResource(this.activity.iconResIds[position]);
		if (this.activity.selectedStates[position]) {
			layout.setBackgroundResource(R.drawable.pic_circle_selected);
		}
		layout.setTag(Integer.valueOf(position));
		// Only the layout takes clicks, so a tap on the cell's padding outside it selects nothing.
		layout.setOnClickListener(new PicSelectItemClickListener(this));
		// Raw pixels, as in IconAdapter.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		// These margins override whatever the cell layout file sets for this layout.
		layoutParams.topMargin = 10;
		layoutParams.bottomMargin = 1;
		layout.setLayoutParams(layoutParams);
		convertView.setTag(Integer.valueOf(position));
		return convertView;
	}
}
