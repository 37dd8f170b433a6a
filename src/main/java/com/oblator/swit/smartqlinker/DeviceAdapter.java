/*
 * Builds each row of a device list from per-device state held by the owning activity: a left kind
 * icon plus one right-hand cell chosen by the device kind. getView looks up the row's mac in
 * activity.macs, reads its status, kind, stored icon slots, names, lock flag, network kind and
 * schedule flag from activity.db, and sets icons from status bits or levels. Every button, seek
 * bar or name view is tagged with the row position and given a listener built with this adapter,
 * so the listeners locate the row through that tag. Drawing a kind 9 row can also write a reduced
 * status back to activity.db.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Rows are not drawn from the list handed to SimpleAdapter; getView reads activity fields
 * directly, so the activity's macs array must hold an entry for every position the list asks for.
 */
class DeviceAdapter extends SimpleAdapter {

	/**
	 * Source of all row data and icon lookups (macs, db, deviceList, getDeviceIcon,
	 * getBigDeviceIcon) and the context used for inflation.
	 */
	final Group1FolderActivity activity;

	/**
	 * The list, layout id, keys and view ids go straight to SimpleAdapter; only the activity is
	 * kept.
	 */
	public DeviceAdapter(Group1FolderActivity activity, Context context,
			List devicedata, int resource, int deviceHeightResId,
			int deviceIconResId, String[] keyss, int[] intIds) {
		super(context, devicedata, resource, keyss, intIds);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and holder rather than filling convertView, so all views
		// and listeners below are set from scratch every time.
		ItemHolder holder = new ItemHolder(this);
		LayoutInflater mInflater = LayoutInflater.from(activity);
		View v = mInflater.inflate(R.layout.device_left_cell, null);
		v.setTag(holder);
		HashMap iconData = (HashMap) activity.deviceList.get(position);
		holder.rightLayout = (LinearLayout) v
				.findViewById(R.id.device_right_linearlayout);
		holder.kindButton = (ImageButton) v.findViewById(R.id.device_kind);

		// The mac is the key for every db read and write in this method, and for the user picture
		// file looked up near the end.
		String mac = activity.macs[position];
		// status is a signed byte: it is a bit mask for switch kinds, a level for kinds 5, 4 and
		// 16, and values above 127 read as negative.
		byte status = activity.db.getValue(mac);
		byte kind = activity.db.getKind(mac);
		// Kinds 4, 6 and 16 have their own cell layouts; every other value, known or not, gets the
		// three-button cell. An unknown kind such as 0 hits the default case below, so its buttons
		// keep the layout's images but still get names, tags and listeners.
		if (kind != 4 && kind != 6 && kind != 16) {
			LayoutInflater mInflater1 = LayoutInflater.from(activity);
			View v3 = mInflater1.inflate(R.layout.device_right_cell,
					holder.rightLayout, false);
			holder.nameText = (TextView) v3
					.findViewById(R.id.device_light_item_textview1);
			holder.valueText = (TextView) v3
					.findViewById(R.id.device_light_item_textview2);
			holder.extraText = (TextView) v3
					.findViewById(R.id.device_light_item_textview3);
			holder.button1 = (ImageButton) v3
					.findViewById(R.id.device_light_item_imageview1);
			holder.button2 = (ImageButton) v3
					.findViewById(R.id.device_light_item_imageview2);
			holder.button3 = (ImageButton) v3
					.findViewById(R.id.device_light_item_imageview3);
			holder.layout1 = (LinearLayout) v3
					.findViewById(R.id.device_light_item_linearlayout1);
			holder.layout2 = (LinearLayout) v3
					.findViewById(R.id.device_light_item_linearlayout2);
			holder.layout3 = (LinearLayout) v3
					.findViewById(R.id.device_light_item_linearlayout3);
			holder.netView = (ImageView) v3
					.findViewById(R.id.device_light_item_net);
			holder.lockView = (ImageView) v3
					.findViewById(R.id.device_light_item_lock);
			holder.timeView = (ImageView) v3
					.findViewById(R.id.device_light_item_time);
			holder.rightLayout.addView(v3);

			// For each button, getImage returning 0 selects the built-in drawable. Any other
			// value goes to getDeviceIcon or getBigDeviceIcon to pick the user's icon in the matching state.
			// Icon slots 0, 1 and 2 belong to button1, button2 and button3.
			switch (kind) {
			// 一位灯
			case 1:
				// Single switch: only the middle button is shown, driven by bit 0x01 and icon slot
				// 1.
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				if ((status & 0x01) != 0) {
					int value = activity.db.getImage(mac, 1);
					if (value == 0) {
						holder.button2
								.setImageResource(R.drawable.new_item_light_on);

					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button2.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 1);
					if (value == 0) {
						holder.button2
								.setImageResource(R.drawable.new_item_light_off);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button2.setImageResource(resId);
					}
				}
				break;

			// 两位灯
			case 2:
				// Two switches use the outer buttons and hide the middle one: bit 0x01 and slot 0
				// drive button1, bit 0x02 and slot 2 drive button3.
				holder.layout2.setVisibility(View.INVISIBLE);
				if ((status & 0x01) != 0) {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1
								.setImageResource(R.drawable.new_item_light_on);
					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1
								.setImageResource(R.drawable.new_item_light_off);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}
				}
				if ((status & 0x02) != 0) {
					int value = activity.db.getImage(mac, 2);
					if (value == 0) {
						holder.button3
								.setImageResource(R.drawable.new_item_light_on);
					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button3.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 2);
					if (value == 0) {
						holder.button3
								.setImageResource(R.drawable.new_item_light_off);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button3.setImageResource(resId);
					}
				}
				break;

			// 三位灯
			case 3:
				// Bits 0x01, 0x02 and 0x04 drive button1, button2 and button3 in turn. For example
				// status 0x05 shows button1 and button3 on and button2 off.
				if ((status & 0x01) != 0) {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1
								.setImageResource(R.drawable.new_item_light_on);
					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1
								.setImageResource(R.drawable.new_item_light_off);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}
				}
				if ((status & 0x02) != 0) {
					int value = activity.db.getImage(mac, 1);
					if (value == 0) {
						holder.button2
								.setImageResource(R.drawable.new_item_light_on);
					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button2.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 1);
					if (value == 0) {
						holder.button2
								.setImageResource(R.drawable.new_item_light_off);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button2.setImageResource(resId);
					}
				}
				if ((status & 0x04) != 0) {
					int value = activity.db.getImage(mac, 2);
					if (value == 0) {
						holder.button3
								.setImageResource(R.drawable.new_item_light_on);
					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button3.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 2);
					if (value == 0) {
						holder.button3
								.setImageResource(R.drawable.new_item_light_off);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button3.setImageResource(resId);
					}
				}
				break;

			// Here status is a level, not a mask; the thresholds pick the one button that shows
			// its open image (built-in or getDeviceIcon), while the other two show closed images
			// (built-in or getBigDeviceIcon). Order matters: status 75 fails the 100 test and
			// passes 60, so button2 is the open one. Anything under 30, including negative bytes,
			// shows all three closed.
			case 5:
				// 风口
				if (status >= 100) {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1.setImageResource(R.drawable.feng_one);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2.setImageResource(R.drawable.feng_two);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}

					int value2 = activity.db.getImage(mac, 2);
					if (value2 == 0) {
						holder.button3
								.setImageResource(R.drawable.feng_three_open);
					} else {
						int resId = activity.getDeviceIcon(value2);
						holder.button3.setImageResource(resId);
					}
				} else if (status >= 60) {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1.setImageResource(R.drawable.feng_one);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2
								.setImageResource(R.drawable.feng_two_open);
					} else {
						int resId = activity.getDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}

					int value2 = activity.db.getImage(mac, 2);
					if (value2 == 0) {
						holder.button3.setImageResource(R.drawable.feng_three);
					} else {
						int resId = activity.getBigDeviceIcon(value2);
						holder.button3.setImageResource(resId);
					}

				} else if (status >= 30) {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1
								.setImageResource(R.drawable.feng_one_open);
					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2.setImageResource(R.drawable.feng_two);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}

					int value2 = activity.db.getImage(mac, 2);
					if (value2 == 0) {
						holder.button3.setImageResource(R.drawable.feng_three);
					} else {
						int resId = activity.getBigDeviceIcon(value2);
						holder.button3.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1.setImageResource(R.drawable.feng_one);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2.setImageResource(R.drawable.feng_two);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}

					int value2 = activity.db.getImage(mac, 2);
					if (value2 == 0) {
						holder.button3.setImageResource(R.drawable.feng_three);
					} else {
						int resId = activity.getBigDeviceIcon(value2);
						holder.button3.setImageResource(resId);
					}
				}
				break;

			// Socket row: middle button only, on when bit 0x01 is set, using icon slot 1.
			case 7:
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				if ((status & 0x01) != 0) {
					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2.setImageResource(R.drawable.socke_open);
					} else {
						int resId = activity.getDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}
				} else {

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2.setImageResource(R.drawable.socke_close);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}
				}
				break;

			// 窗帘
			case 8:
				// Exactly one of the three buttons is shown as active, tested in order: bit 0x01
				// marks button1, else bit 0x02 marks button2, else button3. With status 0x03 the
				// first branch wins, so button2 is drawn inactive.
				if ((status & 0x01) != 0) {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1
								.setImageResource(R.drawable.curtain_open_open);
					} else {
						int resId = activity.getDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2
								.setImageResource(R.drawable.curtain_stop);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}

					int value2 = activity.db.getImage(mac, 2);
					if (value2 == 0) {
						holder.button3
								.setImageResource(R.drawable.curtain_close);
					} else {
						int resId = activity.getBigDeviceIcon(value2);
						holder.button3.setImageResource(resId);
					}

				} else if ((status & 0x02) != 0) {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1.setImageResource(R.drawable.curtain_open);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2
								.setImageResource(R.drawable.curtain_open_stop);
					} else {
						int resId = activity.getDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}

					int value2 = activity.db.getImage(mac, 2);
					if (value2 == 0) {
						holder.button3
								.setImageResource(R.drawable.curtain_close);
					} else {
						int resId = activity.getBigDeviceIcon(value2);
						holder.button3.setImageResource(resId);
					}
				} else {
					int value = activity.db.getImage(mac, 0);
					if (value == 0) {
						holder.button1.setImageResource(R.drawable.curtain_open);
					} else {
						int resId = activity.getBigDeviceIcon(value);
						holder.button1.setImageResource(resId);
					}

					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2.setImageResource(R.drawable.curtain_stop);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}

					int value2 = activity.db.getImage(mac, 2);
					if (value2 == 0) {
						holder.button3
								.setImageResource(R.drawable.curtain_open_close);
					} else {
						int resId = activity.getDeviceIcon(value2);
						holder.button3.setImageResource(resId);
					}
				}
				break;
			// This kind uses fixed drawables only and never reads the icon slots. Bit 0x01
			// outranks 0x02, so status 0x03 shows the first alarm image.
			case 9:
				if ((status & 0x01) != 0) {
					holder.button1.setImageResource(R.drawable.out_alarm);
				} else if ((status & 0x02) != 0) {
					holder.button1.setImageResource(R.drawable.home_alarm);
				} else {
					holder.button1.setImageResource(R.drawable.no_alarm);
					// With neither alarm bit set, the stored status is reset while the row is
					// being drawn. Bits 0x10 and 0x80 are kept, so the heater and lock state
					// survive the reset.
					activity.db.setValue(mac, (byte) (status & (0x10 | 0x80)));
				}
				// The heater and lock images are chosen from the status read at the top of
				// getView, not from the value just written back above.
				if ((status & 0x10) != 0) {
					holder.button2.setImageResource(R.drawable.heat_open);
				} else {
					holder.button2.setImageResource(R.drawable.heat_close);
				}
				if ((status & 0x80) != 0) {
					holder.button3.setImageResource(R.drawable.locker_open);
				} else {
					holder.button3.setImageResource(R.drawable.locker_close);
				}
				break;
			// Fixed icon in the middle slot, independent of status; a stored slot 1 image replaces
			// it.
			case 10: {
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				int value = activity.db.getImage(mac, 1);
				if (value == 0) {
					holder.button2.setImageResource(R.drawable.roomicon);
				} else {
					int resId = activity.getDeviceIcon(value);
					holder.button2.setImageResource(resId);
				}
				break;
			}
			case 12: {
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				int value = activity.db.getImage(mac, 1);
				if (value == 0) {
					holder.button2.setImageResource(R.drawable.ipicon);
				} else {
					int resId = activity.getDeviceIcon(value);
					holder.button2.setImageResource(resId);
				}
				break;
			}
			// Only the outer slots are hidden; button2 keeps whatever image the layout gives it.
			case 13:
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				break;
			case 14:
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				if ((status & 0x01) != 0) {
					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2
								.setImageResource(R.drawable.newsocketopen);
					} else {
						int resId = activity.getDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}
				} else {
					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2
								.setImageResource(R.drawable.newsocketclose);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}
				}

				break;
			// Same on/off handling as the socket kinds, with its own built-in drawables and two
			// debug log lines marking which path ran.
			case 31:
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				if ((status & 0x01) != 0) {
					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						Log.d("竟然走这个", "----------");
						holder.button2
								.setImageResource(R.drawable.deviceicon13);
					} else {
						Log.d("一位灯换图", "------------");
						int resId = activity.getDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}
				} else {
					int value1 = activity.db.getImage(mac, 1);
					if (value1 == 0) {
						holder.button2
								.setImageResource(R.drawable.deviceiconb13);
					} else {
						int resId = activity.getBigDeviceIcon(value1);
						holder.button2.setImageResource(resId);
					}
				}
				break;
			default:
				break;
			}
			// Reached for every kind that uses the three-button cell, including unknown kinds.
			holder.nameText.setText(activity.db.getName1(mac));
			holder.valueText.setText(activity.db.getName2(mac));
			holder.extraText.setText(activity.db.getName3(mac));
			// The position tag is how the listeners find which row's mac a click belongs to.
			holder.button1.setTag(position);
			holder.button2.setTag(position);
			holder.button3.setTag(position);
			// Each button has its own click and long-press listener class, so the button index,
			// not just the row, decides which action runs.
			holder.button1.setOnClickListener(new ItemClickListener(
					DeviceAdapter.this));
			holder.button2.setOnClickListener(new ItemClickModeOneListener(
					DeviceAdapter.this));
			holder.button3.setOnClickListener(new ItemClickModeTwoListener(
					DeviceAdapter.this));
			holder.button1
					.setOnLongClickListener(new ItemLongPressModeZeroListener(
							DeviceAdapter.this));
			holder.button2
					.setOnLongClickListener(new ItemLongPressModeOneListener(
							DeviceAdapter.this));
			holder.button3
					.setOnLongClickListener(new ItemLongPressModeTwoListener(
							DeviceAdapter.this));
		} else if (kind == 6) {
			// Infrared cell: it has no third button, and only button2 is tagged and given
			// listeners; code below that handles this kind must not touch holder.button3.
			LayoutInflater mInflater3 = LayoutInflater.from(activity);
			View v2 = mInflater3.inflate(R.layout.ir_right_cell,
					holder.rightLayout, false);
			holder.nameText = (TextView) v2
					.findViewById(R.id.device_ir_item_textview1);
			holder.valueText = (TextView) v2
					.findViewById(R.id.device_ir_item_textview2);
			holder.extraText = (TextView) v2
					.findViewById(R.id.device_ir_item_textview3);
			holder.button1 = (ImageButton) v2
					.findViewById(R.id.device_ir_item_imageview1);
			holder.button2 = (ImageButton) v2
					.findViewById(R.id.device_ir_item_imageview2);
			holder.layout1 = (LinearLayout) v2
					.findViewById(R.id.device_ir_item_linearlayout1);
			holder.layout2 = (LinearLayout) v2
					.findViewById(R.id.device_ir_item_linearlayout2);
			holder.layout3 = (LinearLayout) v2
					.findViewById(R.id.device_ir_item_linearlayout3);
			holder.netView = (ImageView) v2
					.findViewById(R.id.device_ir_item_net);
			holder.lockView = (ImageView) v2
					.findViewById(R.id.device_ir_item_lock);
			holder.timeView = (ImageView) v2
					.findViewById(R.id.device_ir_item_time);
			holder.rightLayout.addView(v2);
			holder.layout1.setVisibility(View.INVISIBLE);
			holder.button2.setImageResource(R.drawable.iricon);
			holder.nameText.setText(activity.db.getName1(mac));
			holder.valueText.setText(activity.db.getName2(mac));
			int temperature = activity.db.getAlarm(mac);
			// A negative byte reading is shifted up by 128, so getAlarm returning -100 shows
			// 28℃. Readings of 16 and above are drawn green, lower ones blue.
			if (temperature < 0)
				temperature += 128;
			// The reading is shown with a degree Celsius sign, for example 25 becomes "25℃".
			holder.extraText.setText(temperature + "\u2103");
			if (temperature >= 16)
				holder.extraText.setTextColor(0xFF00FF00);
			else
				holder.extraText.setTextColor(0xFF0000FF);
			holder.button2.setTag(position);
			holder.button2.setOnClickListener(new IrClickListener(
					DeviceAdapter.this));
			holder.button2.setOnLongClickListener(new IrLongClickListener(
					DeviceAdapter.this));
		} else if (kind == 16) {
			// New-style curtain cell: a name and a 0 to 100 seek bar instead of buttons.
			LayoutInflater mInflater2 = LayoutInflater.from(activity);
			View v4 = mInflater2.inflate(R.layout.device_new_curtain_cell,
					holder.rightLayout, false);
			holder.nameText = (TextView) v4
					.findViewById(R.id.device_newcurtain_name);
			holder.seekBar = (SeekBar) v4
					.findViewById(R.id.device_newcurtain_seekbar);
			holder.netView = (ImageView) v4
					.findViewById(R.id.device_newcurtain_net);
			holder.lockView = (ImageView) v4
					.findViewById(R.id.device_newcurtain_lock);
			holder.timeView = (ImageView) v4
					.findViewById(R.id.device_newcurtain_time);
			holder.rightLayout.addView(v4);
			holder.nameText.setText(activity.db.getName1(mac));
			holder.nameText.setTag(position);
			holder.nameText
					.setOnLongClickListener(new CurtainNameLongClickListener(
							DeviceAdapter.this));
			// The status byte is used directly as the position, so 40 shows 40. A negative byte
			// falls below the bar's minimum and is clamped by SeekBar to 0.
			holder.seekBar.setMax(100);
			holder.seekBar.setProgress(status);
			holder.seekBar.setTag(position);
			// Uses different listener classes from the kind 4 cell, even though the two layouts
			// are handled alike.
			holder.seekBar
					.setOnSeekBarChangeListener(new ItemSeekBarListener(
							DeviceAdapter.this));
		} else {
			// Only kind 4 reaches this branch, since the earlier conditions take every other kind.
			LayoutInflater mInflater2 = LayoutInflater.from(activity);
			View v1 = mInflater2.inflate(R.layout.device_dimmer_cell,
					holder.rightLayout, false);
			holder.nameText = (TextView) v1
					.findViewById(R.id.device_dimmer_name);
			holder.seekBar = (SeekBar) v1
					.findViewById(R.id.device_dimmer_seekbar);
			holder.netView = (ImageView) v1
					.findViewById(R.id.device_dimmer_net);
			holder.lockView = (ImageView) v1
					.findViewById(R.id.device_dimmer_lock);
			holder.timeView = (ImageView) v1
					.findViewById(R.id.device_dimmer_time);
			holder.rightLayout.addView(v1);
			holder.nameText.setText(activity.db.getName1(mac));
			holder.nameText.setTag(position);
			holder.nameText
					.setOnLongClickListener(new ItemLongClickListener(
							DeviceAdapter.this));
			holder.seekBar.setMax(100);
			holder.seekBar.setProgress(status);
			holder.seekBar.setTag(position);
			// The seek bar's tag carries the row position, like the buttons in the other cells.
			holder.seekBar
					.setOnSeekBarChangeListener(new ItemSeekBarListenerAlt(
							DeviceAdapter.this));
		}
		// Indicators are set after the cell is built because lockView, timeView and netView exist
		// in every cell layout. The lock icon is shown only when getLockByMac returns exactly 1.
		byte signal = activity.db.getNetKindByMac(mac);
		byte operation = activity.db.getLockByMac(mac);
		boolean hasTimer = activity.db.hasEnabledSchedule(mac);
		// Kinds without a case here, such as 0, leave the kind icon and the lock, timer and
		// network indicators as the layouts define them.
		switch (kind) {
		case 1:
		case 2:
		case 3:
			holder.kindButton.setImageResource(R.drawable.light);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			// Only network kinds 5, 6 and 7 change the icon; any other value keeps the layout's
			// default image.
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// Handled like the switch kinds; only the kind icon differs.
		case 4:
			holder.kindButton.setImageResource(R.drawable.dimmer_icon);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// Fan rows follow the same indicator rules as switch rows.
		case 5:
			holder.kindButton.setImageResource(R.drawable.feng_icon);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// The infrared cell has its own lock, timer and network views, so the same rules apply.
		case 6:
			holder.kindButton.setImageResource(R.drawable.ir_icon);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// Both socket kinds share one kind icon.
		case 7:
		case 14:
			holder.kindButton.setImageResource(R.drawable.sock_icon);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// Both curtain layouts share one kind icon.
		case 8:
		case 16:
			holder.kindButton.setImageResource(R.drawable.curtain_kind);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// Lock, timer and network indicators follow the same rules as the other kinds.
		case 9:
			holder.kindButton.setImageResource(R.drawable.shineiji_icon);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// Lock and timer are always hidden for this kind and the network icon is never changed.
		case 10:
			holder.kindButton.setImageResource(R.drawable.room_icon);
			holder.lockView.setVisibility(View.INVISIBLE);
			holder.timeView.setVisibility(View.INVISIBLE);
			break;
		// Handled like kind 10: indicators hidden, network icon left as laid out.
		case 12:
			holder.kindButton.setImageResource(R.drawable.ip_icon);
			holder.lockView.setVisibility(View.INVISIBLE);
			holder.timeView.setVisibility(View.INVISIBLE);
			break;
		// Shows lock, timer and network state even though its cell has no icons set.
		case 13:
			holder.kindButton.setImageResource(R.drawable.pwd_icon);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		// Same indicator rules as the other switch kinds, with its own kind icon.
		case 31:
			holder.kindButton.setImageResource(R.drawable.kind_pentou);
			if (operation == 1) {
				holder.lockView.setVisibility(View.VISIBLE);
			} else {
				holder.lockView.setVisibility(View.INVISIBLE);
			}
			if (hasTimer) {
				holder.timeView.setVisibility(View.VISIBLE);
			} else {
				holder.timeView.setVisibility(View.INVISIBLE);
			}
			switch (signal) {
			case 5:
				holder.netView.setImageResource(R.drawable.new_local_line);
				break;
			case 6:
				holder.netView.setImageResource(R.drawable.new_remote_line);
				break;
			case 7:
				holder.netView.setImageResource(R.drawable.new_off_line);
				break;
			}
			break;
		}

		// 如果用户有自己的图片，优先使用用户自己的图片.
		String sdStatus = Environment.getExternalStorageState();
		// The picture path is AMYPIC under external storage, named by the mac, for example mac
		// plus ".jpg".
		File dirFile = new File(Environment.getExternalStorageDirectory()
				+ "/AMYPIC");
		File dirFile1 = new File(dirFile, mac + ".jpg");
		// 检测sd是否可用
		if (sdStatus.equals(Environment.MEDIA_MOUNTED) && dirFile1.exists()) // 有效
																				// 存在
		{
			Bitmap bt = BitmapFactory.decodeFile(dirFile1.getAbsolutePath());// 从Sd中找头像，转换成Bitmap
			holder.kindButton.setImageBitmap(bt);
		}

		// The kind icon gets its own click and long-press listeners for every kind, tagged with
		// the row position like the other controls.
		holder.kindButton.setTag(position);
		holder.kindButton
				.setOnClickListener(new ItemActionClickListener(DeviceAdapter.this));
		holder.kindButton
				.setOnLongClickListener(new ItemActionLongClickListener(DeviceAdapter.this));

		// The cast requires the outer layout's parent to be a LinearLayout; other layout params
		// would throw ClassCastException here.
		LinearLayout v_bg = (LinearLayout) v
				.findViewById(R.id.device_item_all_linearlayout);
		ViewGroup.LayoutParams lp = v_bg.getLayoutParams();
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lp;
		// A 1 pixel gap above and below each row and 5 pixels at the sides; these values are
		// pixels, not density-independent units.
		param.topMargin = 1; // 项间距
		param.bottomMargin = 1;
		param.leftMargin = 5;
		param.rightMargin = 5;
		v_bg.setLayoutParams(param);
		// The row view's tag ends as the Integer position, replacing the holder stored at the
		// start, so code reading the row tag gets the position.
		v.setTag(position);
		return v;
	}
}
