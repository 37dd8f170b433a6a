/*
 * Builds each row of a device list from parallel arrays on SenceEditerDeviceActivity (itemKinds,
 * itemValues, itemInfo, itemChecked, itemMacStrings), all indexed by row position. getView picks
 * one of four sub-layouts by kind: a slider row for kinds 4 and 16, a name-only row for 10, a heat
 * row for 11, and a three-button row for every other kind, whose button images follow bits or
 * ranges of the stored value byte. Each checkbox, seek bar, button and icon gets the row position
 * as its tag. The listener classes read that tag back to update or act on the matching array slot
 * in the activity.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

class DeviceListAdapter3 extends SimpleAdapter
{
	/**
	 * Activity whose arrays supply every cell's content and receive the listeners' changes;
	 * listeners reach it through this field.
	 */
	final SenceEditerDeviceActivity activity;
	
	/**
	 * The activity is kept apart from context because getView both inflates with it and reads its
	 * arrays.
	 */
	public DeviceListAdapter3( SenceEditerDeviceActivity activity, Context context, 
			List data, int resource, int cell, String[] from, int[] to )
	{
		super( context, data, resource, from, to );
		this.activity = activity;
	}
	
	@Override
	public View getView( int position, View cellView, ViewGroup parent )
	{
		View layout;
		ItemViewHolder cell; 
		// The device's state byte; it is signed, so stored values from 128 to 255 read as negative
		// numbers below.
		byte value; 
		
		cell = new ItemViewHolder( this );
		layout = LayoutInflater.from( activity ).inflate(
				R.layout.device_left_cell, null );
		// This holder tag is replaced by the row position at the end of getView, so the returned
		// row's tag is an Integer, not this holder.
		layout.setTag( cell );
		
		// Every branch below inflates its own sub-layout and adds it into this container.
		cell.container = (LinearLayout) layout.findViewById( 
				R.id.device_right_linearlayout );
		cell.icon = (ImageButton) layout.findViewById( R.id.device_kind );
		
		// Only the heat branch uses this, to look its name up in the database instead of reading
		// itemInfo.
		String devicemac = activity.itemMacStrings[position];
		// Slider rows show itemValues as progress out of 100; the position tags on the seek bar
		// and checkbox let the listeners write back to the right slot.
		if (activity.itemKinds[position] == 4 || activity.itemKinds[position] == 16) 
		{
			// dimmer, curtain
			View m = LayoutInflater.from(activity).inflate(
					R.layout.scene_dimmer_cell, null);
			cell.nameText = (TextView) m.findViewById(R.id.device_dimmer_name);
			cell.seekBar = (SeekBar) m.findViewById(R.id.device_dimmer_seekbar);
			cell.checkBox = (CheckBox) m.findViewById(R.id.sence_light_checkBox);
			cell.container.addView(m);
			cell.nameText.setText(activity.itemInfo[position][0]);
			cell.seekBar.setMax(100);
			cell.seekBar.setProgress(activity.itemValues[position]);
			cell.seekBar.setTag(Integer.valueOf(position));
			cell.seekBar.setOnSeekBarChangeListener(new DimmerSeekBarListener(this));
			cell.checkBox.setChecked(activity.itemChecked[position]);
			cell.checkBox.setTag(Integer.valueOf(position));
			cell.checkBox.setOnCheckedChangeListener(new DimmerCellCheckListener(this));
		}
		else 
		{
			// Room rows only show the name; no checkbox or button is bound, so nothing on this row
			// changes the activity's arrays.
			if (activity.itemKinds[position] == 10)
			{
				// room
				View m = LayoutInflater.from( activity ).inflate(
					R.layout.scene_right_folder, null );
				cell.nameText = (TextView) m.findViewById(
					R.id.device_light_item_textview1 );
				cell.container.addView( m );
				cell.nameText.setText(activity.itemInfo[position][0]);
			}
			else if (activity.itemKinds[position] == 11)
			{
				// heat
				View m = LayoutInflater.from( activity ).inflate(
					R.layout.scene_heat_cell, null );
				cell.nameText = (TextView) m.findViewById(
					R.id.device_light_item_textview1 );
				cell.valueText = (TextView) m.findViewById(
					R.id.device_light_item_textview2 );
				cell.checkBox = (CheckBox) m.findViewById(
					R.id.sence_light_checkBox );
				cell.container.addView( m );
				// Heat rows are the only kind named from dbHelper by mac; the others use column 0
				// of itemInfo.
				cell.nameText.setText(activity.dbHelper.getName3(devicemac));
				// The byte is shown as a signed decimal, so a stored 0xE8 would read -24, followed
				// by a fixed suffix.
				cell.valueText.setText((int)activity.itemValues[position] + " \ufffd\ufffd");
				cell.checkBox.setChecked( activity.itemChecked[position] );
				cell.checkBox.setTag( Integer.valueOf(position) );
				cell.checkBox.setOnCheckedChangeListener(
						new HeatCellCheckListener(this) );
			}
			else
			{
				// normal device
				View m = LayoutInflater.from( activity ).inflate(
					R.layout.scene_right_cell, null );
				cell.nameText = (TextView) m.findViewById(
					R.id.device_light_item_textview1);
				cell.valueText = (TextView) m.findViewById(
					R.id.device_light_item_textview2);
				cell.detailText = (TextView) m.findViewById( 
					R.id.device_light_item_textview3);
				cell.firstButton = (ImageButton) m.findViewById( 
					R.id.device_light_item_imageview1);
				cell.secondButton = (ImageButton) m.findViewById( 
					R.id.device_light_item_imageview2);
				cell.thirdButton = (ImageButton) m.findViewById( 
					R.id.device_light_item_imageview3);
				cell.firstLayout = (LinearLayout) m.findViewById( 
					R.id.device_light_item_linearlayout1);
				cell.secondLayout = (LinearLayout) m.findViewById(
					R.id.device_light_item_linearlayout2);
				cell.thirdLayout = (LinearLayout) m.findViewById(
					R.id.device_light_item_linearlayout3);
				cell.checkBox = (CheckBox) m.findViewById(
					R.id.sence_light_checkBox );
				
				cell.container.addView(m);
				value = activity.itemValues[position];				
				// Kinds with no case here keep the layout's default button images and leave all
				// three button slots visible.
				switch (activity.itemKinds[position])
				{
				// Bit 0 takes precedence over bit 1 for the first button, so value 3 shows
				// out_alarm; bit 4 drives the second button and bit 7 the third, e.g. 0x91 gives
				// out_alarm, heat_open, locker_open.
				case 9:
					if ((value & (byte)1) != (byte)0)
						cell.firstButton.setImageResource(R.drawable.out_alarm);
					else if ((value & (byte)2) != (byte)0)
						cell.firstButton.setImageResource(R.drawable.home_alarm);
					else
						cell.firstButton.setImageResource(R.drawable.no_alarm);
					// The second button's image is still set below, although its layout is hidden.
					cell.secondLayout.setVisibility(View.INVISIBLE);
					
					if ((value & (byte)0x10) != (byte)0)
						cell.secondButton.setImageResource(R.drawable.heat_open);
					else
						cell.secondButton.setImageResource(R.drawable.heat_close);
					
					// (byte)0x80 widens to -128, so this test sees bit 7 of the signed value even
					// though the value itself is negative.
					if ((value & (byte)0x80) != (byte)0)
						cell.thirdButton.setImageResource(
								R.drawable.locker_open );
					else
						cell.thirdButton.setImageResource(
								R.drawable.locker_close );
					break;
				// Only the middle slot stays visible, with a fixed image that does not depend on
				// the value.
				case 12:
					cell.firstLayout.setVisibility(View.INVISIBLE);
					cell.thirdLayout.setVisibility(View.INVISIBLE);
					cell.secondButton.setImageResource( R.drawable.ipicon );
					break;
				// Single-channel light: only the middle slot is shown, and bit 0 picks on or off.
				case 1:
					cell.firstLayout.setVisibility(View.INVISIBLE);
					cell.thirdLayout.setVisibility(View.INVISIBLE);
					if ((value & 1) != 0)
						cell.secondButton.setImageResource( 
								R.drawable.new_item_light_on );
					else
						cell.secondButton.setImageResource( 
								R.drawable.new_item_light_off );
					break;
				// Two-channel light uses the outer slots: bit 0 sets the first button and bit 1
				// the third, e.g. value 2 gives first off, third on.
				case 2:
					cell.secondLayout.setVisibility(View.INVISIBLE);
					if ((value & 1) != 0)
						cell.firstButton.setImageResource( 
								R.drawable.new_item_light_on );
					else
						cell.firstButton.setImageResource( 
								R.drawable.new_item_light_off );
					if ((value & 2) != 0)
						cell.thirdButton.setImageResource( 
								R.drawable.new_item_light_on );
					else
						cell.thirdButton.setImageResource( 
								R.drawable.new_item_light_off );
					break;
				// Three-channel light: bits 0, 1 and 2 map to the first, second and third buttons,
				// e.g. value 5 gives on, off, on.
				case 3:
					if ((value & 1) != 0) 
						cell.firstButton.setImageResource( 
								R.drawable.new_item_light_on );
					else
						cell.firstButton.setImageResource( 
								R.drawable.new_item_light_off );
					if ((value & 2) != 0) 
						cell.secondButton.setImageResource( 
								R.drawable.new_item_light_on );
					else
						cell.secondButton.setImageResource( 
								R.drawable.new_item_light_off );
					if ((value & 4) != 0) 
						cell.thirdButton.setImageResource( 
								R.drawable.new_item_light_on );
					else
						cell.thirdButton.setImageResource( 
								R.drawable.new_item_light_off );
					break;
				// Thresholds are tested from the top: 100 to 127 lights the third button, 60–99
				// the second, 30–59 the first, and lower or negative values none.
				case 5: // fan
					if (value >= 100)
					{
						cell.firstButton.setImageResource(R.drawable.feng_one);
						cell.secondButton.setImageResource(
								R.drawable.feng_two);
						cell.thirdButton.setImageResource(
								R.drawable.feng_three_open);
					}
					else if (value >= 60)
					{
						cell.firstButton.setImageResource(R.drawable.feng_one);
						cell.secondButton.setImageResource(
								R.drawable.feng_two_open);
						cell.thirdButton.setImageResource(R.drawable.feng_three);
					}
					else if (value >= 30)
					{
						cell.firstButton.setImageResource(
								R.drawable.feng_one_open);
						cell.secondButton.setImageResource(
								R.drawable.feng_two);
						cell.thirdButton.setImageResource( R.drawable.feng_three );
					}
					else
					{
						cell.firstButton.setImageResource(R.drawable.feng_one);
						cell.secondButton.setImageResource(R.drawable.feng_two);
						cell.thirdButton.setImageResource(R.drawable.feng_three);
					}
					break;
				case 13:
					cell.firstLayout.setVisibility( View.INVISIBLE );
					cell.thirdLayout.setVisibility( View.INVISIBLE );
					break;				
				// Same single-slot, bit-0 logic as kind 1, with the pentou images.
				case 31:
					cell.firstLayout.setVisibility( View.INVISIBLE );
					cell.thirdLayout.setVisibility( View.INVISIBLE );
					if ((value & 1) != 0)
						cell.secondButton.setImageResource( 
								R.drawable.pentou_on );
					else
						cell.secondButton.setImageResource( 
								R.drawable.pentou_off );
					break;
					
				// Bit 0 marks the first button, bit 1 the second, neither the third; if both bits
				// are set, bit 0 wins.
				case 8:	 // curtain
					if ((value & 1) != 0)
					{
						cell.firstButton.setImageResource(
								R.drawable.curtain_open_open );
						cell.secondButton.setImageResource(
								R.drawable.curtain_stop );
						cell.thirdButton.setImageResource(
								R.drawable.curtain_close );
					}	 
					else if ((value & 2) != 0)
					{
						cell.firstButton.setImageResource(
								R.drawable.curtain_open );
						cell.secondButton.setImageResource(
								R.drawable.curtain_open_stop );
						cell.thirdButton.setImageResource(
								R.drawable.curtain_close );
					}
					else
					{
						cell.firstButton.setImageResource(
								R.drawable.curtain_open );
						cell.secondButton.setImageResource(
								R.drawable.curtain_stop );
						cell.thirdButton.setImageResource(
								R.drawable.curtain_open_close );
					}
					break;
				// Kinds 14 and 7 share the single-slot, bit-0 logic and differ only in images.
				case 14:
					cell.firstLayout.setVisibility( View.INVISIBLE );
					cell.thirdLayout.setVisibility( View.INVISIBLE );
					if ((value & 1) != (byte)0)
						cell.secondButton.setImageResource(
								R.drawable.newsocketopen);
					else
						cell.secondButton.setImageResource(
								R.drawable.newsocketclose);
					break;
				case 7:	// socket
					cell.firstLayout.setVisibility( View.INVISIBLE );
					cell.thirdLayout.setVisibility( View.INVISIBLE );
					if ((value & 1) != (byte)0)
						cell.secondButton.setImageResource(
								R.drawable.socke_open );
					else
						cell.secondButton.setImageResource(
								R.drawable.socke_close );
					break;
				case 6:
					cell.firstLayout.setVisibility( View.INVISIBLE );
					cell.thirdLayout.setVisibility( View.INVISIBLE );
					cell.secondButton.setImageResource( R.drawable.iricon );
					break;
				case 10:
					cell.firstLayout.setVisibility( View.INVISIBLE );
					cell.thirdLayout.setVisibility( View.INVISIBLE );
					cell.secondButton.setImageResource( R.drawable.roomicon );
					break;									
				}
				// Three-button rows read columns 0 to 2 of itemInfo, so each entry here needs at
				// least three strings.
				cell.nameText.setText(activity.itemInfo[position][0]);
				cell.valueText.setText(activity.itemInfo[position][1]);
				cell.detailText.setText(activity.itemInfo[position][2]);
				
				// Position tags let the button listeners pass the row to applyItemAction with
				// button index 0, 1 or 2.
				cell.firstButton.setTag( Integer.valueOf(position) );
				cell.secondButton.setTag( Integer.valueOf(position) );
				cell.thirdButton.setTag( Integer.valueOf(position) );
				
				cell.firstButton.setOnClickListener(
						new FirstButtonClickListener(this) );
				cell.secondButton.setOnClickListener(
						new SecondButtonClickListener(this) );
				cell.thirdButton.setOnClickListener(
						new ThirdButtonClickListener(this) );
				cell.checkBox.setChecked( activity.itemChecked[position] );
				cell.checkBox.setTag( Integer.valueOf(position) );
				cell.checkBox.setOnCheckedChangeListener(
						new ItemCellCheckListener(this) );
			}
		}
		
		// Kind icon for every branch; kinds 1, 2, 3 and 31 share the light icon, and unlisted
		// kinds keep the layout's default.
		switch (activity.itemKinds[position])
		{
		case 1:
			cell.icon.setImageResource(R.drawable.light);
			break;
		case 2:
			cell.icon.setImageResource(R.drawable.light);
			break;
		case 3:
			cell.icon.setImageResource(R.drawable.light);
			break;
		case 4:
			cell.icon.setImageResource(R.drawable.dimmer_icon);
			break;
		case 5:
			cell.icon.setImageResource(R.drawable.feng_icon);
			break;
		case 6:
			cell.icon.setImageResource(R.drawable.ir_icon);
			break;
		case 7: 
			cell.icon.setImageResource(R.drawable.sock_icon);
			break;
		case 8:
			cell.icon.setImageResource(R.drawable.curtain_kind);
			break;
		case 9: 
			cell.icon.setImageResource(R.drawable.shineiji_icon);
			break;
		case 10:
			cell.icon.setImageResource(R.drawable.room_icon);
			break;
		case 11:
			cell.icon.setImageResource(R.drawable.heatpic);
			break;
		case 12:
			cell.icon.setImageResource(R.drawable.ip_icon);
			break;
		case 13:
			cell.icon.setImageResource(R.drawable.pwd_icon);
			break;		
		case 14:
			cell.icon.setImageResource(R.drawable.sock_icon);
			break;
		case 16:
			cell.icon.setImageResource(R.drawable.curtain_kind);
			break;
		case 31:
			cell.icon.setImageResource(R.drawable.light);
			break;	
		}
		
		// load image
		String status = Environment.getExternalStorageState();
		// A photo named after the device's mac in the AMYPIC folder on external storage replaces
		// the kind icon when one exists.
		File dir = new File( Environment.getExternalStorageDirectory() 
				+ "/AMYPIC", activity.itemMacStrings[position] + ".jpg" );
		// The literal equals Environment.MEDIA_MOUNTED; if decodeFile cannot decode the file it
		// returns null and the icon is left blank.
		if( status.equals( "mounted" ) && dir.exists() )
		{
			Bitmap image = BitmapFactory.decodeFile( dir.getAbsolutePath()  );
			cell.icon.setImageBitmap(image);
		}
		
		// Tapping the icon cycles this row's value through ItemIconClickListener.
		cell.icon.setTag(Integer.valueOf(position));
		cell.icon.setOnClickListener(new ItemIconClickListener(this));
		
		LinearLayout parentlayout = (LinearLayout) layout.findViewById(
				R.id.device_item_all_linearlayout);
		// The cast holds only if device_item_all_linearlayout sits inside a LinearLayout; margins
		// are in pixels, 1 above and below and 5 at each side.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
				parentlayout.getLayoutParams();
		params.topMargin = 1;
        params.bottomMargin = 1;
		params.leftMargin = 5; 
		params.rightMargin = 5;
		parentlayout.setLayoutParams(params);
		// Overwrites the holder tag set earlier with the row position.
		layout.setTag(Integer.valueOf(position));
		return layout;
	}
	
}
