/*
 * Lists the custom learned keys of one device, read from a table whose name is the MAC string with
 * "ir" appended, and runs the learning and sending of those keys. The add button and the list's
 * click and long-press listeners read and write this fragment's package fields and call its
 * methods. Learning shows a progress dialog and sends one learn command. startRepeatSend sends a
 * learned key at once and then again every 3 seconds, through a timer whose task works with
 * sendHandler. onReceiveData ends both flows: reply code 33 opens a name input, other replies
 * except 37 store a protocol type, and every reply closes the dialog and stops the timer.
 */
package com.oblator.irswitch;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The suppression covers the lint check for fragments without a no-argument constructor, since
 * this one takes its context, MAC string and device name as arguments.
 */
@SuppressLint("ValidFragment")
public class ZidingyiFragment extends Fragment implements OnSelectListener {
	private ListView listView;
	private ImageButton addButton;
	/**
	 * Shared by both flows: showWaiting and showLearningDialog each replace it, dismissDialogs
	 * closes it and sets it to null, and ProgressDismissListener closes it from the exit button.
	 */
	ProgressDialog progressDialog;
	/**
	 * Network kind nibble from ListDeviceActivity; only the value 2 makes a send use the protocol
	 * type stored for the device.
	 */
	private int deviceType;
	String deviceName = null;
	/**
	 * MAC string of the device, also used as the base of tableName.
	 */
	String deviceKey = null;
	// 数据库表名
	String tableName = null;
	// 数据库列表ListView中项目 id
	private int[] keyIds = new int[15];
	// 数据库列表中的发送Code
	int[] keyCodes = new int[15];
	/**
	 * All key arrays hold 15 entries at first; loadRecords grows them when more rows are read.
	 */
	private String[] keyNames = new String[15];
	/**
	 * Fourth column of each row; AddButtonClickListener takes one more than the largest value as
	 * the next number, so types 0, 3 and 1 give 4.
	 */
	int[] keyTypes = new int[15];
	// 数据库记录的设备按键名称
	String[] keyLabels = new String[15];
	/**
	 * Sixth column of each row; a row's values sit at the same index in all six arrays.
	 */
	private int[] keyFlags = new int[15];
	// 列表中记录的数量
	int recordCount = 0;
	// ZidingyiListAdapter adapter
	ZidingyiListAdapter adapter;
	// 列表实体，用于adapter填充
	List records = null;
	// 当前列表项序号
	int selectedIndex = 0;
	// 发送定时器
	private Timer sendTimer;
	// 定时器任务
	private TimerTask sendTask;
	// 协议类型
	private int commandType;
	// 点击添加按钮
	private View.OnClickListener addClickListener = new AddButtonClickListener(this);
	// 数据库管理工具
	SmartQlinkerDatabase database = SmartQlinkerDatabase.getInstance();
	// 学习到的按键
	int learnCode;
	// 发送计数
	int sendCount;
	// 发送模式（红外协议类型）
	int irType;
	int targetId;
	// 重发定时器处理
	Handler sendHandler;
	// 列表项点击
	View.OnClickListener itemClickListener;
	// 列表项长按
	View.OnLongClickListener itemLongClickListener;
	// 上下文
	Context context;

	/**
	 * Handler and listeners are made here, so they exist before onCreateView; a MAC string "AB12"
	 * gives the table name "AB12ir".
	 */
	public ZidingyiFragment(Context context_new, String macString, String deviceName) {
		super();
		sendHandler = new ZidingyiTimerHandler(this);
		itemClickListener = new ZidingyiItemClickListener(this);
		itemLongClickListener = new ZidingyiItemLongClickListener(this);
		context = context_new;
		deviceKey = macString;
		tableName = deviceKey + "ir";
		this.deviceName = deviceName;
	}

	// 显示输入对话框
	private void showInputDialog() {
		// The typed text reaches ZidingyiRenameConfirmListener through this EditText, which is
		// passed to it.
		EditText editText = new EditText(context);
		editText.setFocusable(true);
		android.app.AlertDialog.Builder inputDialog = new android.app.AlertDialog.Builder(
				context);
		// The OK label is on the negative button and the cancel label on the positive one.
		inputDialog.setTitle(getString(R.string.alarm))
				.setIcon(R.drawable.ic_launcher).setView(editText)
				.setNegativeButton(getString(R.string.softkey_ok),
						new ZidingyiRenameConfirmListener(this, editText));
		inputDialog.setPositiveButton(getString(R.string.softkey_cancel),
				new ZidingyiRenameCancelListener(this));
		inputDialog.show();
	}

	// 显示等待对话框
	public void showWaiting() {
		// A touch outside does not close this dialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getActivity().getString(R.string.waiting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	// 关闭对话框,并且取消定时器
	public void dismissDialogs() {
		// Each of the three is set to null after it is stopped, so a second call does nothing
		// more.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (sendTimer != null) {
			sendTimer.cancel();
			sendTimer = null;
		}
		if (sendTask != null) {
			sendTask.cancel();
			sendTask = null;
		}
	}

	// 界面初始化
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 绑定界面
		View view = inflater.inflate(R.layout.ir_zidingyi_layout, container,
				false);
		// records must exist before loadRecords, which adds one IrEntry per row to it.
		records = new ArrayList();
		// 从数据库加载数据
		loadRecords(tableName);
		// 获取ListView
		listView = (ListView) view.findViewById(R.id.ir_zidingyi_listview);
		// 绑定Adapter
		adapter = new ZidingyiListAdapter(this, context, records);
		// The adapter shares the records list filled by loadRecords above.
		listView.setAdapter(adapter);
		// 绑定添加按钮
		addButton = (ImageButton) view.findViewById(R.id.ir_zidingyi_add);
		addButton.setOnClickListener(addClickListener);
		// 返回界面
		return view;
	}

	// 显示学习对话框，按钮用于关闭对话框
	public void showLearningDialog() {
		// The exit button only closes the dialog; the learn command has already been sent by then.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getActivity().getString(R.string.learning));
		progressDialog.setButton(getActivity().getString(R.string.exit),
				new ProgressDismissListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	// 发送学习命令
	public void sendIrCommand(byte keyValue) {
		// Any network kind other than 2 uses protocol type 6; kind 2 uses the type stored for this
		// MAC.
		deviceType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));
		if (deviceType != 2) {
			irType = 6;
		} else {
			irType = database.getNetKindByMac(deviceKey);
		}
		// Sends once, through sendLearningCommand, and starts no timer.
		IrMainActivity.connection.sendLearningCommand(database.getMacByString(deviceKey),
				keyValue, (byte) 0, (int) irType, ListDeviceActivity.macAddress);
	}

	// 选择项点击事件
	@Override
	public void onSelect(String text) {
	}

	// 监听接收结果
	public void onReceiveData(byte[] data) {
		// 收到 33 时弹出输入对话框
		if (data[3] == 33) {
			// Byte 3 is read first, so data needs at least four bytes; reply code 33 opens the
			// text input dialog.
			showInputDialog();
		} else if (data[3] != 37) {
			// The cast is needed because Java bytes are signed, so the received 204 reads as -52;
			// a match selects type 6, and any other value selects type 5.
			if (data[0] == (byte) 204) {
				commandType = 6;
			} else {
				commandType = 5;
			}
			database.setNetKind(deviceKey, (byte) commandType);
		}
		// Runs for every reply, so any reply closes the dialog and stops repeat sending.
		this.dismissDialogs();
	}

	// 启动定时器，每隔3秒启动一次定时器执行动作
	public void startRepeatSend(byte keyValue) {
		// Protocol type is chosen as in sendIrCommand.
		deviceType = ListDeviceActivity.nibbleValue(ListDeviceActivity
				.networkKind(context));
		if (deviceType != 2) {
			irType = 6;
		} else {
			irType = database.getNetKindByMac(deviceKey);
		}
		// Both counters are reset here for each new key.
		learnCode = (int) keyValue;
		sendCount = 0;
		// An earlier timer is cancelled before a new one replaces it.
		if (sendTimer != null) {
			sendTimer.cancel();
		}
		sendTimer = new Timer();
		sendTask = new ZidingyiTimerTask(this);
		// 立即发送一次，3秒后起每隔3秒重发
		IrMainActivity.connection.sendLearnCommand(database.getMacByString(deviceKey),
				(byte) learnCode, (byte) 0, irType,
				ListDeviceActivity.macAddress);
		// First repeat after 3000 ms, then every 3000 ms; with the send above this gives sends at
		// 0 s, 3 s, 6 s and so on, until the timer is cancelled, as dismissDialogs does.
		sendTimer.schedule(sendTask, 3000, 3000);
	}

	// 加载表
	public void loadRecords(String tableName) {
		// recordCount restarts at 0, but records is not cleared here, which is why onCreateView
		// makes a new list first.
		recordCount = 0;
		database.createLearningTable(tableName);
		String sql = "";
		try {
			// SQLite cannot bind a table name, so the name is formatted into the quoted SQL, while
			// devicename is bound with ?; the query reads the field this.tableName, and the
			// parameter is passed only to createLearningTable.
			sql = String.format(Locale.US, "select * from '%s' where "
					+ "devicename = ?", this.tableName);
			// String.valueOf turns a null deviceName into the text "null", and only rows with that
			// text then match.
			database.cursor = database.database.rawQuery(sql,
					new String[] { String.valueOf(deviceName) });
			// Columns are read by position 0 to 5, so the table's column order must match this
			// order.
			while (database.cursor.moveToNext()) {
				int id = database.cursor.getInt(0);
				int code = database.cursor.getInt(1);
				String remark = database.cursor.getString(2);
				int type = database.cursor.getInt(3);
				String key = database.cursor.getString(4);
				int useFlag = database.cursor.getInt(5);
				// Arrays double when full, before the write; the 16th row grows them from 15 to 30
				// entries.
				if (recordCount == keyIds.length) {
					growKeyArrays();
				}
				keyIds[recordCount] = id;
				keyCodes[recordCount] = code;
				keyNames[recordCount] = remark;
				keyTypes[recordCount] = type;
				keyLabels[recordCount] = key;
				keyFlags[recordCount] = useFlag;
				recordCount++;
				// Each row adds one entry labelled with its key column, so list entry i matches
				// index i in the arrays.
				records.add(new IrEntry(key, ""));
			}
		} catch (Exception e) {
			// Any failure in the query is discarded: rows read so far stay, and the database is
			// still closed below.
			e.getMessage();
		}
		// Runs after success or failure, since it follows the try block.
		database.closeDatabase();
	}

	private void growKeyArrays() {
		// All six arrays grow to the same doubled size, keeping their entries, so a row index
		// stays valid in every one of them.
		int size = keyIds.length * 2;
		keyIds = Arrays.copyOf(keyIds, size);
		keyCodes = Arrays.copyOf(keyCodes, size);
		keyNames = Arrays.copyOf(keyNames, size);
		keyTypes = Arrays.copyOf(keyTypes, size);
		keyLabels = Arrays.copyOf(keyLabels, size);
		keyFlags = Arrays.copyOf(keyFlags, size);
	}

}
