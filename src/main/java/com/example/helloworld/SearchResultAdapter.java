/*
 * List adapter for discovered cameras, where each entry is a map holding camera_mac, camera_name
 * and cameraid. addDevice keeps MAC addresses unique, getDevice gives bounds-checked access by
 * position, and getView shows the name and ID. clear empties the list. Redrawing the list after a
 * change is left to callers.
 */
package com.example.helloworld;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Map<String, String>> devices = new ArrayList<Map<String, String>>();

	public SearchResultAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Linear scan comparing the given MAC with each stored camera_mac. The cost grows with the
	 * number of devices.
	 */
	private boolean isMacUnique(String mac) {
		boolean mac_unique = true;
		
		for (int i = 0, size_i = devices.size(); i < size_i; i++) {
			String mac_toCompare = devices.get(i).get("camera_mac");
			
			if (mac.equals(mac_toCompare)) {
				mac_unique = false;
				break;
			}
		}
		
		return mac_unique;
	}
	
	public Map<String, String> getDevice(int position) {
		// Positions past the end return null. A negative position still throws from the list.
		if (position >= devices.size()) {
			return null;
		}
		
		return devices.get(position);
	}
	
	public void clear() {
		devices.clear();
	}
	
	/**
	 * Returns false and stores nothing when the MAC is already present, so a device found twice
	 * appears once.
	 */
	public boolean addDevice(String mac, String name, String id) {
		boolean mac_unique = isMacUnique(mac);

		if (!mac_unique) {
			return false;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("camera_mac", mac);
		map.put("camera_name", name);
		map.put("cameraid", id);
		devices.add(map);
		
		return true;
	}
	
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		// The list item and ID carry no data here. Callers read an entry through getDevice
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder deviceViewHolder = null;

		if (convertView == null) {
			deviceViewHolder = new SearchViewHolder(this);
			convertView = inflater.inflate(R.layout.search_list_item, null);

			deviceViewHolder.devNameText = (TextView) convertView.findViewById(R.id.searchDevName);
			deviceViewHolder.devIdText = (TextView) convertView.findViewById(R.id.searchDevID);
			
			convertView.setTag(deviceViewHolder);
		} else {
			deviceViewHolder = (SearchViewHolder) convertView.getTag();
		}

		// The pressed-state background is reapplied on every bind, whether the row is new or
		// recycled.
		convertView.setBackgroundResource(R.drawable.listitem_pressed_selector);
		deviceViewHolder.devNameText.setText(devices.get(position).get("camera_name"));
		deviceViewHolder.devIdText.setText(devices.get(position).get("cameraid"));

		return convertView;
	}
}
