/*
 * Shows a ten-key music remote screen whose key looks come from rows of a per-scene database
 * table. onCreateView first resets selectedIndex to 100 and calls loadScene, which fills parallel
 * arrays indexed by each row's position column. It then inflates the layout, gives every key its
 * array index as tag and attaches one shared MusicSceneClickListener, built with this fragment.
 * Finally refreshButtons paints each key. refreshButtons reads the view fields, so it only works
 * once onCreateView has assigned them.
 */
package com.oblator.irswitch.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.oblator.irswitch.MenuViewItem;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.Locale;

/**
 * Lint is silenced here because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class MusicSceneFragment extends Fragment {

	private String deviceName;
	/**
	 * Derived as baseName plus "ir": a baseName of "party" gives the table "partyir".
	 */
	private String tableName;
	private SmartQlinkerDatabase dbHelper;
	private Context context;
	private View.OnClickListener clickListener;
	String baseName;
	/**
	 * 100 means no key is selected, because refreshButtons only highlights values below 10.
	 */
	int selectedIndex;
	
	/**
	 * Parallel arrays with one slot per key; the slot number is both the view tag and the row's
	 * position column. Keys with no row keep 0 or null, so refreshButtons draws them in their
	 * zero-state look.
	 */
	int[] ids = new int[10];
	int[] states = new int[10];
	private String[] names = new String[10];
	private int[] positions = new int[10];
	private String[] strings = new String[10];
	private int[] values = new int[10];
	/**
	 * Scene record found for the first row whose scene name matches baseName.
	 */
	SceneRecord currentRemote;
	/**
	 * These three fields are written only by refreshButtons, for the highlighted key.
	 */
	View selectedView;
	int selectedPosition;
	int selectedId;

	ImageButton voiceButton;
	ImageButton onOffButton;
	MenuViewItem centerLeft;
	MenuViewItem centerUp;	
	MenuViewItem centerRight;
	MenuViewItem centerDown;
	MenuViewItem centerCenter;
	Button channelButton;
	Button settingButton;
	Button customize1Button;
	
	public MusicSceneFragment(Context context, String baseName, String device) {
		dbHelper = SmartQlinkerDatabase.getInstance();
		clickListener = new MusicSceneClickListener(this);
		this.context = context;
		this.baseName = baseName;
		tableName = baseName + "ir";
		deviceName = device;
	}	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reset before loading so that a rebuilt view with no matching row shows no highlight.
		selectedIndex = 100;
		// Must run before refreshButtons, since it fills states and may set selectedIndex.
		loadScene(tableName);
		View currentView = inflater.inflate(R.layout.ir_new_music_layout,
				container, false);

		voiceButton = (ImageButton) currentView.findViewById(R.id.music_voice_button);
		voiceButton.setOnClickListener(clickListener);
		// Tags 0 to 9 match the array slots and the switch cases in refreshButtons.
		voiceButton.setTag(0);
		onOffButton = (ImageButton) currentView.findViewById(R.id.music_onoff_button);
		onOffButton.setOnClickListener(clickListener);
		onOffButton.setTag(1);
		centerLeft = (MenuViewItem) currentView.findViewById(R.id.music_center_left);
		centerLeft.setOnClickListener(clickListener);
		centerLeft.setTag(2);
		centerUp = (MenuViewItem) currentView.findViewById(R.id.music_center_up);
		centerUp.setOnClickListener(clickListener);
		centerUp.setTag(3);
		centerRight = (MenuViewItem) currentView.findViewById(R.id.music_center_right);
		centerRight.setOnClickListener(clickListener);
		centerRight.setTag(4);
		centerDown = (MenuViewItem) currentView.findViewById(R.id.music_center_down);
		centerDown.setOnClickListener(clickListener);
		centerDown.setTag(5);
		centerCenter = (MenuViewItem) currentView.findViewById(R.id.music_center_center);
		centerCenter.setOnClickListener(clickListener);
		centerCenter.setTag(6);

		
		channelButton = (Button)currentView.findViewById(R.id.music_voice_channel);
		channelButton.setOnClickListener(clickListener);
		channelButton.setTag(7);
		settingButton = (Button)currentView.findViewById(R.id.music_setting);
		settingButton.setOnClickListener(clickListener);
		settingButton.setTag(8);
		customize1Button = (Button)currentView.findViewById(R.id.music_coutmize1);
		customize1Button.setOnClickListener(clickListener);
		customize1Button.setTag(9);
		
		// Runs only after every view field is found, because refreshButtons uses all of them.
		refreshButtons();

		return currentView;
	}

	/**
	 * Works in two passes. First each key gets its normal drawable, or its "_b" drawable when its
	 * state is 0. Then the selected key's drawable is replaced by its "_g" version, and
	 * selectedView, selectedId and selectedPosition are recorded. Example: with states[3] = 1 and
	 * selectedIndex = 3, centerUp first gets center_u, then center_u_g, and selectedId becomes
	 * ids[3].
	 */
	public void refreshButtons() {
		if (states[0] == 0) {
			voiceButton.setBackgroundResource(R.drawable.voice_silience_b);
		} else {
			voiceButton.setBackgroundResource(R.drawable.voice_silience);
		}
		if (states[1] == 0) {
			onOffButton.setBackgroundResource(R.drawable.onoff_b);
		} else {
			onOffButton.setBackgroundResource(R.drawable.onoff);
		}
		if (states[2] == 0) {
			centerLeft.setBackgroundResource(R.drawable.center_l_b);
		} else {
			centerLeft.setBackgroundResource(R.drawable.center_l);
		}
		if (states[3] == 0) {
			centerUp.setBackgroundResource(R.drawable.center_u_b);
		} else {
			centerUp.setBackgroundResource(R.drawable.center_u);
		}
		if (states[4] == 0) {
			centerRight.setBackgroundResource(R.drawable.center_r_b);
		} else {
			centerRight.setBackgroundResource(R.drawable.center_r);
		}
		if (states[5] == 0) {
			centerDown.setBackgroundResource(R.drawable.center_d_b);
		} else {
			centerDown.setBackgroundResource(R.drawable.center_d);
		}
		if (states[6] == 0) {
			centerCenter.setBackgroundResource(R.drawable.center_c_b);
		} else {
			centerCenter.setBackgroundResource(R.drawable.center_c);
		}
		

		if (states[7] == 0) {
			channelButton.setBackgroundResource(R.drawable.circle_channel_n);
		} else {
			channelButton.setBackgroundResource(R.drawable.circle_channel);
		}
		if (states[8] == 0) {
			settingButton.setBackgroundResource(R.drawable.circle_setting_n);
		} else {
			settingButton.setBackgroundResource(R.drawable.circle_setting);
		}
		if (states[9] == 0) {
			customize1Button.setBackgroundResource(R.drawable.circle_custmize_n);
		} else {
			customize1Button.setBackgroundResource(R.drawable.circle_custmize);
		}
		
		// loadScene only sets indices 0 to 9, so this guard keeps ids[selectedIndex] in range.
		// When it is skipped, the selection fields keep their earlier values.
		if (selectedIndex < 10) {
			switch (selectedIndex) {
			case 0:
				voiceButton.setBackgroundResource(R.drawable.voice_slience_g);
				selectedView = voiceButton;
				break;
			case 1:
				onOffButton.setBackgroundResource(R.drawable.onoff_g);
				selectedView = onOffButton;
				break;
			case 2:
				centerLeft.setBackgroundResource(R.drawable.center_l_g);
				selectedView = centerLeft;
				break;
			case 3:
				centerUp.setBackgroundResource(R.drawable.center_u_g);
				selectedView = centerUp;
				break;
			case 4:
				centerRight.setBackgroundResource(R.drawable.center_r_g);
				selectedView = centerRight;
				break;
			case 5:
				centerDown.setBackgroundResource(R.drawable.center_d_g);
				selectedView = centerDown;
				break;
			case 6:
				centerCenter.setBackgroundResource(R.drawable.center_c_g);
				selectedView = centerCenter;
				break;
			case 7:
				channelButton.setBackgroundResource(R.drawable.circle_channel_g);
				selectedView = channelButton;
				break;
			case 8:
				settingButton.setBackgroundResource(R.drawable.circle_setting_g);
				selectedView = settingButton;
				break;
			case 9:
				customize1Button.setBackgroundResource(R.drawable.circle_custmize_g);
				selectedView = customize1Button;
				break;
			}
			selectedId = ids[selectedIndex];
			selectedPosition = selectedIndex;
		}
	}

	public void log(String content) {
		Log.d("IRSWITCH", content);
	}

	/**
	 * Table creation uses the argument while the query uses the field. onCreateView passes the
	 * field, so both name the same table.
	 */
	public void loadScene(String tableName) {

		boolean loadFinished = false;
		dbHelper.createLearningTable(tableName);

		try {
			// The table name is inserted into the SQL text, while the device name is bound as a
			// parameter.
			String sql = String.format(Locale.US,
					"select * from '%s' where devicename = ?", this.tableName);
			dbHelper.cursor = dbHelper.database.rawQuery(sql,
					new String[] { deviceName });

			while (dbHelper.cursor.moveToNext()) {
				// Columns are read by index (0 id, 1 state, 2 name, 3 position, 4 string, 5
				// value), so this depends on the column order of "select *".
				int id = dbHelper.cursor.getInt(0);
				int state = dbHelper.cursor.getInt(1);
				String name = dbHelper.cursor.getString(2);
				int position = dbHelper.cursor.getInt(3);
				String string = dbHelper.cursor.getString(4);
				int value = dbHelper.cursor.getInt(5);
				
				int index = position;
				// Rows with a position outside 0 to 9 are logged and skipped. A later row with the
				// same position overwrites an earlier one.
				if (index < 0 || index >= ids.length) {
					log("Skipping row " + id + " with position " + position);
					continue;
				}
				ids[index] = id;
				states[index] = state;
				names[index] = name;
				positions[index] = position;
				strings[index] = string;
				values[index] = value;

				// Only the first row whose scene name matches baseName picks the highlighted key;
				// later matches are ignored.
				if (loadFinished == false) {
					currentRemote = SceneManager.getInstance().findScene(id,
							baseName);
					if (currentRemote != null
							&& currentRemote.name.equals(baseName)) {
						selectedIndex = index;
						loadFinished = true;
					}
				}
			}
		} catch (Exception ex) {
			// An exception ends the loop, but rows already stored stay in the arrays.
			Log.e("IRSWITCH", "Failed to load scene " + tableName, ex);
		}
		// Reached both after a normal loop and after a caught exception.
		dbHelper.closeDatabase();
	}
}
