/*
 * Drives an air-conditioner remote screen with twenty IR key slots: 0 is on, 1 is off, 2 to 16 are
 * temperatures 16 to 30, 17 is mode, 18 is wind and 19 is speed. onCreateView loads this device's
 * rows from the learning table, binds each control with its slot number as its tag, and colors
 * each control by whether that slot has a learned code. onKeyClick, which onIndexSelected also
 * reaches, either learns into a free code or resends the stored one while a 3-second poll timer
 * runs. onResponse then records the learned code or stores a network kind, and dismissDialogs
 * closes the dialog and stops the poll. selectedIndex, learnedCode, the parallel slot arrays,
 * progressDialog and the repeat timer are shared across these steps.
 */
package com.oblator.irswitch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class NewAcFragment extends Fragment implements IndexSelectListener
{
	/**
	 * Must be an Activity, because readDisplayMetrics casts it to reach the window manager.
	 */
	private Context context;
	int irMode;
	private int deviceType;
	String remoteId, irTableName, deviceName;
	
	Button onButton;
	private int savedCode, learnedCode;
	ProgressDialog progressDialog;
	int seekPosition;
	
	CircleSeekBar circleSeekBar;
	private TextView centerText;
	private int temperature;
	TextView sixteenText, seventeenText, eighteenText, nineteenText, twentyText, 
		twentyOneText, twentyTwoText, twentyThreeText, twentyFourText, 
		twentyFiveText, twentySixText, twentySevenText, twentyEightText, 
		twentyNineText, thirtyText;
	Button offButton, modeButton, windButton, speedButton;
	Timer initTimer;
	private Timer repeatTimer;
	private TimerTask repeatTask;
	
	int commandCode; private int feedbackCode;
	int selectedIndex, repeatCount, longPressIndex;

	/**
	 * codes, learnedFlags, keyNames, keyIndexes, keyLabels and keyExtras are parallel arrays
	 * indexed by slot number 0 to 19, filled from table rows by loadCodes.
	 */
	private int[] codes = new int[20];
	int[] learnedFlags = new int[20];
	private String[] keyNames = new String[20];
	int[] keyIndexes = new int[20];
	private String[] keyLabels = new String[20];
	private int[] keyExtras = new int[20];
	SmartQlinkerDatabase linkerManager = SmartQlinkerDatabase.getInstance();
	private View.OnClickListener clickListener = new NewAcItemClickListener(this);
	private View.OnLongClickListener longClickListener = new NewAcItemLongClickListener(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new NewAcMessageHandler(this);
	/**
	 * The table name is derived from the remote id, so remote "A1" uses table "A1ir". No views
	 * exist until onCreateView runs.
	 */
	public NewAcFragment(Context context, String remoteId, String deviceName, int temperature)
	{
		this.context = context;
		this.remoteId = remoteId;
		this.irTableName = remoteId + "ir";
		this.deviceName = deviceName;
		this.temperature = temperature;
	}
	
	/**
	 * With a non-null array, the method writes width and height in pixels into it and returns the
	 * density scale. With null, it returns the width in pixels as a float instead.
	 */
	private float readDisplayMetrics(int[] deviceSize)
    {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		float deviceDensity;
		if (deviceSize == null)
		{
			deviceDensity = dm.widthPixels;
		}
		else
		{
			deviceSize[0] = dm.widthPixels;
			deviceSize[1] = dm.heightPixels;
			deviceDensity = dm.density;
		}
		
		return deviceDensity;
    }
    
    public void showWaitingDialog ()
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getActivity().getString(R.string.waiting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * This also cancels the repeat timer and its task, so calling it is what stops the periodic
     * polling started by startRepeatSend. Every field is nulled after use, so repeated calls do
     * nothing more.
     */
    public void dismissDialogs ()
    {
        if (progressDialog != null) 
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        
        if (repeatTimer != null)
        {
        	repeatTimer.cancel();
        	repeatTimer = null;
        }
        
        if (repeatTask != null)
        {
        	repeatTask.cancel();
        	repeatTask = null;
        }
    }
	
	/**
	 * A flag of 0 (not learned) greys the control with 0xffcccccc. Learned text turns dark grey,
	 * except the off button, which turns red. The mode, wind and speed buttons swap to their "_n"
	 * drawables when not learned. The view fields are assigned in onCreateView, so this can only
	 * run after it.
	 */
	public void updateColors()
    {
        if (learnedFlags[0] == 0) 
        {
			onButton.setTextColor(0xffcccccc);
		}
        else
        {
        	onButton.setTextColor(0xff555555);
        }
        
        if (learnedFlags[1] == 0) 
        {
			offButton.setTextColor(0xffcccccc);
		}
        else
        {
        	offButton.setTextColor(0xffff0000);
        }
        
        if (learnedFlags[2] == 0) 
        {
			sixteenText.setTextColor(0xffcccccc);
		}
        else
        {
        	sixteenText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[3] == 0) 
        {
			seventeenText.setTextColor(0xffcccccc);
		}
        else
        {
        	seventeenText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[4] == 0) 
        {
			eighteenText.setTextColor(0xffcccccc);
		}
        else
        {
        	eighteenText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[5] == 0) 
        {
			nineteenText.setTextColor(0xffcccccc);
		}
        else
        {
        	nineteenText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[6] == 0) 
        {
			twentyText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[7] == 0) 
        {
			twentyOneText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyOneText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[8] == 0) 
        {
			twentyTwoText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyTwoText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[9] == 0) 
        {
			twentyThreeText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyThreeText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[10] == 0) 
        {
			twentyFourText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyFourText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[9] == 0) 
        {
			twentyThreeText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyThreeText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[10] == 0) 
        {
			twentyFourText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyFourText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[11] == 0) 
        {
			twentyFiveText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyFiveText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[12] == 0) 
        {
			twentySixText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentySixText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[13] == 0) 
        {
			twentySevenText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentySevenText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[14] == 0) 
        {
			twentyEightText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyEightText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[15] == 0) 
        {
			twentyNineText.setTextColor(0xffcccccc);
		}
        else
        {
        	twentyNineText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[16] == 0) 
        {
			thirtyText.setTextColor(0xffcccccc);
		}
        else
        {
        	thirtyText.setTextColor(0xff555555);
        }
        
        if (learnedFlags[17] == 0) 
        {
			modeButton.setBackgroundResource(R.drawable.circle_mode_n);
		}
        else
        {
        	modeButton.setBackgroundResource(R.drawable.circle_mode);
        }
        
        if (learnedFlags[18] == 0) 
        {
			windButton.setBackgroundResource(R.drawable.circle_baifeng_n);
		}
        else
        {
        	windButton.setBackgroundResource(R.drawable.circle_baifeng);
        }
        
        if (learnedFlags[19] == 0) 
        {
			speedButton.setBackgroundResource(R.drawable.circle_speed_n);
		}
        else
        {
        	speedButton.setBackgroundResource(R.drawable.circle_speed);
        }
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Codes load before any view is built so that updateColors at the end sees the stored
		// flags.
		loadCodes(irTableName);
		View view = inflater.inflate(R.layout.ir_new_ac_layout, container, false);
		onButton = (Button) view.findViewById(R.id.ac_on_button);
		onButton.setOnClickListener(clickListener);
		// The tag holds the slot number, the same index that updateColors reads from learnedFlags
		// for this control.
		onButton.setTag(0);
		onButton.setOnLongClickListener(longClickListener);
		
		offButton = (Button) view.findViewById(R.id.ac_off_button);
		offButton.setOnClickListener(clickListener);
		offButton.setTag(1);
		offButton.setOnLongClickListener(longClickListener);
		
		float deviceDensity = readDisplayMetrics(new int[] { 0, 0 });
		// A density of exactly 1 gives a width of 15 and exactly 2 gives 30. Any other density,
		// such as 1.5 or 3, gives 40.
		int barWidth = deviceDensity == 1 ? 15 : deviceDensity == 2 ? 30 : 40;
		
		// The bar runs from 0 to 14 for 16 to 30 degrees and is clamped at both ends. A
		// temperature of 12 gives -4, which becomes 0. A temperature of 35 gives 19, which becomes
		// 14.
		seekPosition = temperature - 16;
        if (seekPosition < 0)
        {
        	seekPosition = 0;
        }
        else if (seekPosition > 14)
        {
        	seekPosition = 14;
        }
		
		circleSeekBar = (CircleSeekBar) view.findViewById(R.id.ac_circle);
		circleSeekBar.setBarWidth(barWidth);
		circleSeekBar.setMaxProgress(14);
		circleSeekBar.setProgress(seekPosition);
		circleSeekBar.setBackGroundColor(0xffe7e7e7);
		circleSeekBar.setRingBackgroundColor(0xff73bbe8);
		circleSeekBar.setProgressColor(0xffffffff);
		circleSeekBar.setCircleSeekBarClickListener(this);
		initTimer = new Timer();
    	// The task runs once, 100 ms later, on the Timer's own thread rather than the UI thread.
    	initTimer.schedule(new NewAcProgressTimerTask(this), 100);
		
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DS-DIGIB.ttf");
		centerText = (TextView) view.findViewById(R.id.center_txt1);
		centerText.setText(String.valueOf(temperature));
    	centerText.setTypeface(tf);
    	
    	TextView clusterText = (TextView) view.findViewById(R.id.center_txt3);
    	clusterText.setTypeface(tf);
    	
    	TextView degreeText = (TextView) view.findViewById(R.id.center_txt4);
    	// A temperature of 26 shows as "RT:26℃".
    	degreeText.setText("RT:" + temperature + "℃");
    	
		sixteenText = (TextView) view.findViewById(R.id.ac_sixteen);
		// The temperature views take tags 2 to 16, so the tag equals degrees minus 14. These views
		// get only the long-press listener; they are tapped through the circular bar instead.
		sixteenText.setTag(2);
		
		seventeenText = (TextView) view.findViewById(R.id.ac_seventeen);
		seventeenText.setTag(3);
		
		eighteenText = (TextView) view.findViewById(R.id.ac_eighteen);
		eighteenText.setTag(4);
		
		nineteenText = (TextView) view.findViewById(R.id.ac_nighteen);
		nineteenText.setTag(5);
		
		twentyText = (TextView) view.findViewById(R.id.ac_twenty);
		twentyText.setTag(6);
		
		twentyOneText = (TextView) view.findViewById(R.id.ac_twentyone);
		twentyOneText.setTag(7);
		
		twentyTwoText = (TextView) view.findViewById(R.id.ac_twentytwo);
		twentyTwoText.setTag(8);
		
		twentyThreeText = (TextView) view.findViewById(R.id.ac_twentythree);
		twentyThreeText.setTag(9);
		
		twentyFourText = (TextView) view.findViewById(R.id.ac_twentyforth);
		twentyFourText.setTag(10);
		
		twentyFiveText = (TextView) view.findViewById(R.id.ac_twentyfive);
		twentyFiveText.setTag(11);
		
		twentySixText = (TextView) view.findViewById(R.id.ac_twentysix);
		twentySixText.setTag(12);
		
		twentySevenText = (TextView) view.findViewById(R.id.ac_twentyseven);
		twentySevenText.setTag(13);
		
		twentyEightText = (TextView) view.findViewById(R.id.ac_twentyegiht);
		twentyEightText.setTag(14);
		
		twentyNineText = (TextView) view.findViewById(R.id.ac_twentynight);
		twentyNineText.setTag(15);
		
		thirtyText = (TextView) view.findViewById(R.id.ac_thirty);
		thirtyText.setTag(16);
		
		sixteenText.setOnLongClickListener(longClickListener);
		seventeenText.setOnLongClickListener(longClickListener);
		eighteenText.setOnLongClickListener(longClickListener);
		nineteenText.setOnLongClickListener(longClickListener);
		twentyText.setOnLongClickListener(longClickListener);
		twentyOneText.setOnLongClickListener(longClickListener);
		twentyTwoText.setOnLongClickListener(longClickListener);
		twentyThreeText.setOnLongClickListener(longClickListener);
		twentyFourText.setOnLongClickListener(longClickListener);
		twentyFiveText.setOnLongClickListener(longClickListener);
		twentySixText.setOnLongClickListener(longClickListener);
		twentySevenText.setOnLongClickListener(longClickListener);
		twentyEightText.setOnLongClickListener(longClickListener);
		twentyNineText.setOnLongClickListener(longClickListener);
		thirtyText.setOnLongClickListener(longClickListener);
		
		modeButton = (Button) view.findViewById(R.id.ac_mode);
		modeButton.setOnClickListener(clickListener);
		modeButton.setTag(17);
		modeButton.setOnLongClickListener(longClickListener);
		
		windButton = (Button) view.findViewById(R.id.ac_wind);
		windButton.setOnClickListener(clickListener);
		windButton.setTag(18);
		windButton.setOnLongClickListener(longClickListener);
		
		speedButton = (Button) view.findViewById(R.id.ac_speed);
		speedButton.setOnClickListener(clickListener);
		speedButton.setTag(19);
		speedButton.setOnLongClickListener(longClickListener);
		
		updateColors();
		
		return view;
	}
	
	public void showLearningDialog ()
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getActivity().getString(R.string.learning));
        // The exit button's listener receives this fragment, so it can reach dismissDialogs.
        progressDialog.setButton(getActivity().getString(R.string.exit), new NewAcDismissListener(this));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
	
	public void startLearning (byte key)
    {
        // A network-kind nibble of 2 means the per-remote mode stored in the database is used. Any
        // other value uses the fixed mode 6.
        deviceType = ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(context));
        
        if (deviceType != 2)
        {
            irMode = 6;
        }
        else
        {
            irMode = linkerManager.getNetKindByMac(remoteId);
        }
        
        // The key byte is the free code chosen in onKeyClick, and the fixed third argument is 0.
        IrMainActivity.connection.sendLearningCommand(linkerManager.getMacByString(remoteId), key, (byte) 0, irMode, ListDeviceActivity.macAddress);
    }
	
	@Override
    public void onIndexSelected(int index)
    {
		// A bar index of 0 to 14 maps to 16 to 30 degrees and to slots 2 to 16. For example, index
		// 5 sets 21 degrees and requests slot 7, the view tagged 7.
		temperature = index + 16;
        centerText.setText(String.valueOf(temperature));
        onKeyClick(index + 2);
    }
	
	public void log (String msg)
    {
    	Log.d("IRSWITCH", msg);
    }
	
	/**
	 * The buffer must hold at least 4 bytes, because byte 3 selects the case.
	 */
	public void onResponse(byte[] buffer)
    {
        // Code 33 commits the pending learn. The code reserved in onKeyClick goes into
        // selectedIndex's slot and is persisted under the device name, and the control recolors.
        if (buffer[3] == 33)
        {
        	codes[selectedIndex] = learnedCode;
            learnedFlags[selectedIndex] = 1;
            keyIndexes[selectedIndex] = selectedIndex;
            
            log("AC  " + irTableName + " " + deviceName + "  " + selectedIndex + "   " + learnedCode);
            linkerManager.setLearningSlot(irTableName, 
            		(byte) 1, deviceName, selectedIndex, learnedCode);
            updateColors();
        }
        else if (buffer[3] != 37)
        {
        	if (buffer[0] == (byte) 0xcc)
            {
                feedbackCode = 6;
            }
            else
            {
                feedbackCode = 5;
            }
            
            linkerManager.setNetKind(remoteId, (byte) feedbackCode);
        }
        
        // This runs in all three cases, so any response ends the waiting or learning dialog and
        // the polling.
        dismissDialogs();
    }
	
	public void startRepeatSend (byte key)
    {
        deviceType = ListDeviceActivity.nibbleValue(ListDeviceActivity.networkKind(context));
        if (deviceType != 2)
        {
            irMode  = 6;
        }
        else
        {
            irMode = linkerManager.getNetKindByMac(remoteId);
        }

        // The byte is sign-extended here, so key values above 127 are stored as negative ints.
        commandCode = key;
        repeatCount = 0;

        repeatTimer = new Timer();
        repeatTask = new NewAcPollTimerTask(this);
        IrMainActivity.connection.sendLearnCommand
        (
            linkerManager.getMacByString(remoteId), 
            (byte) commandCode, 
            (byte) 0, irMode, 
            ListDeviceActivity.macAddress
        );
        // The command goes out once immediately. The poll task then starts after 3000 ms and
        // repeats every 3000 ms until dismissDialogs cancels it.
        repeatTimer.schedule(repeatTask, 3000, 3000);
    }
    
    public void onKeyClick (int index)
    {
    	selectedIndex = index;
    	// An unlearned slot reserves a free code from the table and starts learning with it.
    	// learnedCode must survive until onResponse stores it. A learned slot resends its stored
    	// code.
    	if (learnedFlags[selectedIndex] == 0)
        {
            showLearningDialog();
            learnedCode = linkerManager.findFreeSlot(irTableName);
            // The cast keeps only the low 8 bits, so a code of 300 is sent as 44.
            startLearning((byte) learnedCode);
        }
        else
        {
            showWaitingDialog();
            savedCode = codes[selectedIndex];
            startRepeatSend((byte) savedCode);
        }
    }
    
    public void loadCodes (String irTableName)
    {
    	// The table is created if absent, so a first visit yields an empty result and every flag
    	// stays 0.
    	linkerManager.createLearningTable(irTableName);
        try
        {
        	// the device name is bound as an argument so quotes in it cannot break the query
        	String sql = String.format(Locale.US, "select * from '%s' where devicename = ?", this.irTableName);
        	linkerManager.cursor = linkerManager.database.rawQuery(sql, new String[] { deviceName });
            while (linkerManager.cursor.moveToNext())
            {
            	// Columns are read by position: code, learned flag, name, slot number, label,
            	// type. The slot number chooses the array index, so a later row with the same slot
            	// overwrites an earlier one.
            	int key_id = linkerManager.cursor.getInt(0);
            	int flag_id = linkerManager.cursor.getInt(1);
            	String name_id = linkerManager.cursor.getString(2);
                int id_id = linkerManager.cursor.getInt(3);
                String lable_id = linkerManager.cursor.getString(4);
                int type_id = linkerManager.cursor.getInt(5);
                
                // A slot number outside 0 to 19 throws here. The catch below then stops the loop,
                // and any later rows are not loaded.
                codes[id_id] = key_id;
                learnedFlags[id_id] = flag_id;
                keyNames[id_id] = name_id;
                keyIndexes[id_id] = id_id;
                keyLabels[id_id] = lable_id;
                keyExtras[id_id] = type_id;
            }
        }
        catch (Exception e)
        {
        	e.getMessage();
        }
        
        // The database is closed whether or not the query succeeded.
        linkerManager.closeDatabase();
    }
    
	public void onKeyLongPress(int index)
    {
    	// The index is kept in a field so the dialog's listeners, which receive only this
    	// fragment, can find which slot was long-pressed.
    	longPressIndex = index;
        log("longPressindex: " + longPressIndex);
    	
        new AlertDialog.Builder (context)
	        .setTitle (getActivity().getString (R.string.alarm))
	        .setMessage(getActivity().getString(R.string.areyousuretodeletethisrecord))
	        .setPositiveButton(getActivity().getString(R.string.cancel), new NewAcDeleteCancelListener(this))
	        .setNegativeButton(getActivity().getString(R.string.delete), new NewAcDeleteConfirmListener(this))
	        .show();
    }
}
