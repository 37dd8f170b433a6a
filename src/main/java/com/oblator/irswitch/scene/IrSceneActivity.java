/*
 * Shows one swipeable page per scene recorded for an infrared device. onCreate reads the MAC from
 * the intent extra "irmac" and calls loadScenes, which fills scene names and types from the table
 * named by that MAC. It then shows the first name as the title, and createFragments builds one
 * page per scene, which the ViewPager shows through IrPageFragmentAdapter. loadScenes must run
 * before createFragments, because the loop in createFragments is bounded by sceneCount.
 */
package com.oblator.irswitch.scene;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblator.irswitch.IrPageFragmentAdapter;
import com.oblator.swit.smartqlinker.DeviceConnection;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 显示场景的Activity
 */
public class IrSceneActivity extends FragmentActivity{
	private String irMac = null;
	private String irTableName = null;
	/**
	 * At most 15 scenes fit. A sixteenth row throws before sceneCount is raised; the catch logs it
	 * and sceneCount stays at 15.
	 */
	String[] sceneNames=new String[15];
	private int[] sceneTypes=new int[15];
	private int sceneCount = 0;
	TextView titleView;
	public static  DeviceConnection sharedHelper = null;
	
	private IrPageFragmentAdapter pagerAdapter;
	private List fragments=new ArrayList();
	public ViewPager viewPager;
	private SmartQlinkerDatabase dbHelper;
	private ViewPager.OnPageChangeListener pageChangeListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages get their device through their constructors and are built again below, so
		// the saved pages are not brought back on a rotation or restore.
		super.onCreate(null);
		dbHelper=SmartQlinkerDatabase.getInstance();
		pageChangeListener=new ViewPagerChangeListener(this);
		// 设置窗口风格
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ir_main_layout);
		//获取红外设备MAC地址		
		irMac = getIntent().getStringExtra("irmac");
		this.irTableName = this.irMac + "ir";
		this.titleView = (TextView)findViewById(R.id.ir_title); 
	   //顶部返回按钮
	   ImageButton returnButton = (ImageButton) this.findViewById(R.id.ir_morepage);
	   returnButton.setImageDrawable(this.getResources().getDrawable(R.drawable.reply_btn_normal));
	   returnButton.setOnClickListener(new FinishClickListener(this));
		//加载场景名
		this.loadScenes();
		
		this.titleView.setText(this.sceneNames[0]);		
		//生成所有页Fragment
				createFragments();
				
				//初始化ViewPager
				this.pagerAdapter=new IrPageFragmentAdapter(this.getSupportFragmentManager(), fragments);    //生成PagerAdapter
				viewPager=(ViewPager) findViewById(R.id.viewPager);
				viewPager.setAdapter(pagerAdapter);
				// Keeps up to four pages on each side of the current one alive, so nearby pages
				// are not rebuilt while swiping.
				viewPager.setOffscreenPageLimit(4);
				
				viewPager.setOnPageChangeListener(this.pageChangeListener);
	}
	
	/**
	 * 生成所有页Fragment
	 */
	private void createFragments(){
		for(int i=0;i<sceneCount;i++){
			
			// A type outside 0 to 4 adds no page, so page positions match scene indexes only while
			// every type is known.
			switch(this.sceneTypes[i]){
			case 0://空调
				AirSceneFragment	airdCtrlFragment=new AirSceneFragment(this,irMac,this.sceneNames[i],23);
					fragments.add(airdCtrlFragment);				
				break;
			case 1://电视
				TVSceneFragment mTVSceneFragment=new TVSceneFragment(this,irMac,this.sceneNames[i]);
				fragments.add(mTVSceneFragment);
				break;
			case 2://数字电视
				DVBSceneFragment mDVBSceneFragment=new DVBSceneFragment(this,irMac,this.sceneNames[i]);
				fragments.add(mDVBSceneFragment);
				break;
			case 3:
				MusicSceneFragment mMusicSceneFragment=new MusicSceneFragment(this,irMac,this.sceneNames[i]);
				fragments.add(mMusicSceneFragment);
                break;
			case 4://自定义
				ZidingyiSceneFragment mZidingyiSceneFragment=new ZidingyiSceneFragment(this,irMac,this.sceneNames[i]);
				fragments.add(mZidingyiSceneFragment);
				break;
			}
			}
		
	}
	public void loadScenes(){
		
		this.dbHelper.createNameTable(this.irMac);
		try{
			
			// The MAC itself names this table. Column 0 holds the scene name and column 2 its
			// type.
			final String sql = String.format(Locale.US, "select * from '%s'", 
					this.irMac);
			this.dbHelper.cursor = this.dbHelper.database.rawQuery(sql, null);
			
			while(this.dbHelper.cursor.moveToNext()){
				String name=this.dbHelper.cursor.getString(0);
				this.sceneNames[this.sceneCount] = name;
				
				this.sceneTypes[this.sceneCount]=this.dbHelper.cursor.getInt(2);
				this.sceneCount++;
				Log.d("IRSWITCH",  "scene"+this.sceneNames[this.sceneCount-1]+ this.sceneTypes[sceneCount-1]);
			}
			
		}catch(Exception ex){
			Log.e("IRSWITCH", "loadScenes failed", ex);
		}
		this.dbHelper.closeDatabase();
	}
}
