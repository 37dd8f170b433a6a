/*
 * View holder for one device-list row: an icon, five text views, four image buttons, a seek bar,
 * four more icons and four row layouts. Only the owner is set on construction, so every view field
 * stays null until assigned.
 */
package com.oblator.swit.smartqlinker;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class DeviceRowHolder
{
	final DeviceListAdapter2 owner;
	ImageView icon;
	TextView titleText;
	TextView subtitleText;
	TextView statusText;
	TextView timerText;
	ImageButton leftButton;
	ImageButton rightButton;
	ImageButton upButton;
	ImageButton downButton;
	SeekBar seekBar;
	ImageView iconTop;
	ImageView iconBottom;
	ImageView iconMiddle;
	ImageView iconExtra;
	LinearLayout topRow;
	LinearLayout bottomRow;
	LinearLayout middleRow;
	LinearLayout extraRow;
	TextView valueText;

	DeviceRowHolder(DeviceListAdapter2 deviceListAdapter2)
	{
		owner = deviceListAdapter2;
	}
}
