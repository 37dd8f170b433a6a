/*
 * Holds the widgets of one device row while getView fills it in. Each branch sets only the fields
 * its own sub-layout has, so the others stay null, for example seekBar outside slider rows.
 */
package com.oblator.swit.smartqlinker;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class ItemViewHolder 
{
	TextView valueText;
	TextView detailText;
	TextView nameText;
	ImageButton icon;
	ImageButton firstButton;
	ImageButton secondButton;
	ImageButton thirdButton; 
	LinearLayout firstLayout;
	LinearLayout secondLayout;
	LinearLayout thirdLayout;
	LinearLayout container;
	SeekBar seekBar;
	CheckBox checkBox;
	
	final DeviceListAdapter3 adapter;
	
	ItemViewHolder(DeviceListAdapter3 adapter2)
	{this.adapter = adapter2;}
}
