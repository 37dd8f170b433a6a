package com.oblator.irswitch;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.DeviceConnection;
import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The remotes of one IR blaster (extra "irmac"): a left drawer lists them, and the pager shows
 * one page per remote by its type (0 air conditioner, 1 TV, 2 DVB, 3 music, 4 custom). The remotes
 * are the rows (name, image, type) of the table named by the MAC; their learned keys live in the
 * table "<mac>ir". It owns the static connection the pages learn and send through, and hands the
 * replies to the page on show.
 */
public class IrMainActivity extends FragmentActivity {
	/** Null from onPause until the next onResume. */
	public static DeviceConnection connection = null;

	DrawerLayout drawerLayout;
	View leftMenu;
	ViewPager viewPager;
	List fragments = new ArrayList();
	/** Remote names in page order, read by the page listener for the title. */
	String[] deviceNames = new String[15];
	TextView titleView;
	AlertDialog dialog;
	int fragmentIndex;
	SmartQlinkerDatabase deviceDb;
	String mac;
	IrPageFragmentAdapter pagerAdapter;
	List menuItems = new ArrayList();
	IrLeftListAdapter menuAdapter;
	private int temperature;
	private IrMainMessageHandler messageHandler = new IrMainMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages get their device through their constructors and are built again below, so
		// the saved pages are not brought back on a rotation or restore.
		super.onCreate(null);
		deviceDb = SmartQlinkerDatabase.getInstance();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ir_main_layout);
		mac = getIntent().getStringExtra("irmac");
		titleView = (TextView) findViewById(R.id.ir_title);
		drawerLayout = (DrawerLayout) findViewById(R.id.ir_drawer);
		leftMenu = findViewById(R.id.ir_left_menu);
		ImageButton menuButton = (ImageButton) findViewById(R.id.ir_morepage);
		menuButton.setOnClickListener(new IrMainToggleListener(this));
		findViewById(R.id.ir_left_add).setOnClickListener(new IrMainClearListener(this));
		// For kind 6 the device table keeps the room temperature the blaster reports.
		temperature = deviceDb.getAlarm(mac);
		loadDevices();
		ListView menuList = (ListView) findViewById(R.id.ir_left_listview);
		menuAdapter = new IrLeftListAdapter(this, menuItems);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new IrMainItemClickListener(this));
		menuList.setOnItemLongClickListener(new IrMainItemLongClickListener(this));
		pagerAdapter = new IrPageFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(4);
		viewPager.setOnPageChangeListener(new IrMainPageListener(this));
		titleView.setText(deviceNames[0]);
	}

	@Override
	protected void onResume() {
		if (connection == null) {
			connection = new DeviceConnection(this, messageHandler,
					(byte) ListDeviceActivity.networkType, 22, ListDeviceActivity.macAddress);
			connection.openSocket(8866);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (connection != null) {
			connection.stopAll();
			connection = null;
		}
		super.onPause();
	}

	/** Reads the remotes of this blaster and builds their pages and menu rows. */
	private void loadDevices() {
		List names = new ArrayList();
		List types = new ArrayList();
		deviceDb.createNameTable(mac);
		try {
			String sql = String.format(Locale.US, "select * from '%s'", mac);
			deviceDb.cursor = deviceDb.database.rawQuery(sql, null);
			while (deviceDb.cursor.moveToNext()) {
				names.add(deviceDb.cursor.getString(0));
				types.add(deviceDb.cursor.getInt(2));
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		deviceDb.closeDatabase();
		for (int i = 0; i < names.size(); i++) {
			addPage((String) names.get(i), (Integer) types.get(i));
		}
	}

	/** Adds the page, the menu row and the title of one remote; an unknown type adds nothing. */
	private void addPage(String name, int type) {
		switch (type) {
		case 0:
			fragments.add(new NewAcFragment(this, mac, name, temperature));
			break;
		case 1:
			fragments.add(new NewTVFragment(this, mac, name));
			break;
		case 2:
			fragments.add(new NewDvbFragment(this, mac, name));
			break;
		case 3:
			fragments.add(new NewMusicFragment(this, mac, name));
			break;
		case 4:
			fragments.add(new ZidingyiFragment(this, mac, name));
			break;
		default:
			return;
		}
		if (fragments.size() > deviceNames.length) {
			deviceNames = Arrays.copyOf(deviceNames, deviceNames.length + 15);
		}
		deviceNames[fragments.size() - 1] = name;
		menuItems.add(new IrDeviceItem(IrAddActivity.TYPE_ICONS[type], name));
	}

	/** Opens the screen for a new remote; onActivityResult stores what it returns. */
	void addDevice() {
		Intent intent = new Intent(this, IrAddActivity.class);
		intent.putExtra("irmac", mac);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		String name = data.getStringExtra("devicename");
		int type = data.getIntExtra("devicetype", 0);
		deviceDb.insertFileRecord(mac, name, String.valueOf(data.getIntExtra("imagename", 0)), type);
		// The key table gets its 100 free slots once; later calls leave the rows as they are.
		deviceDb.fillLearningTable(mac + "ir");
		addPage(name, type);
		pagerAdapter.notifyDataSetChanged();
		menuAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(fragments.size() - 1);
		titleView.setText(deviceNames[viewPager.getCurrentItem()]);
	}
}
