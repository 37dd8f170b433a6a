/*
 * Shows one remote-control page for a device scene. The constructor fixes the device MAC, the
 * table name built from it and the device name. onCreateView first calls loadScenes to fill
 * nineteen parallel slot arrays and choose a selection, then inflates the layout, binds nineteen
 * buttons tagged 0 to 18 and calls refreshButtons to paint them. refreshButtons reads sceneStates
 * and selectedIndex and touches every button field, so it must run only after the buttons are
 * bound and loadScenes has run. All clicks go to one listener built with this fragment.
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
 * Lint's check is silenced because the page needs the arguments of its non-default constructor,
 * which a system re-creation of the fragment would not supply.
 */
@SuppressLint("ValidFragment") 
public class DVBSceneFragment extends Fragment
{
	ImageButton voiceButton;	
	ImageButton onOffButton;
	MenuViewItem leftButton;
	MenuViewItem upButton;
	MenuViewItem rightButton;
	MenuViewItem downButton;
	MenuViewItem centerButton;
	ImageButton leftVoiceUpButton;
	ImageButton leftVoiceDownButton;
	Button avtvButton;
	Button backButton;
	Button menuButton;
	Button mainButton;
	ImageButton rightVoiceUpButton;
	ImageButton rightVoiceDownButton;
	Button voiceChannelButton;
	Button settingButton;
	Button customize1Button;
	Button customize2Button;
	
	/**
	 * Slot to highlight. It must be 0 to 18, or 30 and up for no highlight, because refreshButtons
	 * indexes sceneIds with any value below 30.
	 */
	int selectedIndex;
	/**
	 * Button last painted as selected, and below it the scene row id of that slot; refreshButtons
	 * sets both.
	 */
	View selectedView;
	int selectedValue;
	
	/**
	 * Result of the latest lookup in loadScenes; once a match is found it is the matching scene.
	 */
	SceneRecord currentScene;
	
	/**
	 * Parallel arrays of 19 slots, one per button tag. loadScenes fills the slot named by each
	 * row's index column, and a slot with no row keeps 0 or null, so its state 0 paints the dimmed
	 * look.
	 */
	int[] sceneIds = new int[19];
	int[] sceneStates=new int[19];
	private String[] sceneNames=new String[19];
	private int[] sceneIndexes=new int[19];
	private String[] sceneRemarks=new String[19];
	private int[] sceneFlags=new int[19];
	
	
	private SmartQlinkerDatabase dbHelper;
	/**
	 * Learning table of this device: the MAC followed by "ir".
	 */
	private String irTableName;

	
	private Context context;
	/**
	 * One listener shared by all nineteen buttons, created with this fragment so it can reach the
	 * fragment's state.
	 */
	private View.OnClickListener clickListener;
	String irMac;
	private String deviceName;
	
	 public DVBSceneFragment(Context context, String macString, String deviceName)
	 {
		 super();
		 dbHelper=SmartQlinkerDatabase.getInstance();
		 clickListener = new DvbSceneClickListener(this);
		 
		 this.context = context;
		 this.irMac = macString;
		 this.irTableName=this.irMac + "ir";
		 this.deviceName = deviceName;
	 
	 }
	 
	 @Override
	 public View      onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
	{
		// Reset before loading, so a page with no matching scene highlights nothing; loadScenes
		// may replace it with a slot index.
		this.selectedIndex = 100;
		
		 // Runs before inflation so the arrays and selection are ready when refreshButtons paints
		 // from them.
		 loadScenes(irTableName);
	
		 View rootView = inflater.inflate(R.layout.ir_new_tv_layout, container, false);
		 
			   // Each tag equals the button's slot in the scene arrays and its case number in
			   // refreshButtons; changing one of these numbers means changing the other two
			   // places.
			   voiceButton= (ImageButton) rootView.findViewById(R.id.tv_voice_button);
			   voiceButton.setOnClickListener(clickListener);
			   voiceButton.setTag(0);
			   
			   onOffButton=(ImageButton) rootView.findViewById(R.id.tv_onoff_button);
			   onOffButton.setOnClickListener(clickListener);
			   onOffButton.setTag(1);
			   
			   leftButton=(MenuViewItem) rootView.findViewById(R.id.center_left);
			   leftButton.setOnClickListener(clickListener);
			   leftButton.setTag(2);
			   
			   upButton=(MenuViewItem) rootView.findViewById(R.id.center_up);
			   upButton.setOnClickListener(clickListener);
			   upButton.setTag(3);
			   
			   rightButton=(MenuViewItem) rootView.findViewById(R.id.center_right);
			   rightButton.setOnClickListener(clickListener);
			   rightButton.setTag(4);
			   
			   downButton=(MenuViewItem) rootView.findViewById(R.id.center_down);
			   downButton.setOnClickListener(clickListener);
			   downButton.setTag(5);
			   centerButton=(MenuViewItem) rootView.findViewById(R.id.center_center);
			   centerButton.setOnClickListener(clickListener);
			   centerButton.setTag(6);
			   
			   leftVoiceUpButton=(ImageButton) rootView.findViewById(R.id.tvleft_voice_up);
			   leftVoiceUpButton.setOnClickListener(clickListener);
			   leftVoiceUpButton.setTag(7);
			   
			   leftVoiceDownButton=(ImageButton) rootView.findViewById(R.id.tvleft_voice_down);
			   leftVoiceDownButton.setOnClickListener(clickListener);
			   leftVoiceDownButton.setTag(8);
			   
			   avtvButton=(Button) rootView.findViewById(R.id.tv_avtv);
			   avtvButton.setOnClickListener(clickListener);
			   avtvButton.setTag(9);
			   
			   backButton= (Button) rootView.findViewById(R.id.tv_back);
			   backButton.setOnClickListener(clickListener);
			   backButton.setTag(10);
			   			   
			   menuButton=(Button) rootView.findViewById(R.id.tv_menu);
			   menuButton.setOnClickListener(clickListener);
			   menuButton.setTag(11);
			   			   
			   mainButton=(Button) rootView.findViewById(R.id.tv_main);
			   mainButton.setOnClickListener(clickListener);
			   mainButton.setTag(12);
			   			   
			   rightVoiceUpButton=(ImageButton) rootView.findViewById(R.id.tvright_voice_up);
			   rightVoiceUpButton.setOnClickListener(clickListener);
			   rightVoiceUpButton.setTag(13);
			   
			   rightVoiceDownButton=(ImageButton) rootView.findViewById(R.id.tvright_voice_down);
			   rightVoiceDownButton.setOnClickListener(clickListener);
			   rightVoiceDownButton.setTag(14);
			   
			   voiceChannelButton=(Button) rootView.findViewById(R.id.dvb_voice_channel);
			   voiceChannelButton.setOnClickListener(clickListener);
			   voiceChannelButton.setTag(15);
			   
			   settingButton=(Button) rootView.findViewById(R.id.dvb_setting);
			   settingButton.setOnClickListener(clickListener);
			   settingButton.setTag(16);
			   
			   customize1Button=(Button) rootView.findViewById(R.id.dvb_coutmize1);
			   customize1Button.setOnClickListener(clickListener);
			   customize1Button.setTag(17);
			   
			   customize2Button=(Button) rootView.findViewById(R.id.dvb_coutmize2);
			   customize2Button.setOnClickListener(clickListener);
			   customize2Button.setTag(18);
			      
			   // Every button field is set by now, which refreshButtons needs.
			   this.refreshButtons();
		
		    return rootView;
	
	}
	
	/**
	 * Paints every button from its slot state, then paints the selected slot over it. A state of 0
	 * picks the dimmed drawable (ending in _b or _n), or light grey text for avtvButton; any other
	 * value picks the normal look.
	 */
	public void refreshButtons()
	{		
			
			if(sceneStates[0]==0)
				voiceButton.setBackgroundResource(R.drawable.voice_silience_b);				
			else 
				voiceButton.setBackgroundResource(R.drawable.voice_silience);
			
			if(sceneStates[1]==0)
				onOffButton.setBackgroundResource(R.drawable.onoff_b);
			else 
				onOffButton.setBackgroundResource(R.drawable.onoff);
			
			if(sceneStates[2]==0)
				leftButton.setBackgroundResource(R.drawable.center_l_b);
			else
				leftButton.setBackgroundResource(R.drawable.center_l);
			
			if(sceneStates[3]==0)
				upButton.setBackgroundResource(R.drawable.center_u_b);
			else
				upButton.setBackgroundResource(R.drawable.center_u);
			
			if(sceneStates[4]==0)
				rightButton.setBackgroundResource(R.drawable.center_r_b);
			else
				rightButton.setBackgroundResource(R.drawable.center_r);
			
			if(sceneStates[5]==0)
				downButton.setBackgroundResource(R.drawable.center_d_b);
			else
				downButton.setBackgroundResource(R.drawable.center_d);
			
			if(sceneStates[6]==0)
				centerButton.setBackgroundResource(R.drawable.center_c_b);
			else
				centerButton.setBackgroundResource(R.drawable.center_c);
			
			if(sceneStates[7]==0)
				leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up_b);
			else
				leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up);
			
			if(sceneStates[8]==0)
				leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down_b);				
			else
				leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down);
				
			if(sceneStates[9]==0)
				avtvButton.setTextColor(0xffcccccc);				
			else
				avtvButton.setTextColor(0xff555555);		
			
			if(sceneStates[10]==0)
				backButton.setBackgroundResource(R.drawable.circle_back_n);				
			else
				backButton.setBackgroundResource(R.drawable.circle_back);
				
			if(sceneStates[11]==0)
				menuButton.setBackgroundResource(R.drawable.circle_menu_n);				
			else
				menuButton.setBackgroundResource(R.drawable.circle_menu);
			
			if(sceneStates[12]==0)
				mainButton.setBackgroundResource(R.drawable.circle_main_n);				
			else
				mainButton.setBackgroundResource(R.drawable.circle_main);
			
			if(sceneStates[13]==0)
				rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up_b);				
			else
				rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up);
				
			if(sceneStates[14]==0)
				rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down_b);				
			else
				rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down);
			
			if(sceneStates[15]==0)
				voiceChannelButton.setBackgroundResource(R.drawable.circle_channel_n);				
			else
				voiceChannelButton.setBackgroundResource(R.drawable.circle_channel);
			
			if(sceneStates[16]==0)
				settingButton.setBackgroundResource(R.drawable.circle_setting_n);				
			else
				settingButton.setBackgroundResource(R.drawable.circle_setting);
			
			if(sceneStates[17]==0)
				customize1Button.setBackgroundResource(R.drawable.circle_custmize_n);				
			else
				customize1Button.setBackgroundResource(R.drawable.circle_custmize);
			
			if(sceneStates[18]==0)
				customize2Button.setBackgroundResource(R.drawable.circle_custmize_n);				
			else
				customize2Button.setBackgroundResource(R.drawable.circle_custmize);
			
			
		
			
				// Values of 30 and up, such as the initial 100, skip the highlight and leave
				// selectedView, selectedValue and lastIndex as they were. Example: selectedIndex 4
				// repaints rightButton with center_r_g, stores it in selectedView and sets
				// selectedValue to sceneIds[4].
				if(selectedIndex<30)
				{
					switch(selectedIndex)
					{
					case 0:
						voiceButton.setBackgroundResource(R.drawable.voice_slience_g);
						this.selectedView=voiceButton;
						break;
					case 1:
						onOffButton.setBackgroundResource(R.drawable.onoff_g);
						this.selectedView=onOffButton;
						break;
					case 2:
						this.selectedView=leftButton;
						leftButton.setBackgroundResource(R.drawable.center_l_g);
						break;
					case 3:
						this.selectedView=upButton;
						upButton.setBackgroundResource(R.drawable.center_u_g);						
						break;
					case 4:
						rightButton.setBackgroundResource(R.drawable.center_r_g);
						this.selectedView=rightButton;
						break;
					case 5:
						this.selectedView=downButton;
						downButton.setBackgroundResource(R.drawable.center_d_g);						
						break;
					case 6:
						centerButton.setBackgroundResource(R.drawable.center_c_g);
						this.selectedView=centerButton;
						break;
					case 7:
						leftVoiceUpButton.setBackgroundResource(R.drawable.voice_up_g);
						this.selectedView=leftVoiceUpButton;
						break;
					case 8:
						leftVoiceDownButton.setBackgroundResource(R.drawable.voice_down_g);				
						this.selectedView=leftVoiceDownButton;
						break;
					case 9:
						// avtvButton is shown as text, so its highlight is green text rather than
						// a drawable.
						avtvButton.setTextColor(0xff00ff00);				
						this.selectedView=avtvButton;
						break;	
					
					case 10:
						backButton.setBackgroundResource(R.drawable.circle_back_g);
						this.selectedView=backButton;
						break;
					case 11:
						menuButton.setBackgroundResource(R.drawable.circle_menu_g);				
						this.selectedView=menuButton;
						break;
					case 12:
						mainButton.setBackgroundResource(R.drawable.circle_main_g);				
						this.selectedView=mainButton;
						break;
					case 13:
						rightVoiceUpButton.setBackgroundResource(R.drawable.voice_up_g);
						this.selectedView=rightVoiceUpButton;
						break;
					case 14:
						rightVoiceDownButton.setBackgroundResource(R.drawable.voice_down_g);				
						this.selectedView=rightVoiceDownButton;
						break;
					case 15:
						voiceChannelButton.setBackgroundResource(R.drawable.circle_channel_g);
						this.selectedView=voiceChannelButton;
						break;
					case 16:
						settingButton.setBackgroundResource(R.drawable.circle_setting_g);				
						this.selectedView=settingButton;
						break;
					case 17:
						customize1Button.setBackgroundResource(R.drawable.circle_custmize_g);				
						this.selectedView=customize1Button;
						break;
					case 18:
						customize2Button.setBackgroundResource(R.drawable.circle_custmize_g);				
						this.selectedView=customize2Button;
						break;				
					}
					
					// Copies the scene row id of the highlighted slot, which is 0 if that slot had
					// no row.
					this.selectedValue=this.sceneIds[this.selectedIndex];
					this.lastIndex=this.selectedIndex;

				}
				
		}
		/**
		 * Slot highlighted by the latest refreshButtons call that had a selection.
		 */
		int lastIndex;
	// --------------- logMessage -----------------
	public void logMessage(String msg) {
		Log.d("IRSWITCH",  msg);
	}
	
	/**
	 * Makes sure the table exists, then reads every row for this device name into the slot arrays
	 * and picks the selection. onCreateView passes irTableName, which is also the table the query
	 * reads.
	 */
	public void loadScenes( final String tableName){
		
		this.dbHelper.createLearningTable(tableName);
		boolean sceneNameInitialized=false;
		try{
			// The table name is formatted into the SQL while the device name is bound as a
			// parameter. Columns are read by position: id, state, name, index, remark, flag.
			final String sql = String.format(Locale.US, "select * from '%s' where devicename = ?", 
					this.irTableName);
			this.dbHelper.cursor = this.dbHelper.database.rawQuery(sql, new String[]{String.valueOf(this.deviceName)});
			
			while(this.dbHelper.cursor.moveToNext()){
				int rid=this.dbHelper.cursor.getInt(0);
				int state=this.dbHelper.cursor.getInt(1);
				String name=this.dbHelper.cursor.getString(2);
				int sceneIndex=this.dbHelper.cursor.getInt(3);
				String remark = this.dbHelper.cursor.getString(4);
				int flag = this.dbHelper.cursor.getInt(5);
				// The index column chooses the slot. It must be 0 to 18, since any other value
				// throws and the catch below ends the loop, leaving later rows unread.
				this.sceneIds[sceneIndex]=rid;
				this.sceneStates[sceneIndex]=state;
				this.sceneNames[sceneIndex]=name;
				this.sceneIndexes[sceneIndex]=sceneIndex;
				this.sceneRemarks[sceneIndex] = remark;
				this.sceneFlags[sceneIndex] = flag;
				
				// Lookups stop after the first match. A match is a scene found for this row id
				// whose name equals the device MAC, and its slot becomes selectedIndex.
				if(sceneNameInitialized==false){
					//第一个属于当前设备的场景对应的按钮作为选中项
					currentScene=SceneManager.getInstance().findScene(rid, irMac);		
					if(currentScene!=null&&currentScene.name.equals(irMac))
					{
						sceneNameInitialized=true;				
						selectedIndex=sceneIndex;
					}
				}
			}
		}catch(Exception ex){
			ex.getMessage();
		}
		// Runs after the catch as well, so the database is closed whether or not the query failed.
		this.dbHelper.closeDatabase();
	}
	
}
