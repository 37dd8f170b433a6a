/*
 * Shows the four timer schedules of one device, found by the MAC passed in the launching intent.
 * On creation the stored row for that MAC is read from the control table into kind, names, netKind
 * and the 12-byte timeData. If a network is present and a socket opens on 8866, a link command is
 * sent while a wait dialog and SetTimeThread run. copyTimeData stores a new 12-byte block and
 * saves it to the database, and initViews decodes timeData into the four rows. Tapping a row opens
 * WheelViewActivity with the current state, and returning to the activity reloads from the
 * database and redraws.
 */
package com.oblator.swit.smartqlinker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class SetTimeList extends Activity
{
	private String logTag = "EHOME";
	private boolean debugEnabled = true;
	ProgressDialog progressDialog;

	public final int codeOne = 1;
	public final int codeTwo = 2;
	public final int codeThree = 3;
	public final int codeFour = 4;
	public final int codeFive = 5;
	public final int codeSix = 6;
	public final int codeSeven = 7;
	public final int codeEight = 8;
	public final int codeTen = 10;
	public final int codeFourteen = 14;
	public final int codeSixteen = 16;
	private ImageButton backButton;
	private TextView timeText1, timeText2, timeText3, timeText4;
	private TextView repeatText1, repeatText2, repeatText3, repeatText4;
	private TextView infoText1, infoText2, infoText3, infoText4;
	private ImageView enableIcon1, enableIcon2, enableIcon3, enableIcon4;
	private LinearLayout itemLayout1, itemLayout2, itemLayout3, itemLayout4;
	/**
	 * One flag per schedule row, all cleared again in onRestart.
	 */
	private boolean[] repeatFlags = { false, false, false, false, };

	private byte[] mac = new byte[6];
	private byte kind = 4;
	private String[] names = new String[3];
	/**
	 * Four schedules of three bytes each: a flag byte (bits 0 to 6 for Monday to Sunday, bit 7 for
	 * enabled), then hour, then minute. So schedule n starts at index 3 * n.
	 */
	private byte[] timeData = new byte[12];
	/**
	 * Read from column 25 of the device's row; sendTimeRequest may change it to 6.
	 */
	private byte netKind;
	DeviceConnection connection = null;
	private int port;
	/**
	 * Zero means no usable network. onCreate and sendTimeRequest both check for it before sending.
	 */
	private byte networkType;
	boolean progressShowing = false;
	private SmartQlinkerDatabase database = SmartQlinkerDatabase.getInstance();
	Vibrator vibrator;
	private boolean vibrateEnabled = true;
	/**
	 * Passed to DeviceConnection in onCreate as the handler for what the socket receives.
	 */
	public SetTimeHandler udpCallback = new SetTimeHandler(this);

	/**
	 * One listener shared by all four row layouts.
	 */
	private android.view.View.OnClickListener itemListener = new SetTimeItemClickListener(
			this);

	/**
	 * The port follows netKind. With netKind 5 the command goes to 8866. Any other value, for
	 * example 3, sends to port 80 and also sets netKind to 6, and that value is later passed on to
	 * WheelViewActivity. The wait dialog is shown before the send so the user is blocked until
	 * dismissProgress runs.
	 */
	private void sendTimeRequest()
	{
		if (connection != null && networkType != 0)
		{
			if (netKind == 5)
			{
				port = 8866;
			} else
			{
				port = 80;
				netKind = 6;
			}
			showWaitDialog();
			connection.sendLinkCommand(mac, port, kind,
					ListDeviceActivity.macAddress, netKind);
		} else
		{
			toastMessage(R.string.connectnetandcheck);
		}
	}

	private void logMessage(String text)
	{
		if (debugEnabled)
		{
			Log.d(logTag, "" + text);
		}
	}

	/**
	 * Needs data to hold at least start + 12 bytes. For example, with start 4 it copies
	 * data[4..15] into timeData[0..11]. The whole block is then written to the database under this
	 * device's MAC.
	 */
	void copyTimeData(byte[] data, int start)
	{
		for (int index = 0; index < 12; ++index)
		{
			timeData[index] = (byte) data[index + start];
		}
		database.setAllSchedules(mac, timeData);
	}

	/**
	 * Compares only the first six bytes, so both arrays must have at least six. It returns false
	 * on the first byte that differs.
	 */
	private boolean macEquals(byte[] mac1, byte[] mac2)
	{
		boolean flag = false;
		for (int index = 0; index < 6; ++index)
		{
			if (mac1[index] != mac2[index])
			{
				return flag;
			}
		}
		flag = true;
		return flag;
	}

	/**
	 * Stops the connection even when no dialog is showing, so any path that leaves this screen
	 * ends socket activity through here.
	 */
	final void dismissProgress()
	{
		if (progressShowing)
		{
			progressDialog.dismiss();
			progressShowing = false;
		}
		if (connection != null)
		{
			connection.stopAll();
		}
	}

	/**
	 * The progress dialog and connection are stopped before the editor starts. The editor receives
	 * the row index (0 to 3) along with every device field it needs.
	 */
	void openEditor(int position)
	{
		vibrate(60);
		dismissProgress();
		Intent intent = new Intent();
		intent.setClass(this, WheelViewActivity.class);
		intent.putExtra("settimeid", position);
		intent.putExtra("mac", mac);
		intent.putExtra("kind", kind);
		intent.putExtra("name", names);
		intent.putExtra("time", timeData);
		intent.putExtra("netkind", netKind);
		startActivityForResult(intent, 0);
	}

	/**
	 * Only bits 0 to 6 are read; the enabled bit 0x80 is ignored. For example, 0x85 sets bits 0
	 * and 2 and gives the repeat label, a colon, then " Monday Wednesday". If none of the seven
	 * bits is set, the no-repeat string is returned instead.
	 */
	private String repeatText(byte data)
	{
		StringBuffer buffer = new StringBuffer();
		boolean flag = false;
		String result;
		if ((data & 1) > 0)
		{
			buffer.append(" " + getString(R.string.monday));
			flag = true;
		}
		if ((data & 2) > 0)
		{
			buffer.append(" " + getString(R.string.tuesday));
			flag = true;
		}
		if ((data & 4) > 0)
		{
			buffer.append(" " + getString(R.string.wednesday));
			flag = true;
		}
		if ((data & 8) > 0)
		{
			buffer.append(" " + getString(R.string.thursday));
			flag = true;
		}
		if ((data & 16) > 0)
		{
			buffer.append(" " + getString(R.string.friday));
			flag = true;
		}
		if ((data & 32) > 0)
		{
			buffer.append(" " + getString(R.string.saturday));
			flag = true;
		}
		if ((data & 64) > 0)
		{
			buffer.append(" " + getString(R.string.sunday));
			flag = true;
		}
		if (flag)
		{
			result = String.format(Locale.US, getString(R.string.repeat)
					+ ":%s", buffer.toString());
		} else
		{
			result = getString(R.string.repeatno);
		}
		return result;
	}

	@SuppressLint("DefaultLocale")
	private String formatTime(byte timeHigh, byte timeLow)
	{
		String text;
		// Only the low five bits of the hour byte form the hour. For example, 0x89 becomes 9, and
		// with minute 5 the result is "09:05".
		timeHigh = (byte) (timeHigh & 0x1F);
		if (timeHigh < 10 && timeLow < 10)
		{
			text = String.format(Locale.US, "0%d:0%d", timeHigh, timeLow);
		} else if (timeHigh < 10)
		{
			text = String.format(Locale.US, "0%d:%d", timeHigh, timeLow);
		} else if (timeLow < 10)
		{
			text = String.format(Locale.US, "%d:0%d", timeHigh, timeLow);
		} else
		{
			text = String.format(Locale.US, "%d:%d", timeHigh, timeLow);
		}
		return text;
	}

	/**
	 * The byte is promoted to a sign-extended int. A flag byte such as 0x85 is negative as a byte,
	 * yet 0x85 & 0x80 still gives 128, so it counts as enabled.
	 */
	private boolean isEnabled(byte data)
	{
		return (data & 0x80) > 0;
	}

	private String enableText(byte data)
	{
		String str1 = getString(R.string.settimenoenable);
		if ((data & 0x80) > 0)
		{
			str1 = getString(R.string.settimeenable);
		}
		return str1;
	}

	private void showWaitDialog()
	{
		// Set before the dialog is created so dismissProgress can close it once SetTimeThread
		// runs.
		progressShowing = true;
		progressDialog = ProgressDialog.show(this, null,
				getString(R.string.waiting));
		new SetTimeThread(this).start();
		progressDialog.show();
	}

	void toastMessage(int stringId)
	{
		Toast toast = Toast.makeText(this, stringId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Blocks in a loop until the control table opens. If no row matches this.mac, the fields keep
	 * their earlier values (kind 4 and all-zero timeData on first load). The database is closed in
	 * every case, including after an exception.
	 */
	private void loadFromDatabase()
	{
		while (!database.openControlTable());
		try
		{
			database.cursor = database.database.rawQuery("select * from control", null);
			byte[] mac = new byte[6];
			byte[] data = new byte[12];
			// Columns are read by position: 0 is the type, 3 to 5 the names, 6 to 11 the MAC, 13
			// to 24 the schedule bytes and 25 the net kind. The local arrays are reused for every
			// row.
			while (database.cursor.moveToNext())
			{
				byte type = (byte) database.cursor.getInt(0);
				String name1 = database.cursor.getString(3);
				String name2 = database.cursor.getString(4);
				String name3 = database.cursor.getString(5);
				mac[0] = (byte) database.cursor.getInt(6);
				mac[1] = (byte) database.cursor.getInt(7);
				mac[2] = (byte) database.cursor.getInt(8);
				mac[3] = (byte) database.cursor.getInt(9);
				mac[4] = (byte) database.cursor.getInt(10);
				mac[5] = (byte) database.cursor.getInt(11);
				data[0] = (byte) database.cursor.getInt(13);
				data[1] = (byte) database.cursor.getInt(14);
				data[2] = (byte) database.cursor.getInt(15);
				data[3] = (byte) database.cursor.getInt(16);
				data[4] = (byte) database.cursor.getInt(17);
				data[5] = (byte) database.cursor.getInt(18);
				data[6] = (byte) database.cursor.getInt(19);
				data[7] = (byte) database.cursor.getInt(20);
				data[8] = (byte) database.cursor.getInt(21);
				data[9] = (byte) database.cursor.getInt(22);
				data[10] = (byte) database.cursor.getInt(23);
				data[11] = (byte) database.cursor.getInt(24);
				byte kind = (byte) database.cursor.getInt(25);
				if (macEquals(this.mac, mac))
				{
					this.kind = type;
					this.names[0] = name1;
					names[1] = name2;
					names[2] = name3;
					netKind = kind;
					for (int index = 0; index < 12; ++index)
					{
						timeData[index] = (byte) data[index];
					}
					// Stops at the first matching row, so any later duplicates for the same MAC
					// are ignored.
					break;
				}
			}
		} catch (Exception e)
		{
			e.getMessage();
			logMessage("error");
		} finally
		{
			database.closeDatabase();
		}
	}

	/**
	 * Fills row n from timeData[3n] (days and enabled flag), timeData[3n+1] (hour) and
	 * timeData[3n+2] (minute), then attaches the listeners. Calling it again redraws from whatever
	 * timeData currently holds.
	 */
	final void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.main_set_time_list_back);
		timeText1 = (TextView) findViewById(R.id.main_set_time1);
		timeText2 = (TextView) findViewById(R.id.main_set_time2);
		timeText3 = (TextView) findViewById(R.id.main_set_time3);
		timeText4 = (TextView) findViewById(R.id.main_set_time4);
		repeatText1 = (TextView) findViewById(R.id.main_set_repeat1);
		repeatText2 = (TextView) findViewById(R.id.main_set_repeat2);
		repeatText3 = (TextView) findViewById(R.id.main_set_repeat3);
		repeatText4 = (TextView) findViewById(R.id.main_set_repeat4);
		infoText1 = (TextView) findViewById(R.id.main_set_info1);
		infoText2 = (TextView) findViewById(R.id.main_set_info2);
		infoText3 = (TextView) findViewById(R.id.main_set_info3);
		infoText4 = (TextView) findViewById(R.id.main_set_info4);
		enableIcon1 = (ImageView) findViewById(R.id.main_enable1);
		enableIcon2 = (ImageView) findViewById(R.id.main_enable2);
		enableIcon3 = (ImageView) findViewById(R.id.main_enable3);
		enableIcon4 = (ImageView) findViewById(R.id.main_enable4);
		repeatText1.setText(repeatText(timeData[0]));
		repeatText2.setText(repeatText(timeData[3]));
		repeatText3.setText(repeatText(timeData[6]));
		repeatText4.setText(repeatText(timeData[9]));
		if (isEnabled(timeData[0]))
		{
			enableIcon1.setImageResource(R.drawable.enable_settime);
		} else
		{
			enableIcon1.setImageResource(R.drawable.disenable_settime);
		}
		if (isEnabled(timeData[3]))
		{
			enableIcon2.setImageResource(R.drawable.enable_settime);
		} else
		{
			enableIcon2.setImageResource(R.drawable.disenable_settime);
		}
		if (isEnabled(timeData[6]))
		{
			enableIcon3.setImageResource(R.drawable.enable_settime);
		} else
		{
			enableIcon3.setImageResource(R.drawable.disenable_settime);
		}
		if (isEnabled(timeData[9]))
		{
			enableIcon4.setImageResource(R.drawable.enable_settime);
		} else
		{
			enableIcon4.setImageResource(R.drawable.disenable_settime);
		}
		infoText1.setText(enableText(timeData[0]));
		infoText2.setText(enableText(timeData[3]));
		infoText3.setText(enableText(timeData[6]));
		infoText4.setText(enableText(timeData[9]));
		timeText1.setText(formatTime(timeData[1], timeData[2]));
		timeText2.setText(formatTime(timeData[4], timeData[5]));
		timeText3.setText(formatTime(timeData[7], timeData[8]));
		timeText4.setText(formatTime(timeData[10], timeData[11]));
		itemLayout1 = (LinearLayout) findViewById(R.id.list_item_set_time1);
		itemLayout2 = (LinearLayout) findViewById(R.id.list_item_set_time2);
		itemLayout3 = (LinearLayout) findViewById(R.id.list_item_set_time3);
		itemLayout4 = (LinearLayout) findViewById(R.id.list_item_set_time4);
		backButton.setOnClickListener(new SetTimeCancelListener(this));
		itemLayout1.setOnClickListener(itemListener);
		itemLayout2.setOnClickListener(itemListener);
		itemLayout3.setOnClickListener(itemListener);
		itemLayout4.setOnClickListener(itemListener);
	}

	/**
	 * Does nothing when vibrateEnabled is false. Otherwise the fixed pattern is started and then a
	 * plain vibration of ms milliseconds is requested.
	 */
	public void vibrate(int ms)
	{
		if (vibrateEnabled)
		{
			vibrator = (Vibrator) getApplication().getSystemService(
					Service.VIBRATOR_SERVICE);
			long[] pattern =
			{ 100, 10, 100, 1000 };
			vibrator.vibrate(pattern, -1);
			vibrator.vibrate(ms);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The MAC from the intent replaces the default six-byte array. loadFromDatabase matches
		// rows against it, so it must be read before that call.
		mac = (byte[]) intent.getByteArrayExtra("mac");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.set_time_list_view);
		loadFromDatabase();
		networkType = ListDeviceActivity.networkKind(this);
		ListDeviceActivity.loadWifiMac(this);
		// Without a network, or when a connection already exists, the screen is drawn at once from
		// the stored data. When the socket opens, only the request is sent and initViews is not
		// called in this method.
		if (networkType == 0 || connection != null)
		{
			toastMessage(R.string.connectnetandcheck);
			initViews();
		} else
		{
			connection = new DeviceConnection(this, udpCallback, networkType,
					22, ListDeviceActivity.macAddress);
			if (connection.openSocket(8866))
			{
				logMessage("udp server start working to recever data");
				sendTimeRequest();
			} else
			{
				toastMessage(R.string.connectnetandcheck);
				initViews();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result;
		// Back is handled only on ACTION_DOWN. The dialog and connection are stopped before finish
		// so nothing keeps running after the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			dismissProgress();
			finish();
			result = true;
		} else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Clears the flags and then reloads before redrawing, so changes saved while another
		// activity was in front appear in the rows.
		for (int index = 0; index < 4; ++index)
		{
			repeatFlags[index] = false;
		}
		loadFromDatabase();
		initViews();
	}
}
