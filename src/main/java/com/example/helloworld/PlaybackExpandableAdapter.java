/*
 * Backs an expandable playback list where each group is a date and each child is a time string
 * under that date. addChild fills an ordered list of dates and a map from each date to its list of
 * times. Every getter resolves a position to a date through groups and then looks up that date's
 * list. Group and child views reuse recycled rows through holders stored in the view tag.
 */
package com.example.helloworld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Distinct date strings in first-seen order. A group position is an index into this list.
	 */
	private List groups;
	/**
	 * Maps each date string to the ArrayList of its time strings in insertion order.
	 */
	private Map childItems;
	private LayoutInflater inflater;

	public PlaybackExpandableAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		groups = new ArrayList();
		childItems = new HashMap();
	}
	
	public String getChildText(int groupPosition, int childPosition) {
		String date = (String)groups.get(groupPosition);

		List list = (List) childItems.get(date);
		String text = (String) list.get(childPosition);
		return text;
	}
	
	public void addChild(String date, String time) {
		// Creates a group on a date's first sighting and appends to it afterwards. For example,
		// adding (d1,t1), (d2,t2) and (d1,t3) gives groups [d1, d2], with d1 holding [t1, t3].
		// Duplicate times are kept.
		if (!groups.contains(date)) {
			groups.add(date);
			List childList = new ArrayList();
			childList.add(time);
			childItems.put(date, childList);
		} else {
			List childList = (List) childItems.get(date);
			childList.add(time);
		}
	}

	/**
	 * Returns a two-element array of the date and its child count as text. A date with three times
	 * gives [date, "3"].
	 */
	public String[] getGroupInfo(int groupPosition) {
		String date = (String) groups.get(groupPosition);
		String[] hours = new String[2];
		List childList = (List) childItems.get(date);
		hours[0] = date;
		hours[1] = String.valueOf(childList.size());
		return hours;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String date = (String) groups.get(groupPosition);

		List list = (List) childItems.get(date);
		return list.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are plain positions. With hasStableIds true, an ID stays tied to one entry only
		// while no date or time is inserted before it.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// First use inflates the row and stores a holder in its tag. Recycled rows read the holder
		// back instead of searching the layout again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.playbacktf_childlistitem,
					null);
			holder = new ChildViewHolder(this);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_datetime);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		String date = (String) groups.get(groupPosition);
		List list = (List) childItems.get(date);
		String text = (String) list.get(childPosition);
		holder.dateText.setText(text);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String date = (String) groups.get(groupPosition);
		List childList = (List) childItems.get(date);
		return childList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = inflater.inflate(R.layout.playbacktf_grouplistitem, null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder.sumText = (TextView) convertView.findViewById(R.id.tv_sum);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// The arrow image is set on every bind, because a recycled row may still show the other
		// state.
		if (isExpanded) {
			holder.arrowImage.setImageResource(R.drawable.arrowdown);
		} else {
			holder.arrowImage.setImageResource(R.drawable.arrow);
		}
		
		String date = (String) groups.get(groupPosition);
		List childList = (List) childItems.get(date);
		holder.dateText.setText(date);
		// Every group made by addChild has a list. If the list were absent, the count label would
		// keep a recycled row's old text.
		if (childList != null) {
			holder.sumText.setText(String.valueOf(childList.size()));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
