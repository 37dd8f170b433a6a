/*
 * Hosts three child activities (device list, scenes, config) inside one screen by starting each
 * through a LocalActivityManager under a fixed name from activityNames and placing its window's
 * decor view in pageViews as a ViewPager page. Tapping a bottom tab moves the pager without
 * animation, recolours the tab icons and labels, and records currentTab. switchTab pauses the
 * previously tracked child and resumes the new one through the children's own pause and resume
 * hooks, tracked in currentActivity. The host's onPause, onResume and onActivityResult are
 * forwarded to the child at currentTab, and orientation changes hide the bottom bar in landscape
 * and pass a layout state to the device list. onCreate must set up the manager and look up the
 * views before initTabs runs.
 */
package com.oblator.swit.smartqlinker;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevan.demo.MYApplication;
import com.velmevan.demo.SmartConfigActivityDemo;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * tab页面
 */
public class LBTabActivity extends Activity implements View.OnClickListener{

	/**
	 * Static, so it is shared by every instance and readable by other classes: true between this
	 * activity's onResume and onPause.
	 */
	public static boolean isForeground = false;
	/**
	 * Cleared in onCreate and never set back to true here.
	 */
	public static boolean firstLaunch = true;
	
	
	private TabReceiver receiver;
	
	/**
	 * Child that switchTab last resumed; null until the first switchTab call. onClick does not
	 * update it, and switchTab does not update currentTab.
	 */
	Activity currentActivity;
	/**
	 * 主ViewPager
	 */
	NoScrollViewpager viewPager;
	/**
	 * 页面内容
	 */
	private PagerAdapter pagerAdapter;
	/**
	 * 存储tab页面
	 */
	List pageViews = new ArrayList();
	/**
	 * 页面集合
	 */
	private List items = new ArrayList();
	/**
	 * 底部tab
	 */
	private LinearLayout deviceTab, sceneTab, configTab;
	private LinearLayout bottomLayout;
	private LinearLayout mainLayout ;
	/**
	 * 底部tab图片
	 */
	ImageButton deviceIcon, sceneIcon, configIcon;
	/**
	 * 底部文字
	 */
	TextView deviceLabel, sceneLabel, configLabel;
	/**
	 * 活动的 Activity
	 */
	Activity activeActivity = null;
	/**
	 * 当前tab
	 */
	int currentTab;
	/**
	 * 各tab页面名称
	 */
	private String[] activityNames = {"ListDeviceActivity", "SenceActivity", "SmartConfigActivityDemo"};
	/**
	 * context
	 */
	Context context = null;
	/**
	 * 多页面管理
	 */
	private LocalActivityManager activityManager=null;
	/**
	 * 初始化tab
	 * @param activityName 页面名称
	 * @param intent intent 
	 * @return 页面的根视图
	 */
	private View startTab(String activityName, Intent intent){
		// The name is the manager's id for the child; later getActivity calls use the same names
		// to find it again.
		Window window=activityManager.startActivity(activityName, intent);
		return window.getDecorView();
	}
	/**
	 * 设置全屏
	 */
	@SuppressWarnings("deprecation")
	private void setFullScreen() {
		// Window features must be requested before setContentView, so onCreate calls this before
		// inflating the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}
	/**
	 * 初始化广播接收器接收广播执行tab切换
	 */
	private void registerTabReceiver(){
		receiver = new TabReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		// Broadcasts with action "back" are handled by TabReceiver to switch tabs.
		mFilter.addAction("back");
		// Registered here and unregistered in onDestroy, so each create/destroy pair adds and
		// removes exactly one receiver.
		registerReceiver(receiver, mFilter);
		
	}
	/**
	 * 各个tab监听设置
	 */
	private void setListeners() {
		deviceTab.setOnClickListener(this);
		sceneTab.setOnClickListener(this);
		configTab.setOnClickListener(this);
		// 对ViewPager页面项的状态监听
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	/**
	 * 找到中的各个布局
	 */
	private void findViews() {
		// The views looked up here must exist in R.layout.oblator_tab, which setContentView has to
		// load first; initTabs and setListeners use these fields.
		Log.d("初始化TB", "----");
		viewPager = (NoScrollViewpager) findViewById(R.id.id_viewpage);

		deviceTab = (LinearLayout) findViewById(R.id.id_tab_weixin);
		sceneTab = (LinearLayout) findViewById(R.id.id_tab_address);
		configTab = (LinearLayout) findViewById(R.id.id_tab_frd);

		deviceIcon = (ImageButton) findViewById(R.id.id_tab_weixin_img);
		sceneIcon = (ImageButton) findViewById(R.id.id_tab_address_img);
		configIcon = (ImageButton) findViewById(R.id.id_tab_frd_img);
		deviceLabel = (TextView) findViewById(R.id.oblator_tab_device);
		sceneLabel = (TextView) findViewById(R.id.oblator_tab_scene);
		configLabel = (TextView) findViewById(R.id.oblator_tab_config);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		mainLayout = (LinearLayout) findViewById(R.id.main_lab_layout);
		Log.d("bottomTab1", "--"+bottomLayout);
		Log.d("mainTab", "--"+mainLayout);
	}
	
	

	/**
	 * 切换tabs
	 * 
	 * @param pos tab位置
	 */
	final void switchTab(int pos) {
		// pos indexes activityNames, so anything outside 0..2 throws here before the switch is
		// reached. The result is null if no child was started under that name.
		Activity activity = activityManager.getActivity(activityNames[pos]);
		
		switch (pos) {
			case 0:
				// Pauses whichever other child was current, then resumes the device list. On the
				// first call from initTabs, currentActivity is still null, so neither pause branch
				// matches and only myOnResume runs.
				if (activity != null && activity instanceof ListDeviceActivity) {
					Log.d("当前活动", "ListDeviceActivity");
					if(currentActivity instanceof SmartConfigActivityDemo){
						((SmartConfigActivityDemo)currentActivity).releaseDevice();
					}else if(currentActivity instanceof SenceActivity){
						((SenceActivity)currentActivity).onMyPause();
					}
					ListDeviceActivity act = (ListDeviceActivity)activity;
					act.myOnResume();
										
				}
				break;
			case 1:
				if (activity != null && activity instanceof SenceActivity) {
					Log.d("当前活动", "SenceActivity");
					if(currentActivity instanceof ListDeviceActivity){
						((ListDeviceActivity)currentActivity).myOnPause();
					}else{
						((SmartConfigActivityDemo)currentActivity).releaseDevice();
					}
					
					SenceActivity act = (SenceActivity) activity;
					act.onMyResume();
				}
				break;
			case 2:
				if (activity != null && activity instanceof SmartConfigActivityDemo) {
					Log.d("当前活动", "SmartConfigActivityDemo");
					if(currentActivity instanceof ListDeviceActivity){
						((ListDeviceActivity)currentActivity).myOnPause();
					}else if(currentActivity instanceof SenceActivity){
						((SenceActivity)currentActivity).onMyPause();
					}
					SmartConfigActivityDemo act = (SmartConfigActivityDemo)activity;
					act.startDeviceSession();
				}
				break;
			default:
				break;
		}
		// Set even when the lookup returned null, so the next switch has nothing to pause.
		currentActivity = activity;
	}

	/**
	 * 初始化页面
	 */
	private void initTabs() {
		// All three children are started up front, in the same order as activityNames, so page
		// index, name index and tab index match (0 device, 1 scene, 2 config).
		View view1 = startTab(activityNames[0], new Intent(context,
				ListDeviceActivity.class));
		View view2 = startTab(activityNames[1], new Intent(context,
				SenceActivity.class));
		View view3 = startTab(activityNames[2], new Intent(context,
				SmartConfigActivityDemo.class));
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		// Resumes the device list as the initial page before the adapter is attached.
		switchTab(0);
		

		pagerAdapter = new TabPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 3 keeps every page attached, so child views are not torn
		// down when the user moves between tabs.
		viewPager.setOffscreenPageLimit(3);
	}

	/**
	 * 重置底部tab背景图片
	 */
	final void resetTabIcons() {
		// Puts every tab in its off state; callers then switch one tab to its on state, so exactly
		// one tab appears selected.
		deviceIcon.setImageResource(R.drawable.device_off);
		sceneIcon.setImageResource(R.drawable.scene_off);
		configIcon.setImageResource(R.drawable.config_off);
		// Colours are ARGB ints; onClick and onCreate use 0xFF1393FF for the selected label.
		deviceLabel.setTextColor(0xFF999999);
		sceneLabel.setTextColor(0xFF999999);
		configLabel.setTextColor(0xFF999999);
	}
	/**
	 * 暂停指定tab
	 * @param num tab位置
	 */
	public void pauseTab(int num) {
		// Dispatches on the child's runtime type: the device list and scene children get their own
		// pause hooks, and any other child is treated as the config child.
		Activity activity = activityManager.getActivity(activityNames[num]);
		if(activity instanceof ListDeviceActivity){
			((ListDeviceActivity)activity).myOnPause();
		}else if(activity instanceof SenceActivity){
			((SenceActivity)activity).onMyPause();
		}else{
			((SmartConfigActivityDemo)activity).releaseDevice();
			
		}
		
		
	}
	public void logMessage(String msg){
		Log.d("IRSWITCH", msg);
	}
	/**
	 * 激活某个tab
	 * @param num tab位置
	 */
	public void resumeTab(int num){
		// Mirror of pauseTab, using each child's resume or session-start hook.
		Activity activity = activityManager.getActivity(activityNames[num]);
		if(activity instanceof ListDeviceActivity){
			((ListDeviceActivity)activity).myOnResume();
		}else if(activity instanceof SenceActivity){
			((SenceActivity)activity).onMyResume();
		}else{
			((SmartConfigActivityDemo)activity).startDeviceSession();
		}
	}
	
	/**
	 * 切换屏幕事更新
	 * @param state 屏幕状态
	 */
	public void updateDevice(int state){
		// Only the device list child (index 0) reacts to screen-state changes; other children are
		// not notified.
		Activity activity = activityManager.getActivity(activityNames[0]);
		if(activity instanceof ListDeviceActivity){
			((ListDeviceActivity)activity).setCameraLayout(state);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("TABabActivity", "mainActivity");
		
		// Results go only to the device list (tab 0) or scenes (tab 1); for tab 2 only the base
		// implementation runs.
		if(currentTab == 0){
			ListDeviceActivity activity = (ListDeviceActivity) activityManager.getActivity(activityNames[currentTab]);
			activity.handleActivityResult(requestCode, resultCode, data);
		}else if(currentTab == 1){
			SenceActivity activity = (SenceActivity) activityManager.getActivity(activityNames[currentTab]);
			activity.onMyActivityResult(requestCode, resultCode, data);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		// View ids map to page indexes as follows: id_tab_weixin to 0, id_tab_address to 1,
		// id_tab_frd to 2.
		int action = v.getId();
		switch (action) {
		case R.id.id_tab_weixin:
			viewPager.setCurrentItem(0);
			resetTabIcons();
			deviceIcon.setImageResource(R.drawable.device_on);
			deviceLabel.setTextColor(0xFF1393FF);
			currentTab = 0;
			break;
		case R.id.id_tab_address:
			viewPager.setCurrentItem(1);
			resetTabIcons();
			sceneIcon.setImageResource(R.drawable.scene_on);
			sceneLabel.setTextColor(0xFF1393FF);
			currentTab = 1;
			break;
		case R.id.id_tab_frd:
			viewPager.setCurrentItem(2);
			resetTabIcons();
			configIcon.setImageResource(R.drawable.config_on);
			configLabel.setTextColor(0xFF1393FF);
			currentTab = 2;
			break;
		default:
			break;
		}
	}
	/**
	 * 改变屏幕时更新
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 2 is passed for any orientation other than landscape, 1 for landscape; for example,
		// rotating to landscape hides the bottom bar and calls updateDevice(1).
		int state = 2;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.d("bottomTab", "--"+bottomLayout);
			bottomLayout.setVisibility(View.GONE);
			state = 1;
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		updateDevice(state);

		Log.d("hhhhon", "====");
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setFullScreen();
		setContentView(R.layout.oblator_tab);
		
		// Static flag, so after the first onCreate it stays false for the rest of the process.
		firstLaunch = false;
		context = this;
		// true selects single mode, in which the manager keeps only one child in the started state
		// at a time.
		activityManager = new LocalActivityManager(this, true);
		// The manager must receive the create dispatch before initTabs starts any child through
		// it.
		activityManager.dispatchCreate(savedInstanceState);
		findViews();
		initTabs();
		setListeners();
		registerTabReceiver();
		// Selects page 0 and highlights the device tab, matching the switchTab(0) call made in
		// initTabs.
		viewPager.setCurrentItem(0);
		resetTabIcons();
		deviceIcon.setImageResource(R.drawable.device_on);
		deviceLabel.setTextColor(0xFF1393FF);
	}
    @Override
    protected void onDestroy() {
    	logMessage("LBTabActivity --- onDestroy");
    	// receiver is null only if onCreate did not reach registerTabReceiver.
    	if(receiver!=null){
    		unregisterReceiver(receiver);
    	}
    	// Releases the native layer and marks the application as not connected when this host goes
    	// away.
    	NativeCaller.Free();
    	((MYApplication)getApplication()).setConnected(false);
    	finish();
    	super.onDestroy();
    	
    }
    @Override
    protected void onPause() {
    	logMessage("LBTabActivity -- onPause");
    	isForeground = false;
    	// Pauses the child before the base onPause runs; the child is chosen by currentTab, which
    	// only onClick changes.
    	pauseTab(currentTab);
		super.onPause();
	}
    @Override
    protected void onResume() {
    	logMessage("LBTabActivity -- onResume");
    	isForeground = true;
    	// Restores the same child that onPause paused, using the same currentTab index.
    	resumeTab(currentTab);
    	super.onResume();
    	
	}
	
}
