/*
 * Builds each cell of the icon grid from ChangeDeviceIconActivity's state. iconResIds supplies the
 * picture and selectedStates decides the highlight. Each cell's layout gets an
 * IconItemClickListener, which reads the position back from the layout's tag.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class IconAdapter extends SimpleAdapter {
	final ChangeDeviceIconActivity activity;
	
	public IconAdapter(final ChangeDeviceIconActivity act, 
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
		IconViewHolder viewHolder = new IconViewHolder(this);
		// A new cell is inflated on every call and the passed convertView is never reused, so
		// nothing from an earlier position carries over.
		convertView = LayoutInflater.from(this.activity).inflate(
				R.layout.selete_ac_cell, null);
		viewHolder.layout = ((LinearLayout) convertView
				.findViewById(R.id.pic_select_relatilayout));
		viewHolder.icon = ((ImageView) convertView
				.findViewById(R.id.pic_select_state));
		convertView.setTag(viewHolder);
		
		// The selection state is read but not used; the selected array decides the background.
		((Boolean) ((HashMap) this.activity.itemList.get(position)).get("picstate")).booleanValue();
		viewHolder.icon.setTag(Integer.valueOf(position));
		viewHolder.layout.setTag(Integer.valueOf(position));
		viewHolder.icon.setImageResource(this.activity.iconResIds[position]);
		
		// Only selected cells get a background; unselected cells keep the layout's default.
		if (this.activity.selectedStates[position]) {
			viewHolder.layout
					.setBackgroundResource(R.drawable.pic_circle_selected);
		}
		
		viewHolder.layout.setTag(Integer.valueOf(position));
		// The listener reads the Integer position that was set on the layout's tag just above.
		viewHolder.layout.setOnClickListener(new IconItemClickListener(this));
		
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.pic_select_relatilayout);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		// Margins are in pixels: 10 above each cell and 1 below.
		layoutParams.topMargin = 10;
		layoutParams.bottomMargin = 1;
		layout.setLayoutParams(layoutParams);
		// Replaces the view holder set earlier, so the returned view's tag is its Integer
		// position.
		convertView.setTag(Integer.valueOf(position));
	
		return convertView;
	}
}
