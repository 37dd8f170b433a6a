package com.oblator.irswitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.oblator.swit.smartqlinker.R;

import java.util.List;

/**
 * Adapter for the custom-key grid: each cell is a button labeled from keyLabels, colored by
 * whether keyCodes is 0, and wired to the fragment's click and long-click listeners.
 */
public class ZidingyiListAdapter extends BaseAdapter {
    final ZidingyiFragment fragment;
	private Context context;
	private List items;
	/**
	 * One holder field is shared by all calls and overwritten by each getView.
	 */
	ZidingyiCellHolder holder;

	public ZidingyiListAdapter(ZidingyiFragment outer, Context context, List items) {
        fragment = outer;
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ZidingyiCellHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ir_zidingyi_cell, null);
			convertView.setTag(holder);
		} else {
			holder = (ZidingyiCellHolder) convertView.getTag();
		}
		// Button, listeners and tag are set again on every call, because a recycled cell may have
		// shown another position.
		holder.button = (Button) convertView.findViewById(R.id.customize_button);
		holder.button.setOnClickListener(fragment.itemClickListener);
		holder.button.setOnLongClickListener(fragment.itemLongClickListener);
		// The position tag is what the click and long-click listeners read back.
		holder.button.setTag(Integer.valueOf(position));
		// keyLabels and keyCodes must have an entry for every position below getCount.
		holder.button.setText(fragment.keyLabels[position]);
        // A zero keyCodes entry gets one text color, any other value the second.
        if (fragment.keyCodes[position] == 0) {
			holder.button.setTextColor(-3355444);
		} else {
			holder.button.setTextColor(-11184811);
		}

		return convertView;
	}
}
