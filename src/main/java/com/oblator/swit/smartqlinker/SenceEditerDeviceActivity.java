/*
 * Android screen that edits one scene's device settings, taking the scene name from the
 * "sencename" intent extra. onCreate first reads the rows stored in the table named after the
 * scene into the saved arrays. It then lists every device from the control table into parallel
 * item arrays, marking devices whose MAC is in the scene as checked and giving them the stored
 * value. DeviceListAdapter3 renders itemMaps, whose HashMaps refreshItems rebuilds from the
 * arrays. cycleItemValue and applyItemAction change a value according to the device kind and then
 * refresh.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblator.irswitch.scene.IrSceneActivity;
import com.oblator.irswitch.scene.SceneManager;
import com.oblator.irswitch.scene.SceneRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SenceEditerDeviceActivity extends Activity
{
	ImageView homeAlarmIcon ;
	ImageView outAlarmIcon ;
	ImageView noAlarmIcon ;
	AlertDialog alarmDialog  ;
	private ImageButton saveButton;
	private ImageButton backButton;
	private TextView titleView;
	String sceneName ;
	private int controlCount;
	private String logTag = "EHOME";
	boolean debugLogEnabled = true;
	/**
	 * One shared helper; each loader opens a table, keeps its cursor on the helper and closes the
	 * database in finally, so loaders run one after another.
	 */
	SmartQlinkerDatabase dbHelper = SmartQlinkerDatabase.getInstance();
	private ArrayList itemMaps = new ArrayList();
	private DeviceListAdapter3 listAdapter = null;
	byte selectedKind = 0;
    /**
     * Item whose alarm dialog is open, set by applyItemAction just before showAlarmDialog.
     */
    int editingIndex = 0;
    /**
     * Set by showAlarmDialog: 0 when bit 1 of the value is set, 1 when bit 0 is set, 2 when
     * neither is.
     */
    int alarmMode = 0;
    /**
     * Parallel arrays indexed by list position, filled in order by loadItems and addItem;
     * itemCount is the next free slot and matches the size of itemMaps.
     */
    String[][] itemInfo = new String[100][3];
    byte[] itemKinds = new byte[100];
    byte[][] itemMacs = new byte[100][6];
    byte[] itemValues = new byte[100];
    boolean[] itemChecked = new boolean[100];
    String[] itemMacStrings = new String[100];
    int itemCount = 0;
    /**
     * Rows read from the scene's own table by loadSavedScene, savedCount of them, used to
     * pre-check list items.
     */
    private byte[] savedKinds = new byte[100];
    private byte[] savedValues = new byte[100];
    private byte[][] savedMacs = new byte[100][6];
    private int savedCount = 0;
    /**
     * Name and int from each control row of kind 10, passed by setupList to loadItems as groupName
     * and onOff.
     */
    private String[] controlNames = new String[20];
    private int[] controlValues = new int[20];
	/**
	 * Returns a 1-based position so that 0 can mean "not found"; a match at savedMacs[2] returns
	 * 3, and callers read savedValues[savedIdx - 1].
	 */
	private int findSavedIndex(String mac)
	{
		int i;
		for (i = 0; i < savedCount; i++)
		{
			if (ListDeviceActivity.macToString(savedMacs[i]).equals(mac))
			{
				return i + 1;
			}
		}
		return 0;
	}
	private void loadControls()
	{
		while (!dbHelper.openControlTable());
		// Reset so a reload overwrites the entries from the start.
		controlCount = 0;
		try
		{
			// Column 3 becomes a name and column 27 an int that loadItems treats as on/off; a 0
			// there later skips that group entirely.
			String sql = "select * from control where kind = 10 and groupkind = 0";
			dbHelper.cursor = dbHelper.database.rawQuery(sql, null);
			while (dbHelper.cursor.moveToNext())
			{
				controlNames[controlCount] = dbHelper.cursor.getString(3);
				controlValues[controlCount] = dbHelper.cursor.getInt(27);
				controlCount++;
			}
		}
		catch (Exception e)
		{
			String m = e.getMessage();
			logMessage(debugLogEnabled, "de");
		}
		finally
		{
			dbHelper.closeDatabase();  // 关闭数据库
		}
	}
	/**
	 * Toggles an item between off and its kind's full value. Kinds 2 and 3 go to 3 and 7, every
	 * bit that applyItemAction toggles one at a time for them. Kinds 9, 11 and any kind without a
	 * case are left unchanged and nothing is refreshed.
	 */
	void cycleItemValue(int index)
	{
		switch (itemKinds[index])
		{
		case 1:
			// Only the low four bits decide; e.g. 0x11 masks to 0x01, which is nonzero, so the
			// value becomes 0.
			itemValues[index] &= 0x0f;
			if (itemValues[index] != 0)
			{
				itemValues[index] = 0;
			}
			else
			{
				itemValues[index] = 1;
			}
			refreshItems();
			break;

		case 2:
			itemValues[index] &= 0x0f;
			if (itemValues[index] == 0)
			{
				itemValues[index] = 3;
			}
			else
			{
				itemValues[index] = 0;
			}
			refreshItems();
			break;

		case 3:
			itemValues[index] &= 0x0f;
			if (itemValues[index] == 0)
			{
				itemValues[index] = 7;
			}
			else
			{
				itemValues[index] = 0;
			}
			refreshItems();
			break;

		case 4:
			// Same rule as kind 16: 5 becomes 100 and 30 becomes 0.
			if (itemValues[index] <= 9)
			{
				itemValues[index] = 100;
			}
			else
			{
				itemValues[index] = 0;
			}
			refreshItems();
			break;
			
		case 5:
			// The levels 30, 60 and 100 set by applyItemAction all become 0; anything below 29
			// becomes 100.
			if (itemValues[index] >= 29)
			{
				itemValues[index] = 0;
			}
			else
			{
				itemValues[index] = 100;
			}
			refreshItems();
			break;

		case 7:
			if (itemValues[index] <= 0)
			{
				itemValues[index] = 1;
			}
			else
			{
				itemValues[index] = 0;
			}
			refreshItems();
			break;

		case 8:
			// Switches between the 1 and 4 levels that applyItemAction can also set; 2 counts as
			// above 1 and becomes 1.
			if (itemValues[index] <= 1)
			{
				itemValues[index] = 4;
			}
			else
			{
				itemValues[index] = 1;
			}
			refreshItems();
			break;

		case 9:
			break;

		case 11:
			break;

		case 14:
			if (itemValues[index] <= 0)
			{
				itemValues[index] = 1;
			}
			else
			{
				itemValues[index] = 0;
			}
			refreshItems();
			break;

		case 31:
			itemValues[index] &= 0x0f;
			if (itemValues[index] != 0)
			{
				itemValues[index] = 0;
			}
			else
			{
				itemValues[index] = 1;
			}
			refreshItems();
			break;

		case 16:
			if (itemValues[index] <= 9)
			{
				itemValues[index] = 100;
			}
			else
			{
				itemValues[index] = 0;
			}
			refreshItems();
			break;
		}
	}
	/**
	 * Applies one control command to an item. For kinds 1, 7, 14 and 31 any command toggles bit 0.
	 * For kinds 2 and 3 the command picks a bit: bit 0 for command 0, bit 1 for command 1 (kind 3
	 * only), and bit 2 for kind 3 or bit 1 for kind 2 with command 2. Kinds 5 and 8 take a fixed
	 * level per command, and kind 6 opens IrSceneActivity for the device.
	 */
	void applyItemAction(int index, int command)
	{
		switch (itemKinds[index])
		{
		case 1:
			if ((itemValues[index] & 1) > 0)
			{
				itemValues[index] &= ~1;
			}
			else
			{
				itemValues[index] |= 1;
			}
			refreshItems();
			break;

		case 2:
			// Command 1 has no branch for this kind, so it leaves the value unchanged.
			if (command == 0)
			{
				if ((itemValues[index] & 1) > 0)
				{
					itemValues[index] &= ~1;
				}
				else
				{
					itemValues[index] |= 1;
				}
				refreshItems();
			}
			else if (command == 2)
			{
				if ((itemValues[index] & 2) > 0)
				{
					itemValues[index] &= ~2;
				}
				else
				{
					itemValues[index] |= 2;
				}
				refreshItems();
			}
			break;

		case 3:
			if (command == 0)
			{
				if ((itemValues[index] & 1) > 0)
				{
					itemValues[index] &= ~1;
				}
				else
				{
					itemValues[index] |= 1;
				}
				refreshItems();
			}
			else if (command == 1)
			{
				if ((itemValues[index] & 2) > 0)
				{
					itemValues[index] &= ~2;
				}
				else
				{
					itemValues[index] |= 2;
				}
				refreshItems();
			}
			else if (command == 2)
			{
				if ((itemValues[index] & 4) > 0)
				{
					itemValues[index] &= ~4;
				}
				else
				{
					itemValues[index] |= 4;
				}
				refreshItems();
			}
			break;

		case 4:
			break;

		case 5:
			switch (command)
			{
			case 0:
				itemValues[index] = 30;
				break;

			case 1:	
				itemValues[index] = 60;
				break;

			case 2:
				itemValues[index] = 100;
				break;

			default:
				itemValues[index] = 0;
				break;
			}
			refreshItems();
			break;

		case 6:
			Intent intent = new Intent(this, IrSceneActivity.class);
			// The device's MAC string from column 38 tells the IR scene screen which device to
			// use.
			intent.putExtra("irmac", itemMacStrings[index]);
			startActivityForResult(intent, 0);
			break;

		case 7:
			if ((itemValues[index] & 1) > 0)
			{
				itemValues[index] &= ~1;
			}
			else
			{
				itemValues[index] |= 1;
			}
			refreshItems();
			break;

		case 8:
			switch (command)
			{
			case 0:
				itemValues[index] = 1;
				break;

			case 1:	
				itemValues[index] = 2;
				break;

			case 2:
				itemValues[index] = 4;
				break;

			default:
				itemValues[index] = 0;
				break;
			}
			refreshItems();
			break;

		case 9:
			switch (command)
			{
			case 0:
				// The index is stored before the dialog opens so the dialog's listeners, which
				// receive only the activity, can reach the item.
				editingIndex = index;
				showAlarmDialog(index);
				break;

			case 2:
				// Bit 7 is the byte's sign bit; masking with 0x7f clears it and leaves the low
				// seven bits.
				if ((itemValues[index] & 0x80) != 0)
				{
					itemValues[index] &= 0x7f;
				}
				else
				{
					itemValues[index] |= 0x80;
				}
				refreshItems();
				break;
			}
			break;

		case 11:
			if (command == 0)
			{
				// Bit 7 is an on flag and the low seven bits a level from 0 to 99; the level
				// changes only while the flag is set.
				if ((itemValues[index] & 0x80) != 0)
				{
					// Decrement stops at 0 and increment only runs up to 98, so the level stays
					// within 0..99.
					byte value = (byte)(itemValues[index] & (byte)0x7f);
					if (value >= 1)
					{
						value--;
					}
					itemValues[index] = (byte)(0x80 | value);
					// The byte logs as signed, so on with level 5 (0x85) prints -123.
					logDebug("jian value: " + itemValues[index]);
					refreshItems();
				}
			}
			else if (command == 2)
			{
				if ((itemValues[index] & 0x80) != 0)
				{
					byte value = (byte)(itemValues[index] & (byte)0x7f);
					if (value <= 98)
					{
						value++;
					}
					itemValues[index] = (byte)(0x80 | value);
					logDebug("add value: " + itemValues[index]);
					refreshItems();
				}
			}
			else if (command == 1)
			{
				if ((itemValues[index] & 0x80) != 0)
				{
					itemValues[index] = (byte)(itemValues[index] & 0x7f);     // 关
				}
				else
				{
					itemValues[index] = (byte)(itemValues[index] | 0x80);     // 开
				}
				refreshItems();
			}
			break;

		case 12:
		case 13:
		case 17:
		case 18:
			break;

		case 14:
			if ((itemValues[index] & 1) > 0)
			{
				itemValues[index] &= ~1;
			}
			else
			{
				itemValues[index] |= 1;
			}
			refreshItems();
			break;

		case 16:
			break;

		case 31:
			if ((itemValues[index] & 1) > 0)
			{
				itemValues[index] &= ~1;
			}
			else
			{
				itemValues[index] |= 1;
			}
			refreshItems();
			break;
		}
	}    
	/**
	 * A groupKind of 0 loads the ungrouped devices. Any other groupKind adds a header item for
	 * groupName and then that group's devices, unless onOff is 0, in which case nothing is added.
	 * Each accepted row fills the next slot: columns 3 to 5 hold text, 6 to 11 the MAC bytes, 12
	 * the default value and 38 the MAC string.
	 */
	private void loadItems(String groupName, int groupKind, int onOff)
	{
		int savedIdx;
		if (groupKind == 0)
		{
		}
		else
		{
			if (onOff == 0)
			{
				return;
			}
		}
		if (groupKind == 0)
		{
			while (!dbHelper.openControlTable());
			try
			{
				String sql = String.format(Locale.US, "select * from control where groupkind = %d", 0);
				dbHelper.cursor = dbHelper.database.rawQuery(sql, null);
				while (dbHelper.cursor.moveToNext())
				{
					byte kind = (byte)dbHelper.cursor.getInt(0);
					// The ungrouped query also drops kind 18, which the grouped query below keeps.
					if ((kind == 12) || (kind == 13) || (kind == 10) || (kind == 18))   // kinds not offered in the scene editor
					{
						continue;
					}
					itemInfo[itemCount][0] = dbHelper.cursor.getString(3);
					itemInfo[itemCount][1] = dbHelper.cursor.getString(4);
					itemInfo[itemCount][2] = dbHelper.cursor.getString(5);
					itemKinds[itemCount] = kind;
					itemMacs[itemCount][0] = (byte)dbHelper.cursor.getInt(6);
					itemMacs[itemCount][1] = (byte)dbHelper.cursor.getInt(7);
					itemMacs[itemCount][2] = (byte)dbHelper.cursor.getInt(8);
					itemMacs[itemCount][3] = (byte)dbHelper.cursor.getInt(9);
					itemMacs[itemCount][4] = (byte)dbHelper.cursor.getInt(10);
					itemMacs[itemCount][5] = (byte)dbHelper.cursor.getInt(11);
					itemValues[itemCount] = (byte)dbHelper.cursor.getInt(12);
					// Compares using the same string conversion that findSavedIndex applies, so
					// both sides have the same form.
					savedIdx = findSavedIndex(ListDeviceActivity.macToString(itemMacs[itemCount]));
					if (savedIdx != 0)
					{
						// A device already in the scene shows its stored value instead of the
						// control table's default.
						itemValues[itemCount] = savedValues[savedIdx - 1];
						itemChecked[itemCount] = true;
					}
					else
					{
						itemChecked[itemCount] = false;
					}
					itemMacStrings[itemCount] = dbHelper.cursor.getString(38);
					// Only the MAC string is set here; refreshItems adds the other keys, using the
					// map's index as the array index.
					HashMap map = new HashMap();
					map.put("dStringMac", itemMacStrings[itemCount]);
					itemMaps.add(map);
					itemCount++;
				}
			}
			catch (Exception e)
			{
				String m = e.getMessage();
				logMessage(debugLogEnabled, "\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd");
				Log.e(logTag, "Device list could not be loaded completely", e);
			}
			finally
			{
				dbHelper.closeDatabase();  // 关闭数据库
			}
		}
		else
		{
			// add group
			addItem(groupName);
			while (!dbHelper.openControlTable());
			try
			{
				// The group name is passed as a bound argument rather than built into the SQL
				// text.
				String sql = "select * from control where groupkind = 1 and groupname = ?";
				dbHelper.cursor = dbHelper.database.rawQuery(sql, new String[] { groupName });
				while (dbHelper.cursor.moveToNext())
				{
					byte kind = (byte)dbHelper.cursor.getInt(0);
					if ((kind == 12) || (kind == 13) || (kind == 10))   // kinds not offered in the scene editor
					{
						continue;
					}
					itemInfo[itemCount][0] = dbHelper.cursor.getString(3);
					itemInfo[itemCount][1] = dbHelper.cursor.getString(4);
					itemInfo[itemCount][2] = dbHelper.cursor.getString(5);
					itemKinds[itemCount] = kind;
					itemMacs[itemCount][0] = (byte)dbHelper.cursor.getInt(6);
					itemMacs[itemCount][1] = (byte)dbHelper.cursor.getInt(7);
					itemMacs[itemCount][2] = (byte)dbHelper.cursor.getInt(8);
					itemMacs[itemCount][3] = (byte)dbHelper.cursor.getInt(9);
					itemMacs[itemCount][4] = (byte)dbHelper.cursor.getInt(10);
					itemMacs[itemCount][5] = (byte)dbHelper.cursor.getInt(11);
					itemValues[itemCount] = (byte)dbHelper.cursor.getInt(12);
					savedIdx = findSavedIndex(ListDeviceActivity.macToString(itemMacs[itemCount]));
					if (savedIdx != 0)
					{
						itemValues[itemCount] = savedValues[savedIdx - 1];
						itemChecked[itemCount] = true;
					}
					else
					{
						itemChecked[itemCount] = false;
					}
					itemMacStrings[itemCount] = dbHelper.cursor.getString(38);
					HashMap map = new HashMap();
					map.put("dStringMac", itemMacStrings[itemCount]);
					itemMaps.add(map);
					itemCount++;
				}
			}
			catch (Exception e)
			{
				String m = e.getMessage();
				logMessage(debugLogEnabled, "\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd");
			}
			finally
			{
				dbHelper.closeDatabase();  // 关闭数据库
			}
		}
	}
	/**
	 * Doubles single quotes so that a name such as a'b becomes a''b and still fits inside the
	 * quoted table name used by loadSavedScene; null is returned unchanged.
	 */
	private static String escapeQuotes(String name)
	{
		return (name == null) ? null : name.replace("'", "''");
	}
	void logMessage(boolean debug, String msg)
	{
		if (debug == true)
		{
			Log.d(logTag, "" + msg);
		}
	}
	/**
	 * Reads the scene table: column 0 holds the kind, columns 1 to 6 the MAC and column 7 the
	 * value. Every kind-6 row is also added to SceneManager with its MAC string as the name and
	 * its value as the code. Kind-6 rows repeating the MAC of the previous kind-6 row share one
	 * slot: for rows A, A, B the second A is written to slot 1 and then overwritten by B, leaving
	 * A and B.
	 */
	private void loadSavedScene(byte[] kinds, byte[][] macs, byte[] values)
	{
		String sql;
		String oldName = null;
		String name;
		// Called with the scene name before the table is queried.
		dbHelper.createDeviceTable(sceneName);
		try
		{
			sql= String.format(Locale.US, "select * from '%s'", escapeQuotes(sceneName));
			dbHelper.cursor = dbHelper.database.rawQuery(sql, null);
			savedCount = 0;
			while (dbHelper.cursor.moveToNext())
			{
				kinds[savedCount] = (byte)dbHelper.cursor.getInt(0);
				macs[savedCount][0] = (byte)dbHelper.cursor.getInt(1);
				macs[savedCount][1] = (byte)dbHelper.cursor.getInt(2);
				macs[savedCount][2] = (byte)dbHelper.cursor.getInt(3);
				macs[savedCount][3] = (byte)dbHelper.cursor.getInt(4);
				macs[savedCount][4] = (byte)dbHelper.cursor.getInt(5);
				macs[savedCount][5] = (byte)dbHelper.cursor.getInt(6);
				values[savedCount] = (byte)dbHelper.cursor.getInt(7);
				if (kinds[savedCount] == 6)
				{
					name = ListDeviceActivity.macToString(macs[savedCount]);
					SceneRecord record = new SceneRecord();
					record.type = 6;
					record.name = name;
					record.enabled = 1;
					record.code = values[savedCount];
					SceneManager.getInstance().addScene(record);
					if (!name.equals(oldName))
					{
						savedCount++;
						oldName = name;
					}
				}
				else
				{
					savedCount++;
				}
			}
		}
		catch (Exception e)
		{
			// If reading fails, the rows read before the failure stay counted.
			String m = e.getMessage();
		}
		finally
		{
			dbHelper.closeDatabase();  // 关闭数据库
		}
	}
	/**
	 * The order matters: loadControls fills the group names, the adapter is bound to the itemMaps
	 * list that loading then fills, ungrouped devices come first, and each group follows with its
	 * header item.
	 */
	private void setupList()
	{
		loadControls();
		int i;
		GridView gv = (GridView)findViewById(R.id.sence_editer_list_main_menu_gridview);
		listAdapter = new DeviceListAdapter3(this, this, itemMaps,
				R.layout.sence_light_item_layout, R.layout.sence_dimmer_item_layout,
				null, null);
		itemCount = 0;
		loadItems(null, 0, 0);
		for (i = 0; i < controlCount; i++)
		{
			loadItems(controlNames[i], 1, controlValues[i]);
		}
        gv.setAdapter(listAdapter);
	}
	/**
	 * Shows a three-choice alarm dialog for a kind-9 item, marking the current choice and
	 * recording it in alarmMode. Bit 0 is tested first, so a value of 3 marks the "out" choice.
	 * The dialog is shown before its window's content is set, because the dialog installs its own
	 * content when it is first shown.
	 */
	private void showAlarmDialog(int index) {
		alarmDialog = new AlertDialog.Builder(SenceEditerDeviceActivity.this).create();
		alarmDialog.show();
		alarmDialog.setCancelable(true);
		Window window = alarmDialog.getWindow();
		window.setContentView(R.layout.shineiji_scene_dialog);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimTop);
		homeAlarmIcon = (ImageView)window.findViewById(R.id.enable_home_alarm);
		outAlarmIcon = (ImageView)window.findViewById(R.id.enable_out_alarm);
		noAlarmIcon = (ImageView)window.findViewById(R.id.enable_no_alarm);
		RelativeLayout relativeLayout1 = (RelativeLayout)window.findViewById(R.id.alarm_at_home);
		RelativeLayout relativeLayout2 = (RelativeLayout)window.findViewById(R.id.alarm_out_alarm);
		RelativeLayout relativeLayout3 = (RelativeLayout)window.findViewById(R.id.alarm_no_alarm);
		byte value = itemValues[index];
		if ((value & 1) > 0)
		{
			homeAlarmIcon.setVisibility(View.INVISIBLE);
			outAlarmIcon.setVisibility(View.VISIBLE);
			noAlarmIcon.setVisibility(View.INVISIBLE);
			alarmMode = 1;
		}
		else if ((value & 2) > 0)
		{
			homeAlarmIcon.setVisibility(View.VISIBLE);
			outAlarmIcon.setVisibility(View.INVISIBLE);
			noAlarmIcon.setVisibility(View.INVISIBLE);
			alarmMode = 0;
		}
		else
		{
			homeAlarmIcon.setVisibility(View.INVISIBLE);
			outAlarmIcon.setVisibility(View.INVISIBLE);
			noAlarmIcon.setVisibility(View.VISIBLE);
			alarmMode = 2;
		}
		relativeLayout1.setOnClickListener(new SenceEditerFirstTabListener(SenceEditerDeviceActivity.this));
		relativeLayout2.setOnClickListener(new SenceEditerSecondTabListener(SenceEditerDeviceActivity.this));
		relativeLayout3.setOnClickListener(new SenceEditerThirdTabListener(SenceEditerDeviceActivity.this));
		Button dismissBTN = (Button) window.findViewById(R.id.alarm_cancel);
		dismissBTN.setOnClickListener(new SenceEditerDialogCancelListener(SenceEditerDeviceActivity.this));                    //取消按钮的监听事件
		Button comfirmBTN = (Button) window.findViewById(R.id.alarm_ok);
		comfirmBTN.setOnClickListener(new SenceEditerDialogConfirmListener(SenceEditerDeviceActivity.this));
	}
	private void setupTitleBar(String name)
	{
		saveButton = (ImageButton)findViewById(R.id.sence_title_save);
		backButton = (ImageButton)findViewById(R.id.sence_title_back);
		titleView = (TextView)findViewById(R.id.sence_editer_title_textview);
		titleView.setTextSize(18);
		String tempString = String.format(Locale.US,"%s",name);
		titleView.setText(tempString);
		saveButton.setOnClickListener(new SenceEditerSaveListener(SenceEditerDeviceActivity.this));
		backButton.setOnClickListener(new SenceEditerDiscardListener(SenceEditerDeviceActivity.this));
	}
	
	/**
	 * With the alarmMode values used by showAlarmDialog, mode 0 gives 2 and mode 1 gives 1, the
	 * same bits that selected those modes; mode 2 gives 4, and any other input gives 0.
	 */
	byte mapKindToValue(int kind)
	{
		int value = 0;
		switch (kind)
		{
		case 0:
			value = 2;
			break;
			
		case 1:
			value = 1;
			break;
		
		case 2:
			value = 4;
			break;
		}
		return (byte)value;
	}
	/**
	 * Rewrites every map from the arrays and then notifies the adapter. The bytes are boxed, while
	 * dMac stores a reference to the item's MAC array itself.
	 */
	final void refreshItems()
	{
		for (int i = 0; i < itemMaps.size(); i++)
		{
			((HashMap) itemMaps.get(i)).put("dStringMac", itemMacStrings[i]);
			((HashMap) itemMaps.get(i)).put("dKind", itemKinds[i]);
			((HashMap) itemMaps.get(i)).put("dMac", itemMacs[i]);
			((HashMap) itemMaps.get(i)).put("dValue", itemValues[i]);
			((HashMap) itemMaps.get(i)).put("dCheck", itemChecked[i]);
		}
        listAdapter.notifyDataSetChanged();
	}
	/**
	 * Adds a group header item: the name goes into every text slot and the MAC string, with kind
	 * 10, value 0, unchecked and a zeroed MAC. Both queries drop database rows of kind 10, so kind
	 * 10 in the list comes only from these headers.
	 */
	private void addItem(String name)
	{
		int i;
		byte[] mac = new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		itemInfo[itemCount][0] = name;
		itemInfo[itemCount][1] = name;
		itemInfo[itemCount][2] = name;
		itemMacStrings[itemCount] = name;
		itemKinds[itemCount] = 10;
		itemValues[itemCount] = 0;
		itemChecked[itemCount] = false;
		for (i = 0; i < 6; i++)
		{
			itemMacs[itemCount][i] = mac[i];
		}
		HashMap map = new HashMap();
		map.put("dStringMac", itemMacStrings[itemCount]);
		itemMaps.add(map);
		itemCount++;
	}
	final void logDebug(String msg)
	{
		if (debugLogEnabled == true)
		{
			Log.d(logTag, "" + msg);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		sceneName = intent.getStringExtra("sencename");
		setContentView(R.layout.sence_editer);
		setupTitleBar(sceneName);
		// Must run before setupList, since loadItems matches devices against the saved arrays this
		// fills.
		loadSavedScene(savedKinds, savedMacs, savedValues);
		setupList();
	}
	/**
	 * Back empties the static scene list that loadSavedScene appends to and then closes the screen
	 * without saving; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			if (SceneManager.scenes != null)
			{
				SceneManager.scenes.clear();
			}
			finish();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
