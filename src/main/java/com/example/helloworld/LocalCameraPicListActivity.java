/*
 * Shows one camera's locally saved pictures, grouped into one list row per day. onCreate reads the
 * camera id and name from the launching Intent and binds the views. If the SD card is mounted,
 * loadPictures then reads the picture records from CameraDbManager, drops records whose file is
 * gone, and fills dateList (day keys) and pathsByDate (day to file paths). Both collections go to
 * PicFolderAdapter. onStart rebuilds them on every visit after the first. Tapping a day opens
 * AllPictureActivity with that day's paths.
 */
package com.example.helloworld;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import object.p2pipcam.db.CameraDbManager;

/**
 * 本地图片列表显示
 */
public class LocalCameraPicListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private String cameraId; //摄像头ID
	private String cameraName; //摄像头名字
	private CameraDbManager cameraDb; //数据库管理类
	private boolean started = false;
	
	private List dateList; //日期串
	private Map pathsByDate; //本地路径集合
	
	private TextView titleText;
	private ImageButton backButton; //返回按钮
	private ListView listView; //显示照片列表控件
	private TextView noPicText; //提示文字控件
	
	PicFolderAdapter adapter;
	private int columnWidth;
	
	private String TAG = "LocalPictureActivity";
	
	
	private Handler handler = new PicListHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化数据
		readIntentExtras();
		
		int w = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();
		// Uses the shorter screen side so the size holds in both orientations; for a 1080x1920
		// screen this is 1080, and the adapter gets 1080 / 5 = 216.
		columnWidth = (w <= h) ? w : h;
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.local_picture);
		
		cameraDb = CameraDbManager.getInstance(this);
		
		dateList = new ArrayList(); 
		pathsByDate = new HashMap();
		
		// Must run before loadPictures, which writes to titleText.
		bindViews();
		  
		if(StorageUtils.isSdCardMounted())
		{
			//load从数据库中获取缓存的图片 找出现有的文件添加到dategroup和pathsbydate中
			
			loadPictures();
		}
		
		//初始化适配器
		adapter = new PicFolderAdapter(LocalCameraPicListActivity.this, dateList, pathsByDate, columnWidth / 5);
		adapter.setMode(1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		Log.d("tag", "onCreate end");

	}
//将sdcard的图片加载到dategroup和pathsbydate中 减少阻塞的时间
	private void loadPictures() {
		
		titleText.setText(cameraName);
		// Clearing first stops a reload from onStart from adding every path a second time.
		dateList.clear();
		pathsByDate.clear();
		//从数据库中读取信息
		
		Cursor cursor = cameraDb.queryPictures(cameraId);
		int i = 0;
		Log.d("cursorcursor", cursor.getCount()+"--");
		while(cursor.moveToNext()){
			i++;
			String filePath = cursor.getString(cursor.getColumnIndex("filepath"));
			//判断存储卡中存在这个路径么
			File fnew;
			try
			{
				fnew=new File(filePath);
				if(fnew == null || !fnew.exists()){
					// A record whose file no longer exists is deleted from the database and
					// skipped, so it never reaches the lists.
					boolean deleted = cameraDb.deleteFile(cameraId, filePath, "picture");
					Log.d(TAG, "delResult:"+deleted);
					continue;
				}
				
			}catch (Exception e)
			{
				
			}
			Log.d("filePattt", "------"+filePath);
			String createTime = cursor.getString(cursor.getColumnIndex("createtime"));
			// Takes the 8 characters that sit 14 to 6 characters before the end of createtime; for
			// a 14-character value this is substring(0, 8). A value shorter than 14 characters
			// throws StringIndexOutOfBoundsException.
			String dateKey = createTime.substring(createTime.length()-14, createTime.length()-6);//20150514
			StringBuilder sb = new StringBuilder(dateKey);	
			// The later dash goes in first so that index 4 still points at the right place for the
			// second insert.
			sb.insert(6, "-"); 
			sb.insert(4, "-"); 
			String date = sb.toString();//2015-05-14			
			Log.d("date--", date+"");
			//将数据库的文件加入到groupList和map中
			if (!dateList.contains(date)) {
				dateList.add(date);
				
				List pictureList=new ArrayList();
				pictureList.add(filePath);
				pathsByDate.put(date, pictureList);
			} else {
				List tempList = (List) pathsByDate.get(date);
				tempList.add(filePath);
			}
		}
		// Only the day keys are reordered; each day's path list keeps the order the rows came from
		// the cursor.
		Collections.sort(dateList, new ReverseStringComparator(this));
		if (cursor != null) {
			cursor.close();
		}
	}
	
	private void bindViews() {
		//数据绑定
		listView = (ListView) findViewById(R.id.localpic_listview);
		noPicText = (TextView) findViewById(R.id.localpic_tv_nopic);
		backButton = (ImageButton) findViewById(R.id.pic_list_back);
		titleText = (TextView) findViewById(R.id.pic_list_title);
		
		backButton.setOnClickListener(this);
	}
	
	private void readIntentExtras() {
		Intent intent=getIntent();
		//获取Intent中的参数信息did
		cameraId=intent.getStringExtra("cameraid");
		cameraName = intent.getStringExtra("camera_name");
		Log.d("tag", "strDID:" + cameraId + " cameraName:"+cameraName);
	
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		// The first onStart follows onCreate, which has already loaded the lists. Later onStarts,
		// such as on returning from AllPictureActivity, reload them and push them into the
		// adapter.
		if(started)
		{
			if(StorageUtils.isSdCardMounted()){
				loadPictures();
				}
			adapter.setFolderKeys(dateList);
			adapter.setFolderPics(pathsByDate);
			adapter.loadThumbnails();
		}else
		{
			started = true;
		}
		// An empty result hides the list and shows the no-pictures text instead.
		if(dateList.size() > 0)
		{
			Log.d("tag", "groupList.size():" + dateList.size());
			listView.setVisibility(View.VISIBLE);
			noPicText.setVisibility(View.GONE);
		}
		else
		{
			listView.setVisibility(View.GONE);
			noPicText.setVisibility(View.VISIBLE);
		}
	}
		
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pic_list_back:
			//返回
			finish();
			break;

		default:
			break;
		}
	}
	
	//释放资源
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dateList.clear();
		dateList = null;
		pathsByDate.clear();
		pathsByDate = null;
		adapter = null;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int id, long time) {
		// The position indexes dateList, which the adapter shows in the same order. The cast works
		// because every value in pathsByDate is built as an ArrayList.
		String date=(String) dateList.get(id);
		ArrayList pictures=(ArrayList) pathsByDate.get(date);
		
		Intent intent = new Intent(LocalCameraPicListActivity.this, AllPictureActivity.class);
		
		
		intent.putExtra("did", cameraId);
		
		intent.putExtra("list", pictures);
		
		intent.putExtra("date", date);
		startActivity(intent);
	}


}
