/*
 * Hosts the delay screen: a two-page ViewPager holding an operation page and a time page, switched
 * by a segmented radio group. It shares one DeviceConnection through a static field that the pages
 * read directly. That connection is opened while the screen is visible and stopped on pause. The
 * pages get the device MAC and kind from the starting intent through their constructors.
 */
package com.oblator.seekbar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.oblator.swit.smartqlinker.DeviceConnection;
import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.List;

public class DelayMainActivity extends FragmentActivity implements
		OnCheckedChangeListener {
	DelayOperationFragment fs1;
	DelayTimeFragment fs2;
	private SegmentedGroup segmentGroup;
	RadioButton button1;
	RadioButton button2;
	ViewPager viewPager;
	private MyViewPagerAdapter pagerAdapter;
	private Button backButton;
	String deviceMac;
	private Button saveButton;
	private int deviceKind;
	private OnPageChangeListener pageListener = new PageChangeListener(this);

	private ReplyHandler connectionCallback = new ReplyHandler(this);

	final void log(String msg) {
		Log.d("IRSWITCH", msg);
	}

	/**
	 * Must run before setContentView, since requestWindowFeature fails once content is set.
	 */
	private void enterFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * connectDevice runs first so the static connection exists before the pages send anything.
	 * fragments must be filled before setAdapter because MyViewPagerAdapter reads that list for
	 * its count and items.
	 */
	private void initPager() {
		connectDevice();
		viewPager = (ViewPager) findViewById(R.id.delay_viewPager);
		fragments = new ArrayList<Fragment>();
		fs1 = new DelayOperationFragment(this, deviceMac, deviceKind);
		fragments.add(fs1);
		fs2 = new DelayTimeFragment(this, deviceMac, deviceKind);
		fragments.add(fs2);
		pagerAdapter = new MyViewPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * Does nothing when a connection already exists, so the call from onCreate and the check in
	 * onResume open one socket per visible session.
	 */
	public void connectDevice() {
		if (connection == null) {
			connection = new DeviceConnection(this, connectionCallback,
					(byte) ListDeviceActivity.networkType,
					22,
					ListDeviceActivity.macAddress);
			connection.openSocket(8866);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// The two radio button ids map to page indexes 0 and 1; any other id is ignored.
		switch (arg1) {
		case R.id.segment_button1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.segment_button2:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Static so the pages reach it as DelayMainActivity.connection; null means no open connection.
	 */
	public static DeviceConnection connection = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages get their device through their constructors and are built again below, so
		// the saved pages are not brought back on a rotation or restore.
		super.onCreate(null);
		enterFullscreen();

		Intent intent = this.getIntent();
		deviceMac = intent.getStringExtra("devicemac");
		// Falls back to kind 3 when the intent carries none.
		deviceKind = intent.getIntExtra("devicekind", 3);
		setContentView(R.layout.delay_main);
		segmentGroup = (SegmentedGroup) findViewById(R.id.delay_segmented);
		segmentGroup.setOnCheckedChangeListener(this);
		segmentGroup.setTintColor(Color.WHITE);
		button1 = (RadioButton) findViewById(R.id.segment_button1);
		button2 = (RadioButton) findViewById(R.id.segment_button2);
		backButton = (Button) findViewById(R.id.seekbar_back);
		saveButton = (Button) findViewById(R.id.seekbar_save);

		initPager();
		backButton.setOnClickListener(new CloseClickListener(this));
		saveButton.setOnClickListener(new ActionClickListener(this));

	}

	@Override
	protected void onPause() {
		// Nulled after stopAll so onResume builds a fresh connection on return.
		if (connection != null) {
			connection.stopAll();
			connection = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (connection == null) {
			connection = new DeviceConnection(this, connectionCallback,
					(byte) ListDeviceActivity.networkType,
					22,
					ListDeviceActivity.macAddress);
			connection.openSocket(8866);

		}
		super.onResume();
	}

	List fragments;

	/**
	 * Static, and holds the activity explicitly; it serves the activity's fragments list by
	 * position.
	 */
	public static class MyViewPagerAdapter extends FragmentPagerAdapter {

		final DelayMainActivity activity;

		public MyViewPagerAdapter(DelayMainActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {

			// The pager asks only for positions below getCount, so this is 0 or 1.
			return (Fragment) activity.fragments.get(position);
		}

		@Override
		public int getCount() {
			return activity.fragments.size();
		}

	}
}
