/*
 * Shows a nineteen-key TV remote screen whose key looks come from rows of a per-scene database
 * table. onCreateView resets selectedIndex to 100, runs loadScene to fill parallel arrays indexed
 * by each row's position column, then inflates the layout. It tags every key with its array index
 * and attaches one shared TvSceneClickListener, built with this fragment. The four lower round
 * keys are made invisible before refreshButtons paints all nineteen keys from their states and
 * highlights the selected one. refreshButtons reads the view fields, so it needs onCreateView to
 * have run first.
 */
package com.oblator.irswitch.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
public class TVSceneFragment extends Fragment {

	private String deviceName;
	/**
	 * Built as baseName plus "ir": a baseName of "movie" gives "movieir".
	 */
	private String tableName;
	private SmartQlinkerDatabase dbHelper;
	private Context context;
	private View.OnClickListener clickListener;
	String baseName;
	/**
	 * 100 means no key is selected: it fails the below-30 test in refreshButtons.
	 */
	int selectedIndex;
	
	/**
	 * Nineteen parallel slots, one per key; a slot number equals the view tag and the row's
	 * position column. Keys with no row keep 0 or null, so they are drawn in their zero-state
	 * look.
	 */
	int[] ids = new int[19];
	int[] states = new int[19];
	private String[] names = new String[19];
	private int[] positions = new int[19];
	private String[] strings = new String[19];
	private int[] values = new int[19];
	/**
	 * Scene record found for the first row whose scene name matches baseName.
	 */
	SceneRecord currentRemote;
	/**
	 * These three fields are set only by refreshButtons, for the highlighted key.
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
	ImageButton leftVoiceUpButton;
	ImageButton leftVoiceDownButton;
	Button avtvButton;
	Button backButton;
	Button menuButton;
	Button mainButton;
	ImageButton rightVoiceUpButton;
	ImageButton rightVoiceDownButton;
	Button dvbChannelButton;
	Button dvbSettingButton;
	Button dvbCustomize1Button;
	Button dvbCustomize2Button;
	
	public TVSceneFragment(Context context, String baseName, String device) {
		dbHelper = SmartQlinkerDatabase.getInstance();
		clickListener = new TvSceneClickListener(this);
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
		// Must precede refreshButtons, which reads the states and selectedIndex filled here.
		loadScene(tableName);
		View currentView = inflater.inflate(R.layout.ir_new_tv_layout,
				container, false);

		voiceButton = (ImageButton) currentView.findViewById(R.id.tv_voice_button);
		voiceButton.setOnClickListener(clickListener);
		// Tags 0 to 18 match the array slots and the switch cases in refreshButtons.
		voiceButton.setTag(0);
		onOffButton = (ImageButton) currentView.findViewById(R.id.tv_onoff_button);
		onOffButton.setOnClickListener(clickListener);
		onOffButton.setTag(1);
		centerLeft = (MenuViewItem) currentView.findViewById(R.id.center_left);
		centerLeft.setOnClickListener(clickListener);
		centerLeft.setTag(2);
		centerUp = (MenuViewItem) currentView.findViewById(R.id.center_up);
		centerUp.setOnClickListener(clickListener);
		centerUp.setTag(3);
		centerRight = (MenuViewItem) currentView.findViewById(R.id.center_right);
		centerRight.setOnClickListener(clickListener);
		centerRight.setTag(4);
		centerDown = (MenuViewItem) currentView.findViewById(R.id.center_down);
		centerDown.setOnClickListener(clickListener);
		centerDown.setTag(5);
		centerCenter = (MenuViewItem) currentView.findViewById(R.id.center_center);
		centerCenter.setOnClickListener(clickListener);
		centerCenter.setTag(6);
		leftVoiceUpButton = (ImageButton)currentView.findViewById(R.id.tvleft_voice_up);
		leftVoiceUpButton.setOnClickListener(clickListener);
		leftVoiceUpButton.setTag(7);
		leftVoiceDownButton = (ImageButton)currentView.findViewById(R.id.tvleft_voice_down);
		leftVoiceDownButton.setOnClickListener(clickListener);
		leftVoiceDownButton.setTag(8);
		
		avtvButton = (Button)currentView.findViewById(R.id.tv_avtv);
		avtvButton.setOnClickListener(clickListener);
		avtvButton.setTag(9);
		backButton = (Button)currentView.findViewById(R.id.tv_back);
		backButton.setOnClickListener(clickListener);
		backButton.setTag(10);
		menuButton = (Button)currentView.findViewById(R.id.tv_menu);
		menuButton.setOnClickListener(clickListener);
		menuButton.setTag(11);
		mainButton = (Button)currentView.findViewById(R.id.tv_main);
		mainButton.setOnClickListener(clickListener);
		mainButton.setTag(12);

		rightVoiceUpButton = (ImageButton)currentView.findViewById(R.id.tvright_voice_up);
		rightVoiceUpButton.setOnClickListener(clickListener);
		rightVoiceUpButton.setTag(13);
		rightVoiceDownButton = (ImageButton)currentView.findViewById(R.id.tvright_voice_down);
		rightVoiceDownButton.setOnClickListener(clickListener);
		rightVoiceDownButton.setTag(14);
		
		dvbChannelButton = (Button)currentView.findViewById(R.id.dvb_voice_channel);
		dvbChannelButton.setOnClickListener(clickListener);
		dvbChannelButton.setTag(15);
		dvbSettingButton = (Button)currentView.findViewById(R.id.dvb_setting);
		dvbSettingButton.setOnClickListener(clickListener);
		dvbSettingButton.setTag(16);
		dvbCustomize1Button = (Button)currentView.findViewById(R.id.dvb_coutmize1);
		dvbCustomize1Button.setOnClickListener(clickListener);
		dvbCustomize1Button.setTag(17);
		dvbCustomize2Button = (Button)currentView.findViewById(R.id.dvb_coutmize2);
		dvbCustomize2Button.setOnClickListener(clickListener);
		dvbCustomize2Button.setTag(18);
		// These four keys are hidden but still tagged, painted and able to be the selected key.
		// INVISIBLE keeps their layout space, unlike GONE.
		dvbChannelButton.setVisibility(View.INVISIBLE);
		dvbSettingButton.setVisibility(View.INVISIBLE);
		dvbCustomize1Button.setVisibility(View.INVISIBLE);
		dvbCustomize2Button.setVisibility(View.INVISIBLE);
		// Runs after all nineteen view fields are found, because refreshButtons uses each one.
		refreshButtons();

		return currentView;
	}

	/**
	 * First pass: each key gets its plain drawable, or the "_b"/"_n" drawable when its state is 0.
	 * Second pass: the selected key is redrawn with its "_g" drawable, and selectedView,
	 * selectedId and selectedPosition are recorded. Example: with states[10] = 0 and selectedIndex
	 * = 10, backButton gets circle_back_n, then circle_back_g, and selectedId becomes ids[10].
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
			leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up_b);
		} else {
			leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up);
		}
		if (states[8] == 0) {
			leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down_b);
		} else {
			leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down);
		}
		// This key shows state by text colour, not by background: light grey for state 0 and dark
		// grey otherwise.
		if (states[9] == 0) {
			avtvButton.setTextColor(Color.LTGRAY);
		} else {
			avtvButton.setTextColor(0xff555555);
		}
		if (states[10] == 0) {
			backButton.setBackgroundResource(R.drawable.circle_back_n);
		} else {
			backButton.setBackgroundResource(R.drawable.circle_back);
		}
		if (states[11] == 0) {
			menuButton.setBackgroundResource(R.drawable.circle_menu_n);
		} else {
			menuButton.setBackgroundResource(R.drawable.circle_menu);
		}
		if (states[12] == 0) {
			mainButton.setBackgroundResource(R.drawable.circle_main_n);
		} else {
			mainButton.setBackgroundResource(R.drawable.circle_main);
		}
		
		if (states[13] == 0) {
			rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up_b);
		} else {
			rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up);
		}
		if (states[14] == 0) {
			rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down_b);
		} else {
			rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down);
		}
		
		if (states[15] == 0) {
			dvbChannelButton.setBackgroundResource(R.drawable.circle_channel_n);
		} else {
			dvbChannelButton.setBackgroundResource(R.drawable.circle_channel);
		}
		if (states[16] == 0) {
			dvbSettingButton.setBackgroundResource(R.drawable.circle_setting_n);
		} else {
			dvbSettingButton.setBackgroundResource(R.drawable.circle_setting);
		}
		if (states[17] == 0) {
			dvbCustomize1Button.setBackgroundResource(R.drawable.circle_custmize_n);
		} else {
			dvbCustomize1Button.setBackgroundResource(R.drawable.circle_custmize);
		}
		// The two customize keys share the same drawables, so only their position tells them
		// apart.
		if (states[18] == 0) {
			dvbCustomize2Button.setBackgroundResource(R.drawable.circle_custmize_n);
		} else {
			dvbCustomize2Button.setBackgroundResource(R.drawable.circle_custmize);
		}
		
		// loadScene sets selectedIndex only to the position of a stored row, which is 0 to 18
		// because a wider value fails on the array store. Otherwise the value stays 100 and this
		// block is skipped, leaving the earlier selection fields as they were.
		if (selectedIndex < 30) {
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
				leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up_g);
				selectedView = leftVoiceUpButton;
				break;
			case 8:
				leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down_g);
				selectedView = leftVoiceDownButton;
				break;
			case 9:
				// Opaque green text marks the selected key, in place of a "_g" drawable.
				avtvButton.setTextColor(0xff00ff00);
				selectedView = avtvButton;
				break;
			case 10:
				backButton.setBackgroundResource(R.drawable.circle_back_g);
				selectedView = backButton;
				break;
			case 11:
				menuButton.setBackgroundResource(R.drawable.circle_menu_g);
				selectedView = menuButton;
				break;
			case 12:
				mainButton.setBackgroundResource(R.drawable.circle_main_g);
				selectedView = mainButton;
				break;
			case 13:
				rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up_g);
				selectedView = rightVoiceUpButton;
				break;
			case 14:
				rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down_g);
				selectedView = rightVoiceDownButton;
				break;
			case 15:
				dvbChannelButton.setBackgroundResource(R.drawable.circle_channel_g);
				selectedView = dvbChannelButton;
				break;
			case 16:
				dvbSettingButton.setBackgroundResource(R.drawable.circle_setting_g);
				selectedView = dvbSettingButton;
				break;
			case 17:
				dvbCustomize1Button.setBackgroundResource(R.drawable.circle_custmize_g);
				selectedView = dvbCustomize1Button;
				break;
			case 18:
				dvbCustomize2Button.setBackgroundResource(R.drawable.circle_custmize_g);
				selectedView = dvbCustomize2Button;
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
			// The table name is placed into the SQL text, while the device name is bound as a
			// parameter.
			String sql = String.format(Locale.US,
					"select * from '%s' where devicename = ?", this.tableName);
			dbHelper.cursor = dbHelper.database.rawQuery(sql,
					new String[] { deviceName });

			while (dbHelper.cursor.moveToNext()) {
				// Columns are read by index (0 id, 1 state, 2 name, 3 position, 4 string, 5
				// value), relying on the column order returned by "select *".
				int id = dbHelper.cursor.getInt(0);
				int state = dbHelper.cursor.getInt(1);
				String name = dbHelper.cursor.getString(2);
				int position = dbHelper.cursor.getInt(3);
				String string = dbHelper.cursor.getString(4);
				int value = dbHelper.cursor.getInt(5);
				
				// There is no range check here: a position outside 0 to 18 throws on the first
				// store, and the catch below ends the loop. Rows stored before it remain. A later
				// row with the same position overwrites an earlier one.
				int index = position;
				ids[index] = id;
				states[index] = state;
				names[index] = name;
				positions[index] = position;
				strings[index] = string;
				values[index] = value;

				// Only the first row whose found scene name equals baseName chooses the
				// highlighted key.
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
			// The exception ends loading without being logged; only its message is read.
			ex.getMessage();
		}
		// Reached both after a normal loop and after a caught exception.
		dbHelper.closeDatabase();
	}
}
