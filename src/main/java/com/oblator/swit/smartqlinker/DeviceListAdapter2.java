/*
 * Builds one row of the device list for a given position, choosing the row's layout and controls
 * from the device kind byte that the activity's database stores for the row's MAC address. getView
 * reads the row's map from the activity's deviceList and prefers the MAC in deviceMacs when the
 * two differ. It then pulls the state byte, names, icon ids, net kind, lock and schedule flag from
 * activity.database. A kind-specific layout is inflated into the left cell's right-hand container,
 * and its images are picked from bits or ranges of the state byte. A second switch on kind then
 * sets the left kind icon and the net, lock and timer badges. Each view that gets a listener is
 * also tagged with the row position, and each listener is built with this adapter.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are read by position from activity.deviceList and activity.deviceMacs rather than from the
 * list passed to the constructor, so every position the list view asks for must be a valid index
 * into both of those. All state shown in a row comes from activity.database at the moment getView
 * runs, so a row only changes on screen when it is drawn again.
 */
class DeviceListAdapter2 extends SimpleAdapter {

    /**
     * The owning activity supplies the device list, the MAC array, the database and the
     * icon-resolving helpers, and is also the Context used for every inflation in getView. The
     * constructor's Context argument is not used for that.
     */
    final ListDeviceActivity activity;

	/**
	 * The context, data, resource and from/to mapping are handed unchanged to SimpleAdapter. Only
	 * the activity is kept, for use in getView.
	 */
	public DeviceListAdapter2(ListDeviceActivity paramActivity,Context context, List data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.activity = paramActivity;
	}

    /**
     * The incoming convertView is never reused: a fresh device_left_cell is inflated on every
     * call. This means a recycled row can never carry controls or listeners from a different
     * device kind. The cost is one full inflation, plus one kind layout, per call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

		// The holder only gathers view references while this call builds the row. Because the row
		// is rebuilt each time, no holder outlives the call in which it was filled.
		DeviceRowHolder deviceHolder = new DeviceRowHolder(this);

        // With a null parent, the inflated root receives no layout params from a parent. The row's
        // spacing is therefore applied later to the inner device_item_all_linearlayout instead of
        // to this root.
        convertView = LayoutInflater.from(this.activity).inflate(R.layout.device_left_cell, null);
        // This tag is temporary: the last step before returning overwrites it with the row
        // position as an Integer. Any code that reads the returned view's tag gets that Integer,
        // not this holder.
        convertView.setTag(deviceHolder);

        // The cast is unchecked, so every deviceList entry must really be a HashMap<String,
        // Object>. Any other map type fails here with a ClassCastException.
        HashMap<String,Object> map =  (HashMap<String, Object>) this.activity.deviceList.get(position);
        // extraRow is the container that receives exactly one kind-specific layout below: dimmer,
        // new curtain, heat, folder, IR or the generic three-row cell. The folder branch also tags
        // it and gives it a click listener.
        deviceHolder.extraRow = (LinearLayout) convertView.findViewById(R.id.device_right_linearlayout);

        deviceHolder.leftButton = (ImageButton) convertView.findViewById(R.id.device_kind);
        deviceHolder.icon = (ImageView) convertView.findViewById(R.id.no_alarm);

        // Each map must hold a String under "StringMac"; if the key is missing, mac is null and
        // mac.equals throws NullPointerException. When the two disagree, the array entry wins. For
        // example, a map holding "A" while deviceMacs[position] holds "B" makes every later
        // database lookup use "B".
        String mac = (String) map.get("StringMac");
        if(!(mac.equals(this.activity.deviceMacs[position]))){
     	   mac = this.activity.deviceMacs[position];
        }

        // Both bytes are read once and shared by all later branches. value is a signed byte, so a
        // stored 0xC8 arrives as -56. Masking with 0x01..0x80 still sees the right bits after sign
        // extension, but the fan's range tests treat any negative value as below 30.
        byte value;
        byte kind;
        value = this.activity.database.getValue(mac);
        kind = this.activity.database.getKind(mac);

        // The dimmer row binds only the title, the seek bar and the three badge icons. The badge
        // switch later touches exactly those icons plus leftButton, so the other holder fields can
        // stay unset for this kind.
        if(kind == (byte)0x04){

        	// Passing extraRow as parent with attachToRoot false gives the cell layout params
        	// suited to extraRow without attaching it. The explicit addView below then attaches
        	// it, and this same two-step pattern is used for every kind layout.
        	View various = LayoutInflater.from(this.activity).inflate(R.layout.device_dimmer_cell, deviceHolder.extraRow, false);

        	deviceHolder.titleText = (TextView) various.findViewById(R.id.device_dimmer_name);
        	deviceHolder.seekBar = (SeekBar) various.findViewById(R.id.device_dimmer_seekbar);

        	deviceHolder.iconTop = (ImageView) various.findViewById(R.id.device_dimmer_net);
        	deviceHolder.iconMiddle = (ImageView) various.findViewById(R.id.device_dimmer_lock);
        	deviceHolder.iconBottom = (ImageView) various.findViewById(R.id.device_dimmer_time);

        	 deviceHolder.extraRow.addView(various);

        	 deviceHolder.titleText.setText(this.activity.database.getName1(mac));
             deviceHolder.titleText.setTag(Integer.valueOf(position));
             deviceHolder.titleText.setOnLongClickListener(new ItemLongPressOffListener(this));
             // The seek bar works on a 0 to 100 scale and shows the stored byte directly. For
             // example, a stored 40 places the thumb at 40. The title and seek bar both carry the
             // position, so their listeners can find the row.
             deviceHolder.seekBar.setMax(100);
             deviceHolder.seekBar.setProgress(value);
             deviceHolder.seekBar.setTag(Integer.valueOf(position));
             deviceHolder.seekBar.setOnSeekBarChangeListener(new ScrollbarSeekListener(this));

        }
		else if (kind == (byte)0x10) {
			// Kind 0x10 mirrors the dimmer row step for step, with the new curtain layout and its
			// own Alt listener classes. A change made to one of these two branches usually needs
			// the same change in the other.
			View various = LayoutInflater.from(this.activity).inflate(R.layout.device_new_curtain_cell, deviceHolder.extraRow, false);

			deviceHolder.titleText = (TextView) various.findViewById(R.id.device_newcurtain_name);
			deviceHolder.seekBar = (SeekBar) various.findViewById(R.id.device_newcurtain_seekbar);
			deviceHolder.iconTop = (ImageView) various.findViewById(R.id.device_newcurtain_net);
			deviceHolder.iconMiddle = (ImageView) various.findViewById(R.id.device_newcurtain_lock);
			deviceHolder.iconBottom = (ImageView) various.findViewById(R.id.device_newcurtain_time);

			deviceHolder.extraRow.addView(various);

			deviceHolder.titleText.setText(this.activity.database.getName1(mac));
			deviceHolder.titleText.setTag(Integer.valueOf(position));
			deviceHolder.titleText.setOnLongClickListener(new ItemLongPressOffAltListener(this));
			deviceHolder.seekBar.setMax(100);
			deviceHolder.seekBar.setProgress(value);
			deviceHolder.seekBar.setTag(Integer.valueOf(position));
			deviceHolder.seekBar.setOnSeekBarChangeListener(new ScrollbarSeekAltListener(this));

		}
        else if(kind == (byte)0x0B){
        	// The heat row binds three text views, three buttons, three rows and three badge icons
        	// from device_heat_cell. It uses the device_light_item ids, the same ids the generic
        	// cell uses.
        	View various = LayoutInflater.from(this.activity).inflate(R.layout.device_heat_cell, deviceHolder.extraRow, false);
        	deviceHolder.titleText = (TextView) various.findViewById(R.id.device_light_item_textview1);
        	deviceHolder.subtitleText = (TextView) various.findViewById(R.id.device_light_item_textview2);
        	deviceHolder.statusText = (TextView) various.findViewById(R.id.device_light_item_textview3);
        	deviceHolder.rightButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview1);
        	deviceHolder.upButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview2);
        	deviceHolder.downButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview3);
        	deviceHolder.topRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout1);
        	deviceHolder.middleRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout2);
        	deviceHolder.bottomRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout3);
        	deviceHolder.iconTop = (ImageView) various.findViewById(R.id.device_light_item_net);
        	deviceHolder.iconMiddle = (ImageView) various.findViewById(R.id.device_light_item_lock);
        	deviceHolder.iconBottom = (ImageView) various.findViewById(R.id.device_light_item_time);

        	 deviceHolder.extraRow.addView(various);

            byte temp = this.activity.database.getValue(mac);

        	 // A stored value of 0 is the off case: both texts read "OFF" and the power button
        	 // shows heatclose. Any other value is shown as a temperature. For example, 25 gives
        	 // "25 ℃" with heatopen, and the title is built from the currenttemp string followed
        	 // by getAlarm.
        	 if(temp != 0){
            	 deviceHolder.subtitleText.setText(temp + " ℃");
            	 deviceHolder.upButton.setImageResource(R.drawable.heatopen);
            	 // The title shows getAlarm while the subtitle shows the stored value, so
            	 // the two can differ.
            	 deviceHolder.titleText.setText(
           		this.activity.getStringById(R.string.currenttemp) + this.activity.database.getAlarm(mac)+"℃");
        	 }
        	 else{
         	    deviceHolder.subtitleText.setText("OFF");
         	    deviceHolder.upButton.setImageResource(R.drawable.heatclose);
         	    deviceHolder.titleText.setText("OFF");

        	 }

        	 // The third text always shows getName3, whatever the on/off state. All six views are
        	 // then tagged with the position before their listeners are attached.
        	 deviceHolder.statusText.setText(this.activity.database.getName3(mac));

        	 deviceHolder.rightButton.setTag(Integer.valueOf(position));
        	 deviceHolder.upButton.setTag(Integer.valueOf(position));
        	 deviceHolder.downButton.setTag(Integer.valueOf(position));
        	 deviceHolder.titleText.setTag(Integer.valueOf(position));
        	 deviceHolder.subtitleText.setTag(Integer.valueOf(position));
        	 deviceHolder.statusText.setTag(Integer.valueOf(position));

        	 // The listener classes are wired as the code shows: rightButton gets
        	 // HeatDownClickListener and downButton gets HeatUpClickListener. Both upButton and
        	 // subtitleText get power listeners. downButton and statusText additionally respond to
        	 // long presses.
        	 deviceHolder.rightButton.setOnClickListener(new HeatDownClickListener(this));
        	 deviceHolder.upButton.setOnClickListener(new HeatPowerClickListener(this));
        	 deviceHolder.subtitleText.setOnClickListener(new HeatPowerAltClickListener(this));
        	 deviceHolder.downButton.setOnClickListener(new HeatUpClickListener(this));
        	 deviceHolder.downButton.setOnLongClickListener(new ItemLongPressHeatListener(this));
        	 deviceHolder.statusText.setOnLongClickListener(new ItemLongPressHeatOffListener(this));

        }
        else if(kind == (byte)0x0A){
        	// The folder row (kind 0x0A) is handled here and never reaches the generic switch. It
        	// binds no net, lock or time icons, which is why the badge switch's 0x0A case sets
        	// only leftButton.
        	View various = LayoutInflater.from(this.activity).inflate(R.layout.folder_right_cell, deviceHolder.extraRow, false);
           	deviceHolder.titleText = (TextView) various.findViewById(R.id.device_light_item_textview1);
           	deviceHolder.subtitleText = (TextView) various.findViewById(R.id.device_light_item_textview2);
           	deviceHolder.statusText = (TextView) various.findViewById(R.id.device_light_item_textview3);
           	deviceHolder.rightButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview1);
           	deviceHolder.upButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview2);
           	deviceHolder.downButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview3);
           	deviceHolder.topRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout1);
           	deviceHolder.middleRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout2);
           	deviceHolder.bottomRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout3);
           	deviceHolder.valueText = (TextView) various.findViewById(R.id.device_light_item_num_textView);
           	deviceHolder.timerText = (TextView) various.findViewById(R.id.device_light_item_num_textView1);
           	deviceHolder.iconExtra = (ImageView) various.findViewById(R.id.folder_all_light_off);

           	 deviceHolder.extraRow.addView(various);

           	 // Only the middle row of the folder cell stays visible, holding upButton with the
           	 // room icon and the three name texts.
           	 deviceHolder.topRow.setVisibility(View.INVISIBLE);
           	 deviceHolder.bottomRow.setVisibility(View.INVISIBLE);

           	 // An icon id of 0 in slot 1 falls back to the roomicon drawable. Any other id is
           	 // turned into a drawable by the activity's deviceIconRes.
           	 int roomIcon = this.activity.database.getImage(mac, 1);
       		if(roomIcon == 0){
       			deviceHolder.upButton.setImageResource(R.drawable.roomicon);
       		}else {
       			int img = this.activity.deviceIconRes(roomIcon);
       			deviceHolder.upButton.setImageResource(img);

       		}

           	 deviceHolder.titleText.setText(this.activity.database.getName1(mac));
           	 deviceHolder.subtitleText.setText(this.activity.database.getName2(mac));
        	 deviceHolder.statusText.setText(this.activity.database.getName3(mac));

        	 // The count text shows sumGroupValues and the second number shows countGroupMembers.
        	 // For example, a sum of 3 over 5 members shows "3" visibly with folderallon. A sum of
        	 // 0 hides the first number and uses folderalloff, while the member count stays shown.
        	 int num = this.activity.database.sumGroupValues(mac);
        	 deviceHolder.valueText.setText(num + "");
        	 deviceHolder.timerText.setText(this.activity.database.countGroupMembers(mac) + "");
        	 if(num > 0){
        		 deviceHolder.valueText.setVisibility(View.VISIBLE);
        		 deviceHolder.iconExtra.setImageResource(R.drawable.folderallon);
        	 }else{
        		 deviceHolder.valueText.setVisibility(View.INVISIBLE);
        		 deviceHolder.iconExtra.setImageResource(R.drawable.folderalloff);
        	 }

          	 // rightButton and downButton are tagged but get no listener in this branch. Only the
          	 // whole extraRow (click) and upButton (click and long press) react to the user.
          	 deviceHolder.extraRow.setTag(Integer.valueOf(position));
          	 deviceHolder.rightButton.setTag(Integer.valueOf(position));
        	 deviceHolder.upButton.setTag(Integer.valueOf(position));
        	 deviceHolder.downButton.setTag(Integer.valueOf(position));
        	 deviceHolder.extraRow.setOnClickListener(new ItemClickModeOneListener2(this));
          	 deviceHolder.upButton.setOnClickListener(new ItemClickAltListener(this));
            deviceHolder.upButton.setOnLongClickListener(new ItemLongPressModeOneListener2(this));
        }
        else if(kind == (byte)0x06){

           	// The IR row (kind 0x06) binds no downButton. Its badge icons are bound, so the badge
           	// switch can set them for this kind.
           	View various = LayoutInflater.from(this.activity).inflate(R.layout.ir_right_cell, deviceHolder.extraRow, false);
           	deviceHolder.titleText = (TextView) various.findViewById(R.id.device_ir_item_textview1);
           	deviceHolder.subtitleText = (TextView) various.findViewById(R.id.device_ir_item_textview2);
           	deviceHolder.statusText = (TextView) various.findViewById(R.id.device_ir_item_textview3);
           	deviceHolder.rightButton = (ImageButton) various.findViewById(R.id.device_ir_item_imageview1);
        	deviceHolder.upButton = (ImageButton) various.findViewById(R.id.device_ir_item_imageview2);
        	deviceHolder.topRow = (LinearLayout) various.findViewById(R.id.device_ir_item_linearlayout1);
        	deviceHolder.middleRow = (LinearLayout) various.findViewById(R.id.device_ir_item_linearlayout2);
        	deviceHolder.bottomRow = (LinearLayout) various.findViewById(R.id.device_ir_item_linearlayout3);
        	deviceHolder.iconTop = (ImageView) various.findViewById(R.id.device_ir_item_net);
           	deviceHolder.iconMiddle = (ImageView) various.findViewById(R.id.device_ir_item_lock);
           	deviceHolder.iconBottom = (ImageView) various.findViewById(R.id.device_ir_item_time);

           	 deviceHolder.extraRow.addView(various);

           	 // Only the top row is hidden here; the middle row with upButton and the bottom row
           	 // with the temperature stay visible.
           	 deviceHolder.topRow.setVisibility(View.INVISIBLE);
           	 int roomIcon = this.activity.database.getImage(mac, 1);
           		if(roomIcon == 0){
           			deviceHolder.upButton.setImageResource(R.drawable.iricon);
           		}else {
           			int img = this.activity.deviceIconRes(roomIcon);
           			deviceHolder.upButton.setImageResource(img);

           		}
           	 deviceHolder.titleText.setText(this.activity.database.getName1(mac));
           	 deviceHolder.subtitleText.setText(this.activity.database.getName2(mac));

        	 // A negative reading is lifted by 128 before display. For example, -100 becomes 28,
        	 // shown as "28℃" in green. Values of 16 or more are green and anything lower is blue,
        	 // so 10 shows "10℃" in blue and exactly 16 is green.
        	 int temp = this.activity.database.getAlarm(mac);
        	 if(temp<0){
        		 temp += 128;
        	 }
        	 deviceHolder.statusText.setText( temp+ "℃");
        	 if(temp >= 16){
        		 deviceHolder.statusText.setTextColor(Color.GREEN);
        	 }
        	 else{
        		 deviceHolder.statusText.setTextColor(Color.BLUE);
        	 }

        	 // upButton is the only interactive control in the IR row, with a click listener and a
        	 // long-press listener.
        	 deviceHolder.upButton.setTag(Integer.valueOf(position));
        	 deviceHolder.upButton.setOnClickListener(new ItemClickOnListener(this));
        	 deviceHolder.upButton.setOnLongClickListener(new ItemLongPressModeOneAltListener(this));

        }
        else{
        	// Every kind not caught above falls into this generic three-row cell. That includes
        	// the switch kinds, fan, socket, curtain, indoor unit, alarm and any unknown kind.
        	View various = LayoutInflater.from(this.activity).inflate(R.layout.device_right_cell, deviceHolder.extraRow, false);
        	deviceHolder.titleText = (TextView) various.findViewById(R.id.device_light_item_textview1);
        	deviceHolder.subtitleText = (TextView) various.findViewById(R.id.device_light_item_textview2);
        	deviceHolder.statusText = (TextView) various.findViewById(R.id.device_light_item_textview3);
        	deviceHolder.rightButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview1);
        	deviceHolder.upButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview2);
        	deviceHolder.downButton = (ImageButton) various.findViewById(R.id.device_light_item_imageview3);
        	deviceHolder.topRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout1);
        	deviceHolder.middleRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout2);
        	deviceHolder.bottomRow = (LinearLayout) various.findViewById(R.id.device_light_item_linearlayout3);
        	deviceHolder.iconTop = (ImageView) various.findViewById(R.id.device_light_item_net);
        	deviceHolder.iconMiddle = (ImageView) various.findViewById(R.id.device_light_item_lock);
        	deviceHolder.iconBottom = (ImageView) various.findViewById(R.id.device_light_item_time);

        	// Kinds with no case in the following switch, for example 0x11, keep the layout's
        	// default images with all three rows visible. The names, tags and listeners set after
        	// the switch still apply to them.
        	deviceHolder.extraRow.addView(various);

        	// In this switch the icon slot passed to getImage is 0 for rightButton, 1 for
        	// upButton and 2 for downButton. A non-zero id becomes a drawable through
        	// deviceIconRes when that control is on and deviceIconBigRes when it is off; an id of 0
        	// falls back to the built-in drawable.
        	switch (kind) {
        		//一位
        		case (byte)0x01:
        			// Kind 0x01 uses one control, upButton in the middle row, driven by bit 0x01.
        			// For example, value 0x01 shows new_item_light_on or the deviceIconRes form of
        			// slot 1. Value 0x00 shows new_item_light_off or the deviceIconBigRes form.
        			// Higher bits are ignored.
        			deviceHolder.topRow.setVisibility(View.INVISIBLE);
                	deviceHolder.bottomRow.setVisibility(View.INVISIBLE);

                	if((value&0x01)!=0){

                    	int roomIcon = this.activity.database.getImage(mac, 1);
                    	if(roomIcon == 0){
                 			Log.d("竟然走这个", "----------");
                			deviceHolder.upButton.setImageResource(R.drawable.new_item_light_on);
                 		}else {
                 			Log.d("一位灯换图", "------------");
                 			int img = this.activity.deviceIconRes(roomIcon);
                 			deviceHolder.upButton.setImageResource(img);

                 		}

                    }else{
                    	int roomIcon = this.activity.database.getImage(mac, 1);
                    	if(roomIcon == 0){
                    		deviceHolder.upButton.setImageResource(R.drawable.new_item_light_off);
                    	}else {
                    		int img = this.activity.deviceIconBigRes(roomIcon);
                    		deviceHolder.upButton.setImageResource(img);

                    	}
                    }
        			break;

        		//二位
        		case (byte)0x02:

        			// Kind 0x02 hides the middle row and uses the outer two. Bit 0x01 drives
        			// rightButton (slot 0) and bit 0x02 drives downButton (slot 2). For example,
        			// value 0x02 draws the top control off and the bottom control on.
        			deviceHolder.middleRow.setVisibility(View.INVISIBLE);

                	if((value&0x01)!=0){
                		int roomIcon = this.activity.database.getImage(mac, 0);
    		        	if(roomIcon == 0){
    		        		deviceHolder.rightButton.setImageResource(R.drawable.new_item_light_on);
    		        	}else {
    		        		Log.d("二位开关换图", "--------");
    		        		int img = this.activity.deviceIconRes(roomIcon);
    		        		deviceHolder.rightButton.setImageResource(img);

    		        	}

                    }else{
                    	int roomIcon = this.activity.database.getImage(mac, 0);
    		        	if(roomIcon == 0){
    		        		deviceHolder.rightButton.setImageResource(R.drawable.new_item_light_off);
    		        	}else {

    		        		int img = this.activity.deviceIconBigRes(roomIcon);
    		        		deviceHolder.rightButton.setImageResource(img);

    		        	}
                    }

                	if((value&0x02)!=0){

                    	int roomIcon = this.activity.database.getImage(mac, 2);
                    	if(roomIcon == 0){
                    		deviceHolder.downButton.setImageResource(R.drawable.new_item_light_on);
                    	}else {

                    		int img = this.activity.deviceIconRes(roomIcon);
                    		deviceHolder.downButton.setImageResource(img);

                    	}

                    }else{
                    	int roomIcon = this.activity.database.getImage(mac, 2);
                    	if(roomIcon == 0){
                    		deviceHolder.downButton.setImageResource(R.drawable.new_item_light_off);
                    	}else {

                    		int img = this.activity.deviceIconBigRes(roomIcon);
                    		deviceHolder.downButton.setImageResource(img);

                    	}
                    }

                	break;

            	//三位
                case (byte)0x03:

	                   // Kind 0x03 maps bits 0x01, 0x02 and 0x04 to rightButton, upButton and
	                   // downButton, one slot each. For example, value 0x05 draws right on, middle
	                   // off and bottom on. Bits above 0x04 do not affect the images.
	                   if((value&0x01)!=0){

	                	int roomIcon = this.activity.database.getImage(mac, 0);
	       	        	if(roomIcon == 0){
	       	        		deviceHolder.rightButton.setImageResource(R.drawable.new_item_light_on);
	       	        	}else {

	       	        		int img = this.activity.deviceIconRes(roomIcon);
	       	        		deviceHolder.rightButton.setImageResource(img);

	       	        	}

	                 }else{
	                	 int roomIcon = this.activity.database.getImage(mac, 0);
	       	        	if(roomIcon == 0){
	       	        		deviceHolder.rightButton.setImageResource(R.drawable.new_item_light_off);
	       	        	}else {

	       	        		int img = this.activity.deviceIconBigRes(roomIcon);
	       	        		deviceHolder.rightButton.setImageResource(img);

	       	        	}
	                 }

	             	if((value&0x02)!=0){

	                 	int roomIcon = this.activity.database.getImage(mac, 1);
	                	if(roomIcon == 0){
	                		deviceHolder.upButton.setImageResource(R.drawable.new_item_light_on);
	                	}else {

	                		int img = this.activity.deviceIconRes(roomIcon);
	                		deviceHolder.upButton.setImageResource(img);

	                	}

	                 }else{
	                	 int roomIcon = this.activity.database.getImage(mac, 1);
	                	if(roomIcon == 0){
	                		deviceHolder.upButton.setImageResource(R.drawable.new_item_light_off);
	                	}else {

	                		int img = this.activity.deviceIconBigRes(roomIcon);
	                		deviceHolder.upButton.setImageResource(img);

	                	}
	                 }

	             	if((value&0x04)!=0){

	                 	int roomIcon = this.activity.database.getImage(mac, 2);
	                	if(roomIcon == 0){
	                		deviceHolder.downButton.setImageResource(R.drawable.new_item_light_on);
	                	}else {

	                		int img = this.activity.deviceIconRes(roomIcon);
	                		deviceHolder.downButton.setImageResource(img);

	                	}

	                 }else{
	                	 int roomIcon = this.activity.database.getImage(mac, 2);
	                	if(roomIcon == 0){
	                		deviceHolder.downButton.setImageResource(R.drawable.new_item_light_off);
	                	}else {

	                		int img = this.activity.deviceIconBigRes(roomIcon);
	                		deviceHolder.downButton.setImageResource(img);

	                	}
	                 }

	                 break;

	            //风机
	             case (byte)0x05:
	            	// Exactly one fan control gets its on form, chosen by range: 30 to 59 picks
	            	// the first, 60 to 99 the second, and 100 or more the third. Below 30,
	            	// including negative bytes, all three stay off. For example, value 75 opens
	            	// only the second, and exactly 60 also falls in the second range.
	            	if(value>=100){

	            		int roomIcon = this.activity.database.getImage(mac, 0);
		            	if(roomIcon == 0){
		            		deviceHolder.rightButton.setImageResource(R.drawable.feng_one);
		            	}else {
		            		int img = this.activity.deviceIconBigRes(roomIcon);
		            		deviceHolder.rightButton.setImageResource(img);

		            	}

		            	int roomIcon1 = this.activity.database.getImage(mac, 1);
		            	if(roomIcon1 == 0){
		            		deviceHolder.upButton.setImageResource(R.drawable.feng_two);
		            	}else {
		            		int img = this.activity.deviceIconBigRes(roomIcon1);
		            		deviceHolder.upButton.setImageResource(img);

		            	}

		            	int roomIcon2 = this.activity.database.getImage(mac, 2);
		            	if(roomIcon2 == 0){
		            		deviceHolder.downButton.setImageResource(R.drawable.feng_three_open);
		            	}else {
		            		int img = this.activity.deviceIconRes(roomIcon2);
		            		deviceHolder.downButton.setImageResource(img);

		            	}
	            	}

	            	else if(value>=60&&value<100){

		            		int roomIcon = this.activity.database.getImage(mac, 0);
			            	if(roomIcon == 0){
			            		deviceHolder.rightButton.setImageResource(R.drawable.feng_one);
			            	}else {
			            		int img = this.activity.deviceIconBigRes(roomIcon);
			            		deviceHolder.rightButton.setImageResource(img);

			            	}

			            	int roomIcon1 = this.activity.database.getImage(mac, 1);
			            	if(roomIcon1 == 0){
			            		deviceHolder.upButton.setImageResource(R.drawable.feng_two_open);
			            	}else {
			            		int img = this.activity.deviceIconRes(roomIcon1);
			            		deviceHolder.upButton.setImageResource(img);

			            	}

			            	int roomIcon2 = this.activity.database.getImage(mac, 2);
			            	if(roomIcon2 == 0){
			            		deviceHolder.downButton.setImageResource(R.drawable.feng_three);
			            	}else {
			            		int img = this.activity.deviceIconBigRes(roomIcon2);
			            		deviceHolder.downButton.setImageResource(img);

			            	}
		            	}

		            	else if(value>=30&&value<60){

			            		int roomIcon = this.activity.database.getImage(mac, 0);
				            	if(roomIcon == 0){
				            		deviceHolder.rightButton.setImageResource(R.drawable.feng_one_open);
				            	}else {
				            		int img = this.activity.deviceIconRes(roomIcon);
				            		deviceHolder.rightButton.setImageResource(img);

				            	}

				            	int roomIcon1 = this.activity.database.getImage(mac, 1);
				            	if(roomIcon1 == 0){
				            		deviceHolder.upButton.setImageResource(R.drawable.feng_two);
				            	}else {
				            		int img = this.activity.deviceIconBigRes(roomIcon1);
				            		deviceHolder.upButton.setImageResource(img);

				            	}

				            	int roomIcon2 = this.activity.database.getImage(mac, 2);
				            	if(roomIcon2 == 0){
				            		deviceHolder.downButton.setImageResource(R.drawable.feng_three);
				            	}else {
				            		int img = this.activity.deviceIconBigRes(roomIcon2);
				            		deviceHolder.downButton.setImageResource(img);

				            	}
			            	}
				            	else{

				            		int roomIcon = this.activity.database.getImage(mac, 0);
					            	if(roomIcon == 0){
					            		deviceHolder.rightButton.setImageResource(R.drawable.feng_one);
					            	}else {
					            		int img = this.activity.deviceIconBigRes(roomIcon);
					            		deviceHolder.rightButton.setImageResource(img);

					            	}

					            	int roomIcon1 = this.activity.database.getImage(mac, 1);
					            	if(roomIcon1 == 0){
					            		deviceHolder.upButton.setImageResource(R.drawable.feng_two);
					            	}else {
					            		int img = this.activity.deviceIconBigRes(roomIcon1);
					            		deviceHolder.upButton.setImageResource(img);

					            	}

					            	int roomIcon2 = this.activity.database.getImage(mac, 2);
					            	if(roomIcon2 == 0){
					            		deviceHolder.downButton.setImageResource(R.drawable.feng_three);
					            	}else {
					            		int img = this.activity.deviceIconBigRes(roomIcon2);
					            		deviceHolder.downButton.setImageResource(img);

					            	}
				            	}

	            	 break;
	             //插座
	             case (byte)0x07:

                    	 // Kind 0x07 follows the same single-control pattern as kind 0x01, using
                    	 // the socket drawables for upButton. Bit 0x01 chooses between them.
                    	 deviceHolder.topRow.setVisibility(View.INVISIBLE);
                    	 deviceHolder.bottomRow.setVisibility(View.INVISIBLE);

                    	if((value&0x01)!=0){

                   		 int roomIcon = this.activity.database.getImage(mac, 1);
       		        	if(roomIcon == 0){
       		        		deviceHolder.upButton.setImageResource(R.drawable.socke_open);
       		        	}else {
       		        		int img = this.activity.deviceIconRes(roomIcon);
       		        		deviceHolder.upButton.setImageResource(img);

       		        	}
                        }else{
                       		 int roomIcon = this.activity.database.getImage(mac, 1);
           		        	if(roomIcon == 0){
           		        		deviceHolder.upButton.setImageResource(R.drawable.socke_close);
           		        	}else {
           		        		int img = this.activity.deviceIconBigRes(roomIcon);
           		        		deviceHolder.upButton.setImageResource(img);

           		        	}
                        }

                    	 break;
	             //窗帘
	             case (byte)0x08:
                    	// Bit 0x01 is tested before bit 0x02, so a value of 0x03 is drawn as the
                    	// first state. Each of the three states gives the on form to exactly one
                    	// control: rightButton for 0x01, upButton for 0x02, and downButton when
                    	// neither bit is set.
                    	if((value&0x01)!=0){
                    		int roomIcon = this.activity.database.getImage(mac, 0);
                    		if(roomIcon==0){
                    			deviceHolder.rightButton.setImageResource(R.drawable.curtain_open_open);
                    		}else{
                    		   	int img = this.activity.deviceIconRes(roomIcon);
                    			deviceHolder.rightButton.setImageResource(img);
                    		}

                    		int roomIcon1 = this.activity.database.getImage(mac, 1);
                    		if(roomIcon1==0){
                    			deviceHolder.upButton.setImageResource(R.drawable.curtain_stop);
                    		}else{
                    			int img = this.activity.deviceIconBigRes(roomIcon1);
                    			deviceHolder.upButton.setImageResource(img);
                    		}

                    		int roomIcon2 = this.activity.database.getImage(mac, 2);
                    		if(roomIcon2==0){
                    			deviceHolder.downButton.setImageResource(R.drawable.curtain_close);
                    		}else{
                    			int img = this.activity.deviceIconBigRes(roomIcon2);
                    			deviceHolder.downButton.setImageResource(img);
                    		}
                        }else if((value&0x02)!=0){
                            int roomIcon = this.activity.database.getImage(mac, 0);
                    		if(roomIcon==0){
                    			deviceHolder.rightButton.setImageResource(R.drawable.curtain_open);
                    		}else{
                    			int img = this.activity.deviceIconBigRes(roomIcon);
                    			deviceHolder.rightButton.setImageResource(img);
                    		}

                            int roomIcon1 = this.activity.database.getImage(mac, 1);
                    		if(roomIcon1==0){
                    			deviceHolder.upButton.setImageResource(R.drawable.curtain_open_stop);
                    		}else{
                    			int img = this.activity.deviceIconRes(roomIcon1);
                    			deviceHolder.upButton.setImageResource(img);
                    		}

                            int roomIcon2 = this.activity.database.getImage(mac, 2);
                    		if(roomIcon2==0){
                    			deviceHolder.downButton.setImageResource(R.drawable.curtain_close);
                    		}else{
                    			int img = this.activity.deviceIconBigRes(roomIcon2);
                    			deviceHolder.downButton.setImageResource(img);
                    		}

                        }else{
                            int roomIcon = this.activity.database.getImage(mac, 0);
                    		if(roomIcon==0){
                    			deviceHolder.rightButton.setImageResource(R.drawable.curtain_open);
                    		}else{
                    			int img = this.activity.deviceIconBigRes(roomIcon);
                    			deviceHolder.rightButton.setImageResource(img);
                    		}

                            int roomIcon1 = this.activity.database.getImage(mac, 1);
                    		if(roomIcon1==0){
                    			deviceHolder.upButton.setImageResource(R.drawable.curtain_stop);
                    		}else{
                    			int img = this.activity.deviceIconBigRes(roomIcon1);
                    			deviceHolder.upButton.setImageResource(img);
                    		}

                            int roomIcon2 = this.activity.database.getImage(mac, 2);
                    		if(roomIcon2==0){
                    			deviceHolder.downButton.setImageResource(R.drawable.curtain_open_close);
                    		}else{
                    			int img = this.activity.deviceIconRes(roomIcon2);
                    			deviceHolder.downButton.setImageResource(img);
                    		}

                        }
                    	 break;

 	            case (byte)0x0a: {
 	            deviceHolder.topRow.setVisibility(View.INVISIBLE);
                deviceHolder.bottomRow.setVisibility(View.INVISIBLE);
                int roomIcon = this.activity.database.getImage(mac, 1);
                if(roomIcon == 0){
                		deviceHolder.upButton.setImageResource(R.drawable.roomicon);
                	}else {
                		int img = this.activity.deviceIconRes(roomIcon);
                		deviceHolder.upButton.setImageResource(img);

                	}
	            break;
 	            }

 	            // Kind 0x0C shows only the middle control with ipicon or a custom slot-1 icon. The
 	            // state byte is not consulted.
 	            case (byte)0x0c:
 	            deviceHolder.topRow.setVisibility(View.INVISIBLE);
                deviceHolder.bottomRow.setVisibility(View.INVISIBLE);
                int roomIcon1 = this.activity.database.getImage(mac, 1);
                if(roomIcon1 == 0){
                		deviceHolder.upButton.setImageResource(R.drawable.ipicon);
                	}else {
                		int img = this.activity.deviceIconRes(roomIcon1);
                		deviceHolder.upButton.setImageResource(img);

                	}
	            break;

 	            // Kind 0x0D hides the outer rows and sets no image, so upButton keeps whatever the
 	            // layout defines.
 	            case (byte)0x0d:
 	            deviceHolder.topRow.setVisibility(View.INVISIBLE);
                deviceHolder.bottomRow.setVisibility(View.INVISIBLE);
	            break;

	             case (byte)0x09:

                    	// rightButton shows one of three alarm images. Bit 0x01 takes precedence
                    	// over bit 0x02, so value 0x03 shows out_alarm.
                    	if((value&0x01)!=0){
                    		deviceHolder.rightButton.setImageResource(R.drawable.out_alarm);
                        }else if((value&0x02)!=0){
                        	deviceHolder.rightButton.setImageResource(R.drawable.home_alarm);
                        }else{
                        	// Example of the reset below: value 0x14 has neither low bit set, so
                        	// 0x10 is written back. This row is still drawn from the local value
                        	// read earlier, so the written value only shows on the next draw.
                        	deviceHolder.rightButton.setImageResource(R.drawable.no_alarm);
                        	// When neither low bit is set, the stored value is reset during
                        	// drawing. Bits 0x10 and 0x80 are kept, so the heat and lock state
                        	// survive the reset.
                        	this.activity.database.setValue(mac, (byte)(value & (0x10 | 0x80)));
                        }

                   		// The middle row is hidden. Bit 0x10 picks the upButton image and bit 0x80
                   		// the downButton image. Because of sign extension, value & 0x80 is
                   		// non-zero exactly when the byte is negative. For example, (byte)0x90
                   		// draws heat_open and locker_open.
                   		deviceHolder.middleRow.setVisibility(View.INVISIBLE);

                   		if((value&0x10)!=0){
                       		deviceHolder.upButton.setImageResource(R.drawable.heat_open);
                        }else{
                        	deviceHolder.upButton.setImageResource(R.drawable.heat_close);
                        }

                   	 	if((value&0x80)!=0){
                   	 		deviceHolder.downButton.setImageResource(R.drawable.locker_open);
                   	 	}else{
                   	 		deviceHolder.downButton.setImageResource(R.drawable.locker_close);
                   	 	}

                    break;

                 // Kind 0x0E repeats the single-control pattern of kind 0x07 with the newsocket
                 // drawables. The on form appears only when bit 0x01 is set.
                 case (byte)0x0e:
                	 deviceHolder.topRow.setVisibility(View.INVISIBLE);
                     deviceHolder.bottomRow.setVisibility(View.INVISIBLE);

                     if((value&0x01)!=0){
                 		int roomIcon = this.activity.database.getImage(mac, 1);
         	        	if(roomIcon == 0){
         	        		deviceHolder.upButton.setImageResource(R.drawable.newsocketopen);
         	        	}else {
         	        		int img = this.activity.deviceIconRes(roomIcon);
         	        		deviceHolder.upButton.setImageResource(img);

         	        	}

                     }else{
                    	 int roomIcon = this.activity.database.getImage(mac, 1);
         	        	if(roomIcon == 0){
         	        		deviceHolder.upButton.setImageResource(R.drawable.newsocketclose);
         	        	}else {

         	        		int img = this.activity.deviceIconBigRes(roomIcon);
         	        		deviceHolder.upButton.setImageResource(img);

         	        	}
                     }

                     break;

	            case (byte)0x12:


            		// For kind 0x12 the middle row is hidden and rightButton reflects bit 0x01.
            		// downButton always shows alarm_log, and upButton keeps the layout default.
            		deviceHolder.middleRow.setVisibility(View.INVISIBLE);

            		if((value&0x01)!=0){
                		deviceHolder.rightButton.setImageResource(R.drawable.alarm_bufang);
                     }else{
                     	deviceHolder.rightButton.setImageResource(R.drawable.alarm_chefang);
                     }

            		deviceHolder.downButton.setImageResource(R.drawable.alarm_log);
            	 	// A null stored string is skipped. The exact string "alarm" is replaced with
            	 	// "benfen" each time this row is drawn, and any other string is left as it is.
            	 	// So drawing the row also writes to the database.
            	 	String tempMode = this.activity.database.getBeifen(mac);
            	 	if(tempMode != null){
            	 		if(tempMode.equals("alarm")){
            	 			this.activity.database.setBeifen(mac, "benfen");
            	 		}
            	 	}
                    break;

	              case (byte)0x1F:

                     // Kind 0x1F follows the single-control pattern with deviceicon13 and
                     // deviceiconb13 as the built-in images. Bit 0x01 chooses between them.
                     deviceHolder.topRow.setVisibility(View.INVISIBLE);
                 	 deviceHolder.bottomRow.setVisibility(View.INVISIBLE);

                 	if((value&0x01)!=0){

                     	int roomIcon = this.activity.database.getImage(mac, 1);
                     	if(roomIcon == 0){
                    		  Log.d("pentou", "----------");
                 			deviceHolder.upButton.setImageResource(R.drawable.deviceicon13);
                 		}else {
                 			Log.d("pentou1", "------------");
                 			int img = this.activity.deviceIconRes(roomIcon);
                 			deviceHolder.upButton.setImageResource(img);

                 		}

                     }else{
                     	int roomIcon = this.activity.database.getImage(mac, 1);
                     	if(roomIcon == 0){
                     		deviceHolder.upButton.setImageResource(R.drawable.deviceiconb13);
                     	}else {
                     		int img = this.activity.deviceIconBigRes(roomIcon);
                     		deviceHolder.upButton.setImageResource(img);

                     	}
                     }
                 	 break;
        	}

         	// This tail runs for every kind in the generic cell. All three controls get the names,
         	// the position tag and a click and long-press listener, including controls in rows
         	// hidden above.
         	deviceHolder.titleText.setText(this.activity.database.getName1(mac));
         	deviceHolder.subtitleText.setText(this.activity.database.getName2(mac));
         	deviceHolder.statusText.setText(this.activity.database.getName3(mac));
         	deviceHolder.rightButton.setTag(Integer.valueOf(position));
        	deviceHolder.upButton.setTag(Integer.valueOf(position));
        	deviceHolder.downButton.setTag(Integer.valueOf(position));
        	deviceHolder.rightButton.setOnClickListener(new ItemClickModeZeroListener(this));

        	deviceHolder.upButton.setOnClickListener(new ItemClickModeOneAltListener(this));
        	deviceHolder.downButton.setOnClickListener(new ItemClickModeTwoListener2(this));
        	deviceHolder.rightButton.setOnLongClickListener(new ItemLongPressModeZeroListener2(this));
        	deviceHolder.upButton.setOnLongClickListener(new ItemLongPressModeOneBListener(this));
        	deviceHolder.downButton.setOnLongClickListener(new ItemLongPressModeTwoListener2(this));

        }

         // net: 5 = local online, 6 = remote online; lock: 1 = locked
         byte net = this.activity.database.getNetKindByMac(mac);
         // Only a lock value of exactly 1 shows the lock badge; 0, 2 or a negative byte all hide
         // it. timer comes from hasEnabledSchedule and decides the time badge.
         byte lock =  this.activity.database.getLockByMac(mac);
         boolean timer =  this.activity.database.hasEnabledSchedule(mac);

        // Most cases apply the same three rules and differ only in the leftButton image:
        // iconMiddle follows lock, iconBottom follows timer, and iconTop follows net. This needs
        // the badge icons bound, which every branch above does except the folder branch. Kinds
        // with no case keep the layout defaults.
        switch (kind) {
        //一路
		case 0x01:
			// Kinds 0x01 to 0x03 share the light icon, and their badge logic is identical to the
			// other switch kinds.
			deviceHolder.leftButton.setImageResource(R.drawable.light);

			if(lock!=1){
				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
			}

			if(timer == false){
				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
			}

			// Any net value other than 5 or 6, including 0, falls through to the new_off_line
			// image.
			if(net==5){
			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
			 }else if(net==6){
				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
			 }else{
				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
			 }
			break;
        //二路
		case 0x02:
			deviceHolder.leftButton.setImageResource(R.drawable.light);

			if(lock!=1){
				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
			}

			if(timer == false){
				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
			}

			if(net==5){
			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
			 }else if(net==6){
				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
			 }else{
				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
			 }
			break;
        //三路
		case 0x03:
			deviceHolder.leftButton.setImageResource(R.drawable.light);

			if(lock!=1){
				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
			}

			if(timer == false){
				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
			}

			if(net==5){
			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
			 }else if(net==6){
				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
			 }else{
				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
			 }
			break;
        //调光灯
		case 0x04:
			// The dimmer uses its own kind icon but the same badge rules as the switch kinds.
			deviceHolder.leftButton.setImageResource(R.drawable.dimmer_icon);

			if(lock!=1){
				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
			}

			if(timer == false){
				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
			}

			if(net==5){
			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
			 }else if(net==6){
				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
			 }else{
				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
			 }
			break;
		//风机
		case 0x05:
			deviceHolder.leftButton.setImageResource(R.drawable.feng_icon);

			if(lock!=1){
				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
			}

			if(timer == false){
				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
			}

			if(net==5){
			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
			 }else if(net==6){
				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
			 }else{
				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
			 }
			break;
		//红外
		case 0x06:
			// For the IR kind, the badges reach the icons bound in the IR branch.
			deviceHolder.leftButton.setImageResource(R.drawable.ir_icon);

			if(lock!=1){
				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
			}

			if(timer == false){
				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
			}

			if(net==5){
			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
			 }else if(net==6){
				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
			 }else{
				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
			 }
			break;

		//插座
		case 0x07:
			deviceHolder.leftButton.setImageResource(R.drawable.sock_icon);

			if(lock!=1){
				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
			}

			if(timer == false){
				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
			}else{
				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
			}

			if(net==5){
			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
			 }else if(net==6){
				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
			 }else{
				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
			 }
			break;
			//窗帘
          case 0x08:

			 // The old curtain kind 0x08 and the new curtain kind 0x10 share the curtain_kind
			 // icon.
			 deviceHolder.leftButton.setImageResource(R.drawable.curtain_kind);

				if(lock!=1){
					deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
				}else{
					deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
				}

				if(timer == false){
					deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
				}else{
					deviceHolder.iconBottom.setVisibility(View.VISIBLE);
				}

				if(net==5){
				 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
				 }else if(net==6){
					deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
				 }else{
					deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
				 }
			break;

  		//室内机
       case 0x09:
			 deviceHolder.leftButton.setImageResource(R.drawable.shineiji_icon);

				if(lock!=1){
					deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
				}else{
					deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
				}

				if(timer == false){
					deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
				}else{
					deviceHolder.iconBottom.setVisibility(View.VISIBLE);
				}

				if(net==5){
				 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
				 }else if(net==6){
					deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
				 }else{
					deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
				 }
			break;
        // Only the kind icon is set for folders, because the folder branch leaves iconTop,
        // iconMiddle and iconBottom unbound.
        case 0x0A:
       	 deviceHolder.leftButton.setImageResource(R.drawable.room_icon);
		 break;
       case 0x0B:
    	   // The heat kind uses the same badge rules on the icons bound in the heat branch.
    	   deviceHolder.leftButton.setImageResource(R.drawable.heatpic);
    	   if(lock!=1){
   				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
   			}else{
   				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
   			}

           	if(timer == false){
   				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
   			}else{
   				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
   			}

   			if(net==5){
  			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
  			 }else if(net==6){
  				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
  			 }else{
  				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
  			 }

    	   break;
       // Kind 0x0C hides the lock and time badges without reading lock or timer. iconTop keeps the
       // layout's image, because net is not consulted here.
       case 0x0C:
          	deviceHolder.leftButton.setImageResource(R.drawable.ip_icon);
          	deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
          	deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
          	break;
       case 0x0D:
         	deviceHolder.leftButton.setImageResource(R.drawable.pwd_icon);

              if(lock!=1){
           		deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
           	}else{
           		deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
           	}

               if(timer == false){
           		deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
           	}else{
           		deviceHolder.iconBottom.setVisibility(View.VISIBLE);
           	}

           	if(net==5){
 			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
 			 }else if(net==6){
 				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
 			 }else{
 				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
 			 }
           	break;
         case 0x0E:
          	 deviceHolder.leftButton.setImageResource(R.drawable.sock_icon);

  			if(lock!=1){
  				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
  			}else{
  				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
  			}

  			if(timer == false){
  				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
  			}else{
  				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
  			}

  			if(net==5){
 			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
 			 }else if(net==6){
 				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
 			 }else{
 				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
 			 }
  			break;
         case 0x10:
           	deviceHolder.leftButton.setImageResource(R.drawable.curtain_kind);

               if(lock!=1){
            		deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
            	}else{
            		deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
            	}

                if(timer == false){
            		deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
            	}else{
            		deviceHolder.iconBottom.setVisibility(View.VISIBLE);
            	}

            	if(net==5){
 			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
 			 }else if(net==6){
 				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
 			 }else{
 				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
 			 }
            	break;
         case 0x12:
         	// Besides the usual badges, the alarm kind also drives the no_alarm view bound from
         	// the left cell, hiding it whenever getAlarm is non-zero.
         	deviceHolder.leftButton.setImageResource(R.drawable.alarm_icon);
         	// icon is the no_alarm view; it is hidden while an alarm is stored and shown otherwise.
         	boolean tempMode =this.activity.database.getAlarm(mac) != 0;
        	if(tempMode == true){
         		deviceHolder.icon.setVisibility(View.INVISIBLE);

         	}else{
         		deviceHolder.icon.setVisibility(View.VISIBLE);
         	}

         	if(lock!=1){
  				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
  			}else{
  				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
  			}

          	if(timer == false){
  				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
  			}else{
  				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
  			}

  			if(net==5){
 			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
 			 }else if(net==6){
 				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
 			 }else{
 				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
 			 }
  			break;
         case 0x1F:
          	 // Kind 0x1F gets the kind_pentou icon and the same three badge rules.
          	 deviceHolder.leftButton.setImageResource(R.drawable.kind_pentou);

  			if(lock!=1){
  				deviceHolder.iconMiddle.setVisibility(View.INVISIBLE);
  			}else{
  				deviceHolder.iconMiddle.setVisibility(View.VISIBLE);
  			}

  			if(timer == false){
  				deviceHolder.iconBottom.setVisibility(View.INVISIBLE);
  			}else{
  				deviceHolder.iconBottom.setVisibility(View.VISIBLE);
  			}

  			if(net==5){
 			 	deviceHolder.iconTop.setImageResource(R.drawable.new_local_line);
 			 }else if(net==6){
 				deviceHolder.iconTop.setImageResource(R.drawable.new_remote_line);
 			 }else{
 				deviceHolder.iconTop.setImageResource(R.drawable.new_off_line);
 			 }
  			break;
  	 }

        // a custom picture stored for this device replaces the kind icon
        String name = Environment.getExternalStorageState();
    	// The picture is looked for as a file named after the MAC address plus ".jpg" in the
    	// AMYPIC folder of external storage. It is loaded only when the storage state equals
    	// MEDIA_MOUNTED and the file exists. Because this runs after the kind switch, a found
    	// picture overrides the kind icon.
    	File myFile = new File(Environment.getExternalStorageDirectory()
				+ "/AMYPIC",mac+".jpg" );
    	if (name.equals(Environment.MEDIA_MOUNTED)) {
			 if(myFile.exists()){

			     // BitmapFactory.decodeFile returns null for a file it cannot decode, and
			     // setImageBitmap(null) then leaves leftButton with no image instead of the kind
			     // icon.
			     Bitmap bitmap = BitmapFactory.decodeFile(  myFile.getAbsolutePath()); 
			     deviceHolder.leftButton.setImageBitmap(bitmap);

		    	}
		}

    	// leftButton is tagged and given its listeners for every kind, including kinds the badge
    	// switch does not list.
    	deviceHolder.leftButton.setTag(Integer.valueOf(position));

    	deviceHolder.leftButton.setOnClickListener(new ItemClickToggleListener(this));

       	deviceHolder.leftButton.setOnLongClickListener(new ItemLongPressToggleListener(this));

        // The cast requires device_item_all_linearlayout to sit inside a LinearLayout; otherwise
        // getLayoutParams would not be LinearLayout.LayoutParams and the cast would throw.
        LinearLayout all = (LinearLayout) convertView.findViewById(R.id.device_item_all_linearlayout);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) all.getLayoutParams();

		// Margins in LayoutParams are raw pixels: 1 above and below and 5 on each side, not scaled
		// by screen density.
		params2.topMargin=1;
		params2.bottomMargin=1;
		params2.leftMargin=5;
		params2.rightMargin=5;
		all.setLayoutParams(params2);

		// This replaces the holder tag set earlier, so the returned row carries only its position
		// as an Integer.
		convertView.setTag(Integer.valueOf(position));

        // The freshly built row is returned, while the convertView passed in by the list view was
        // not reused.
        return convertView;

    }
}
