/*
 * Runs a UDP link to networked switch devices: it builds fixed-layout command packets, hands each
 * one to a helper send thread, and listens on one shared DatagramSocket on a separate thread,
 * turning replies into database writes and messages posted to the Handler given to the
 * constructor. Outgoing packets use two layouts: a short one starting 0xaa, broadcast to port
 * 8866, and a longer one starting 0xcc that carries the target and source MAC and repeats the
 * short fields 12 bytes further on, sent to a server address picked by the current area, usually
 * on port 80 or the caller's port. openSocket must run before sending, because sendDatagram skips
 * the send while the socket is null, and stopAll closes the socket again. The receive loop picks
 * its handling first by the mode given to the constructor and then by sessionType, which
 * loadRecords and loadAndStart set. Each delayed task is posted on the Handler and guarded by its
 * own flag, so at most one copy of it is pending.
 */
package com.oblator.swit.smartqlinker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;

/**
 * Extends Thread only to supply run(); startListening runs the receive loop by wrapping this
 * object in a new Thread, not by calling start() on this object.
 */
public class DeviceConnection extends Thread {

	/**
	 * True while pollRunnable is posted; schedulePoll posts nothing while it is set, and
	 * cancelPoll clears it.
	 */
	private boolean pollScheduled;
	private SystemStickSendThread packetQueryThread;
	private ConfigSendThread requestThread;
	LogDumpThread syncThread;
	public int count = 0;
	/**
	 * This end's 6-byte MAC, copied in the constructor; startQuery sends it, and the receive loop
	 * accepts a forwarded 0xcc reply only when bytes 1..6 equal it.
	 */
	byte[] deviceMac = new byte[6];// MAC地址
	private boolean spareFlag = false;
	/**
	 * Backing array of receivePacket, overwritten by every receive(); a datagram longer than 512
	 * bytes is cut short. Handlers that keep data must copy it, as sendBytesMessage does.
	 */
	private byte[] receiveBuffer = new byte[512];// 接收包缓冲区
	private byte[] spareBuffer = new byte[32];
	byte[] sendBuffer = new byte[44];
	int timeoutCounter = 0;
	public boolean ready = false;
	/**
	 * MAC string of the last sendOnlineCommand target; stopAndCheck stores it with net kind 7 when
	 * ready is set.
	 */
	private String lastMessage = null;
	/**
	 * Filled by sendOnlineCommand with the same command in the layout opposite to the one it
	 * sends.
	 */
	byte[] lastPacket = new byte[24];
	public boolean waiting = false;
	public boolean learning = false;
	/**
	 * Used for both sending and receiving. openSocket binds it; stopAll, or the receive loop after
	 * an I/O error, closes it; while it is null, sends are skipped without an error.
	 */
	private DatagramSocket sendeSocket = null;
	private DatagramPacket sendPacket = null;
	private DatagramPacket receivePacket = null;
	public boolean enabled = true;
	private boolean retryScheduled = false;
	public final String tag = "IRSWITCH";
	public final boolean active = true;
	private Thread receiveThread;
	private boolean running;
	public boolean paused;
	private boolean reserved;
	/**
	 * Each of these flags is true while its Runnable is posted on the handler; the matching
	 * schedule method posts nothing while it is set.
	 */
	private boolean timeoutScheduled;
	private boolean cancelScheduled;
	private boolean waitScheduled;
	private boolean learnScheduled;
	public MultiWaveSendThread sendThread;
	private ScenePacketSendThread broadcastThread;
	private SharePacketSendThread searchThread;
	public boolean busy;
	/**
	 * 100 rows of 10 bytes filled by the receive loop in mode 21 learn mode; learnedCount is how
	 * many rows are filled and stops at 100.
	 */
	public byte[][] learnedRecords;
	int learnedCount;
	/**
	 * 100 rows filled by the mode 20 receive loop, counted by scannedCount and read by startSync.
	 */
	public byte[][] scannedRecords;
	/**
	 * Scratch record that the receive loop rewrites for every datagram before handing it to a
	 * handler method.
	 */
	public byte[] tempRecord;
	public int scannedCount;
	public boolean hasScanned;
	SmartQlinkerDatabase database;
	/**
	 * Chooses the receive loop's branch: 20, 21, 23 and 25 have their own branches, and any other
	 * value falls through to the sessionType handling.
	 */
	public int mode;
	/**
	 * Starts at 100, which is neither 30 nor 0 or 1, so before any loadRecords or loadAndStart
	 * call the receive loop forwards command 10 replies as message 3.
	 */
	int sessionType;
	/**
	 * Parallel arrays of up to 50 group members filled by loadGroupControls or loadGroupRecords;
	 * entries 0 to recordCount-1 are valid.
	 */
	byte[][] deviceList;
	byte[] deviceKeys;
	byte[] deviceKinds;
	byte[] deviceFlags;
	boolean hasRecords;
	int recordCount;
	private int offlineCount;
	/**
	 * MAC rows loaded by loadNetRecords, offlineCount of them valid, at most 100.
	 */
	byte[][] netRecords;
	private DeviceSendThread offlineThread;
	private Timer systemTimer;
	public boolean syncFlag;
	public boolean scanFlag;
	public boolean learnMode;
	private Runnable waitRunnable;
	private Runnable learnRunnable;
	private Runnable pollRunnable;
	private Runnable retryRunnable;
	private Runnable idleRunnable;
	private Runnable timeoutRunnable;
	private Runnable cancelRunnable;
	private final Handler handler;
	private String spareText;

	/**
	 * Copies the first six bytes of _macBytes, so that array must hold at least six. The seven
	 * Runnables are created once here and reused by every schedule and cancel pair, so
	 * removeCallbacks finds the same instance that was posted.
	 */
	public DeviceConnection(Context context, Handler handler2,
			byte hostaddr, int _mode, byte[] _macBytes) {
		receiveThread = null;
		running = false;
		paused = false;
		reserved = false;
		timeoutScheduled = false;
		cancelScheduled = false;
		waitScheduled = false;
		learnScheduled = false;
		sendThread = null;
		broadcastThread = null;
		searchThread = null;
		busy = false;
		learnedRecords = new byte[100][10];
		learnedCount = 0;
		scannedRecords = new byte[100][10];
		tempRecord = new byte[10];
		scannedCount = 0;
		hasScanned = false;
		database = SmartQlinkerDatabase.getInstance();
		sessionType = 100;
		deviceList = new byte[50][6];
		deviceKeys = new byte[50];
		deviceKinds = new byte[50];
		deviceFlags = new byte[50];
		hasRecords = false;
		recordCount = 0;
		offlineCount = 0;
		netRecords = new byte[100][6];
		offlineThread = null;
		systemTimer = null;
		syncFlag = false;
		scanFlag = false;
		learnMode = false;
		waitRunnable = new MessageSixTask(this);
		learnRunnable = new MessageSixtyTask(this);
		pollRunnable = new MessageSevenTask(this);
		retryRunnable = new StepTwoRunnable(this);
		idleRunnable = new StepFiveRunnable(this);
		timeoutRunnable = new ProgressFiftyRunnable(this);
		cancelRunnable = new ProgressSixtyRunnable(this);
		handler = handler2;
		spareText = null;
		mode = _mode;
		for (int i = 0; i < 6; i++) {
			deviceMac[i] = _macBytes[i];
		}
	}

	private void loadGroupControls(byte kind, String groupName) {
		// Spins until the control table opens, blocking the calling thread with no pause and no
		// limit.
		while (!database.openControlTable()) {
		}
		recordCount = 0;
		hasRecords = false;
		try {
			// Only kind 0 runs a query, and groupkind is then matched against kind + 1, which is
			// 1; any other kind leaves recordCount at 0.
			if (kind == 0) {
				String sql = String
						.format(Locale.US,
								"select * from control where groupkind = %d and groupname = ?",
								kind + 1);
				database.cursor = database.database.rawQuery(sql,
						new String[] { String.valueOf(groupName) });
				byte netKind = 0;
				// Columns are read by position: 0 is the net kind, 6 to 11 the MAC bytes, 12 the
				// key and 25 the flag.
				while (database.cursor.moveToNext()) {
					netKind = (byte) database.cursor.getInt(0);
					// Keeps only net kinds 1, 2, 3, 4 and 31. The arrays hold 50 entries, so a
					// 51st kept row throws inside the try, the catch logs it and the first 50
					// remain.
					if (netKind == 31 || netKind == 1 || netKind == 2 || netKind == 4 || netKind == 3) {
						deviceKinds[recordCount] = netKind;
						for (int i = 0; i < 6; i++)
							deviceList[recordCount][i] = (byte) database.cursor
									.getInt(i + 6);
						deviceKeys[recordCount] = (byte) database.cursor.getInt(12);
						byte flag = (byte) database.cursor.getInt(25);
						deviceFlags[recordCount] = flag;
						// hasRecords needs at least one row with a positive key and a flag other
						// than 7; for example key 2 with flag 7 does not count, while key 2 with
						// flag 0 does.
						if (deviceKeys[recordCount] > 0 && deviceFlags[recordCount] != 7)
							hasRecords = true;
						recordCount++;
					}

				}
			}

		} catch (Exception e) {
			e.getMessage();
			logPrint("\u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u6377\u7b79\u62f7\u951f\u65a4\u62f7");
		} finally {
			database.closeDatabase();
		}
	}

	/**
	 * Posts what with one byte stored under key "msg"; the Handler runs it on its own thread, not
	 * on the receive thread.
	 */
	private void sendByteMessage(int what, byte data) {
		Message msg1 = new Message();
		msg1.what = what;
		Bundle bundle4 = new Bundle();
		bundle4.putByte("msg", data);
		msg1.setData(bundle4);
		handler.sendMessage(msg1);
	}

	void sendIntMessage(int what, int data) {
		Message msg1 = new Message();
		msg1.what = what;
		Bundle bundle4 = new Bundle();
		bundle4.putInt("msg", data);
		msg1.setData(bundle4);
		handler.sendMessage(msg1);
	}

	/**
	 * offset is not an index into data: it is stored unchanged in arg1, and the receive loop uses
	 * 4, 32 and 45. Offset 0 sends a bare message without data, so sendOfflineRecords can pass
	 * null.
	 */
	void sendBytesMessage(int what, byte[] data, int offset) {
		Message msg = new Message();
		msg.what = what;
		if (offset != 0) {
			msg.arg1 = offset;
			Bundle bundle = new Bundle();
			// a copy: the receive thread reuses its buffer for the next datagram before the handler runs
			bundle.putByteArray("msgdata", data.clone());
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	void logPrint(String string) {
		Log.d(tag, "printf : " + string);
	}

	void logWithTag(String TAG, String string, boolean on) {
		if (on) {
			Log.d(TAG, "printf : " + string);
		}
	}

	/**
	 * Forwards a reply as message 3 when its command field is 9 and bit 0x08 of the next byte is
	 * set, e.g. 0x0C passes and 0x04 does not. The 0xaa layout is checked at bytes 10/11 and the
	 * 0xcc layout 12 bytes later at 22/23; -86 and -52 are 0xaa and 0xcc as signed bytes. It
	 * forwards receiveBuffer, which is the same array as data when the receive loop calls it.
	 */
	private void handleAckPacket(byte[] data) {
		if (data[0] == -86) {
			if (data[2] == 10 && data[10] == 9 && (data[11] & 0x8) != 0) {
				sendBytesMessage(3, receiveBuffer, 32);
			}
		} else if (data[0] == -52 && data[14] == 10 && data[22] == 9
				&& (data[23] & 0x8) != 0) {
			sendBytesMessage(3, receiveBuffer, 45);
		}
	}

	/**
	 * data is a 10-byte record with the MAC at 0..5, the kind at 6 and values at 7..9. A kind
	 * other than 13 updates a known control row only if its net kind is 7 and updateDeviceState
	 * returns true, and then writes alarm and lock. Kind 13 splits bytes 7, 9 and 8 into low and
	 * high nibble pairs and posts them as message 61.
	 */
	void handleDevicePacket(byte[] data, boolean b) {
		byte[] macBytes = new byte[6];
		for (int j = 0; j < macBytes.length; j++)
			macBytes[j] = data[j];

		// i is the network marker written to the database or put in the message: 6 by default, 5
		// when b is true.
		int i = 6;
		if (b)
			i = 5;
		String mac = ListDeviceActivity.macToString(macBytes);
		if (data[6] != 13) {
			if (!database.hasControlMac(mac))
				return;
			if (database.getNetKind(mac) != 7)
				return;
			if (!database.updateDeviceState(data[6], mac, data[7], (byte) i))
				return;
			database.setAlarm(mac, data[8]);
			database.setLock(macBytes, data[9]);

		} else {
			byte[] _macBytes = new byte[7];
			_macBytes[1] = ListDeviceActivity.highNibble(data[7]);
			_macBytes[0] = ListDeviceActivity.lowNibble(data[7]);
			_macBytes[3] = ListDeviceActivity.highNibble(data[9]);
			_macBytes[2] = ListDeviceActivity.lowNibble(data[9]);
			_macBytes[5] = ListDeviceActivity.highNibble(data[8]);
			_macBytes[4] = ListDeviceActivity.lowNibble(data[8]);
			_macBytes[6] = (byte) i;
			logPrint("\u951f\u8f83\u7889\u62f7\u951f\u7a96\ue224\u62f7\u76cf\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u7275\u951f\ufffd"
					+ _macBytes[0] + " " + _macBytes[1] + " "
					+ _macBytes[2] + " " + _macBytes[3] + " " + _macBytes[4]
					+ " " + _macBytes[5]);
			sendByteArrayMessage(61, _macBytes);
		}

	}

	/**
	 * Sends a packet only when the stored lock differs from lock: kind 23 for lock 1 and 24 for
	 * any other value, so lock 0 against a stored 1 sends kind 24. Returns whether a packet was
	 * sent.
	 */
	boolean checkAndResend(byte lock, byte[] macBytes, byte key, byte type, String mac, int destAddress) {
		boolean resent = false;
		byte db = database.getLock(macBytes);
		if (db != lock) {
			int kind = 23;
			if (lock == 1)
				kind = 23;
			else
				kind = 24;
			sendControlPacket(false, macBytes, destAddress, key, (byte) kind, deviceMac, type);
			resent = true;// 表示发包重发了
		}
		return resent;
	}

	/**
	 * True when pattern appears in buffer starting at offset; buffer must hold offset +
	 * pattern.length bytes or the loop throws.
	 */
	private boolean matchesAt(byte[] pattern, byte[] buffer, int offset) {
		boolean found = false;
		for (int i = 0; i < pattern.length; i++) {
			if (pattern[i] != buffer[i + offset])
				return found;
		}
		found= true;
		return found;
	}

	/**
	 * Same query as loadGroupControls, but it keeps every net kind except 10 and sets hasRecords
	 * for any kept row, with no key or flag test. It has the same 50-entry limit.
	 */
	private void loadGroupRecords(byte kind, String groupName) {
		while (!database.openControlTable()) {
		}
		recordCount = 0;
		hasRecords = false;
		try {
			if (kind == 0) {
				String sql = "select * from control where groupkind = 1 "
						+ "and groupname = ?";
				database.cursor = database.database.rawQuery(sql,
						new String[] { String.valueOf(groupName) });
				while (database.cursor.moveToNext()) {
					byte netKind = (byte) database.cursor.getInt(0);// 取第一位的值是类型码
					if (netKind != 10) {
						deviceKinds[recordCount] = netKind;// 存放设备类型
						for (int j = 0; j < 6; j++) {
							deviceList[recordCount][j] = (byte) database.cursor
									.getInt(j + 6);
						}
						// 子索引码
						deviceKeys[recordCount] = (byte) database.cursor.getInt(12);
						deviceFlags[recordCount] = (byte) database.cursor.getInt(25);
						recordCount++;
						hasRecords = true;
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
			logPrint("\u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u6377\u7b79\u62f7\u951f\u65a4\u62f7");
		} finally {
			database.closeDatabase();
		}
	}

	/**
	 * Unlike sendBytesMessage it does not copy data; the callers pass arrays they have just
	 * allocated.
	 */
	private void sendByteArrayMessage(int what, byte[] data) {
		Message msg2 = new Message();
		msg2.what = what;
		Bundle b11 = new Bundle();
		b11.putByteArray("msg", data);
		msg2.setData(b11);
		handler.sendMessage(msg2);
	}

	/**
	 * Parses a text reply of four "/"-separated fields: a hex type, a payload, a name part and a
	 * hex number that is posted as message 54 for every four-field reply, whatever the type.
	 * Replies with any other field count are ignored. ARight holds 13 bytes, so a payload with
	 * more values throws ArrayIndexOutOfBoundsException, which run() catches along with
	 * NumberFormatException.
	 */
	private void handleResponse(String response) {
		byte ARight[] = new byte[13];
		byte timerName[] = new byte[6];
		String[] dataArray = response.split("/");
		if (dataArray.length == 4) {
			byte type = (byte) Integer.parseInt(dataArray[0], 16);
			// Type 1 stores colon-separated hex bytes plus a colon-separated name list as a
			// control row; for example "0a:ff" gives the bytes 10 and -1.
			if (type == 1) {// 红外
				Log.d("IRSWITCH", "收到红外");
				String[] bitData = dataArray[1].split(":");
				String[] n = dataArray[2].split(":");
				for (int i = 0; i < bitData.length; i++) {
					ARight[i] = (byte) Integer.parseInt(bitData[i], 16);
					logPrint("bytedata[" + i + "] = " + ARight[i]);
				}
				for (int i = 0; i < n.length; i++) {
					logPrint("n[" + i + "] = " + n[i]);
				}

				database.insertControlRow(ARight, n);
			} else if (type == 2) {
				// Types 2 and 3 parse the same hex bytes but use field 2 whole as the name; type 2
				// stores bytes 0 and 1 as a scene.
				String[] bitData = dataArray[1].split(":");
				String n = dataArray[2];
				for (int i = 0; i < bitData.length; i++) {
					ARight[i] = (byte) Integer.parseInt(bitData[i], 16);
					logPrint("bytedata[" + i + "] = " + ARight[i]);
				}
				database.insertScene(ARight[0], n, ARight[1]);
			} else if (type == 3) {
				String[] bitData = dataArray[1].split(":");
				String n = dataArray[2];
				for (int i = 0; i < bitData.length; i++) {
					ARight[i] = (byte) Integer.parseInt(bitData[i], 16);
					logPrint("bytedata[" + i + "] = " + ARight[i]);
				}
				database.insertDeviceRecord(n, ARight);
			} else if (type == 4) {
				// timerName holds 6 bytes, so a seventh hex value throws.
				String[] macBytes = dataArray[1].split(":");
				for (int i = 0; i < macBytes.length; i++) {
					timerName[i] = (byte) Integer.parseInt(macBytes[i], 16);
				}
				database.saveIrData(timerName, dataArray[2]);
			} else if (type == 5) {
				// Type 5 reads the part after the first ":" of fields 1 and 2. The list is split
				// only when it contains "&"; each entry is "hexType-mac", types 0 to 4 map to a
				// name, and any other value keeps "air".
				String[] macBytes = dataArray[1].split(":");
				String n = dataArray[2].split(":")[1];
				String list = "";
				if (macBytes.length > 1) {
					list = macBytes[1];
				}
				if (list != null && list.contains("&")) {
					String[] str = list.split("&");
					for (int i = 0; i < str.length; i++) {
						String[] ms = str[i].split("-");
						logDebug("aaaaaa" + " " + str[i] + " " + ms[0]);
						byte b = (byte) Integer.parseInt(ms[0], 16);
						String macString = ms[1];
						String typeString = "air";
						switch (b) {
						case 0:
							typeString = "air";
							break;
						case 1:
							typeString = "tv";
							break;
						case 2:
							typeString = "dvb";
							break;
						case 3:
							typeString = "music";
							break;
						case 4:
							typeString = "zidingyi";
							break;

						}
						Log.d("IRSWITCH", "收到设备" + macString + "--" + typeString
								+ "--" + b + "--" + n);
						database.insertFileRecord(n, macString, typeString, b);
					}
				}
			} else if (type == 6) {
				// Type 6 entries are separated by "&"; each splits on "@" into four hex bytes
				// (device type, kind, index, id) followed by a name and content, so each entry
				// needs at least six parts.
				String[] macBytes = dataArray[1].split(":");
				String[] macBytesb = dataArray[2].split(":");
				String macString = macBytes[1];
				String nameString = macBytesb[1];
				String[] equipAll = macString.split("&");
				for (int i = 0; i < equipAll.length; i++) {
					String[] equip = equipAll[i].split("@");
					for (int k = 0; k < 4; k++) {
						ARight[k] = (byte) Integer.parseInt(equip[k], 16);
					}
					byte deviceType = ARight[0];
					byte kind = ARight[1];
					byte index = ARight[2];
					byte id = ARight[3];
					String name = equip[4];
					String content = equip[5];

					Log.d("IRSWITCH", "收到设备数据" + deviceType + "--" + kind + "--"
							+ name + "--" + content + "--" + index + "--" + id
							+ "--" + nameString);
					database.insertLearningRow(nameString, deviceType, kind, name,
							index, content, id);
				}

			}
			sendIntMessage(54, Integer.parseInt(dataArray[3], 16));
		}
	}

	/**
	 * Replaces sendThread with a new MultiWaveSendThread on every call, overwriting the previous
	 * reference; mode is passed through unchanged.
	 */
	private void startSender(String address, int port, byte[] data, int mode) {
		sendThread = new MultiWaveSendThread(this, data, address, port, mode);
		sendThread.start();
	}

	/**
	 * Synchronized on this object, so concurrent calls run one at a time against the database and
	 * the static AppConfig list.
	 */
	synchronized void handleDeviceRecord(byte[] bytes) {
		byte[] macBytes = new byte[6];
		for (int i = 0; i < macBytes.length; i++)
			macBytes[i] = bytes[i];
		logPrint("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");

		String mac = ListDeviceActivity.macToString(macBytes);
		// A kind of 0 or below is ignored.
		if (bytes[6] >= 1) {
			logPrint("\u951f\u65a4\u62f7\u951f\u501f\u5907\u951f\u65a4\u62f7kind: " + bytes[6]);
			if (bytes[6] != 13) {
				logPrint("\u951f\u65a4\u62f7\u951f\u501f\u5907\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u8282\u7877\u62f7\u951f\u6770\u7678\u62f7");
				// A known MAC is set to net kind 5 and gets its value and alarm updated; an
				// unknown MAC is added, and kind 9 also gets a zone row and an alarm stamped with
				// the current time.
				if (database.hasControlMac(mac)) {
					logPrint("\u951f\u501f\u5907\u951f\u7a96\u6485\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
					database.setNetKind(mac, (byte) 5);
					database.setValue(mac, bytes[7]);
					database.setAlarm(mac, bytes[8]);

				} else {
					String _mac = ListDeviceActivity.macToString(macBytes);
					database.addDevice(bytes[6], macBytes, bytes[7],
							bytes[8], bytes[9], _mac);
					if (bytes[6] == 9) {
						// 添加一条报警信息
						database.insertZoneRecord(ListDeviceActivity.macToString(macBytes));
						database.insertAlarm(
								ListDeviceActivity.macToString(macBytes),
								ListDeviceActivity.currentTimeString(), "zone");
					}
					// Appends the MAC to the static AppConfig list at index ssidCount, then
					// increments the count; the capacity is whatever AppConfig allocates.
					AppConfig.ssidList[AppConfig.ssidCount] = _mac;
					AppConfig.ssidCount++;
					logPrint("\u951f\u501f\u5907\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u8282\uff4f\u62f7\u951f\u65a4\u62f7\u96cd\u951f\ufffd"
							+ AppConfig.ssidCount);
				}
			} else {
				logPrint("\u951f\u65a4\u62f7\u951f\u501f\u5907\u951f\u89d2\u7877\u62f7\u951f\u6770\u7678\u62f7");
				// Kind 13 builds 12 bytes: the nibble pairs of bytes 7, 9 and 8 in slots 0..5 and
				// the MAC in 6..11, posted as message 61.
				byte[] _macBytes = new byte[12];
				_macBytes[1] = ListDeviceActivity.highNibble(bytes[7]);
				_macBytes[0] = ListDeviceActivity.lowNibble(bytes[7]);
				_macBytes[3] = ListDeviceActivity.highNibble(bytes[9]);
				_macBytes[2] = ListDeviceActivity.lowNibble(bytes[9]);
				_macBytes[5] = ListDeviceActivity.highNibble(bytes[8]);
				_macBytes[4] = ListDeviceActivity.lowNibble(bytes[8]);
				for (int i = 0; i < 6; i++) {
					_macBytes[i + 6] = macBytes[i];
				}
				sendByteArrayMessage(61, _macBytes);
			}
		}

	}

	private void logDebug(String string) {
		String tag = "IRSWITCH";
		Log.d(tag, string);

	}

	/**
	 * Record layout from the receive loop: MAC at 0..5, kind at 6, value at 7, net kind at 8 (5
	 * for 0xaa replies, 6 for 0xcc), alarm at 9, which is used only when the kind is 11. Always
	 * returns true.
	 */
	private boolean handleStatusRecord(byte[] bytes) {
		byte[] macBytes = new byte[6];
		for (int i = 0; i < macBytes.length; i++)
			macBytes[i] = bytes[i];
		String mac = ListDeviceActivity.macToString(macBytes);
		database.setValue(mac, bytes[7]);
		database.setNetKind(mac, bytes[8]);
		if (bytes[6] == 11)
			database.setAlarm(mac, bytes[9]);
		return true;
	}

	/**
	 * Stores byte 6 as the lock state for the MAC in bytes 0..5.
	 */
	private void handleRecordUpdate(byte[] bytes) {
		byte[] macBytes = new byte[6];
		for (int i = 0; i < macBytes.length; i++)
			macBytes[i] = bytes[i];
		database.setLock(macBytes, bytes[6]);
	}

	/**
	 * Uses sender mode 2; sendDiscoverCommand is its only caller.
	 */
	private boolean startLearnSender(byte[] data, String address, int port) {
		sendThread = new MultiWaveSendThread(this, data, address, port, 2);
		sendThread.start();
		return true;
	}

	/**
	 * The flag is set only if postDelayed accepted the post, so a refused post can be tried again;
	 * while a poll is pending, later calls with other delays are ignored.
	 */
	final void schedulePoll(int delay) {
		if (!pollScheduled) {
			if (handler.postDelayed(pollRunnable, delay))
				pollScheduled = true;
		}
	}

	final void scheduleRetry(int delay) {
		if (!retryScheduled) {
			if (handler.postDelayed(retryRunnable, delay))
				retryScheduled = true;
		}
	}

	/**
	 * Starts the 20 s timer and then the receive thread; a repeated call keeps the running thread,
	 * and startSystemTimer keeps an existing timer.
	 */
	private void startListening() {
		startSystemTimer();
		if (receiveThread == null) {
			receiveThread = new Thread(this);
			receiveThread.start();
		}
	}

	private void stopListening() {
		Thread receiver = receiveThread;
		if (receiver != null) {
			receiver.interrupt();// 停止该线程
			// The port is free only once the receive thread has left receive(), so that the next
			// openSocket(8866), e.g. of the tab switched to, can bind it.
			if (receiver != Thread.currentThread()) {
				try {
					receiver.join(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			receiveThread = null;
		}
		// stopAll closes the socket before calling this; clearing the reference makes later sends
		// skip until openSocket binds a new socket.
		sendeSocket = null;
	}

	void startSystemTimer() {
		logPrint("timer start for systemStick");
		// The Timer runs ScanTimeoutTask on its own background thread, not on the Handler's
		// thread.
		if (systemTimer == null) {
			systemTimer = new Timer();
			// first run after 5 s, then every 20 s
			systemTimer.scheduleAtFixedRate(new ScanTimeoutTask(this), 5000, 20000);
		}
	}

	/**
	 * Both branches load net kind 7 rows, so kind only reaches DeviceSendThread. With no rows it
	 * posts an empty message 12 instead of starting a sender.
	 */
	public void sendOfflineRecords(int kind) {
		if (kind == 1)
			loadNetRecords((byte) 7);
		else
			loadNetRecords((byte) 7);

		logPrint("OFFLineLength = " + offlineCount);
		if (offlineCount == 0) {
			sendBytesMessage(12, null, 0);
		} else {
			offlineThread = new DeviceSendThread(this, offlineCount, kind);
			offlineThread.start();
		}
	}

	public void scheduleTimeout(long ms) {
		if (!timeoutScheduled) {
			if (handler.postDelayed(timeoutRunnable, ms)) {
				timeoutScheduled = true;
			}
		}
	}

	/**
	 * Builds a 24-byte command. In the 0xaa layout id goes to 4..9 and key to 10, and the packet
	 * is broadcast; in the 0xcc layout (type 6) id goes to 1..6 and 16..21, mac to 7..12 and key
	 * to 22, and the packet goes to the area server. destAddress is the UDP port in both cases.
	 * retryResend selects sender mode 0 when true and 1 when false.
	 */
	public void sendControlPacket(Boolean retryResend, byte[] id,
			int destAddress, byte key, byte kind, byte[] mac, int type) {
		byte L[] = { (byte) 0xaa, 14, (byte) 0xa0, kind, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 14, (byte) 0xa0, kind, 0, 0, 0, 0, 0, 0, key, 0 };
		String address = "255.255.255.255";
		if (type == 6) {
			// Area 7 selects the second server address; every other area, including 6 and 8,
			// selects the first. The other senders below use the same choice.
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}

		}
		if (type == 6) {
			L[0] = (byte) 0xcc;
			for (int j = 0; j < 6; j++) {
				L[j + 1] = id[j];
				L[j + 16] = id[j];
				L[j + 7] = mac[j];
			}
			L[22] = key;
			L[23] = 0;
		} else {
			for (int j = 0; j < 6; j++) {
				L[j + 4] = id[j];
			}
			L[10] = key;
			L[11] = 0;
		}

		if (retryResend) {
			sendThread = new MultiWaveSendThread(this, L, address, destAddress, 0);
			sendThread.start();
		} else {
			sendThread = new MultiWaveSendThread(this, L, address, destAddress, 1);
			sendThread.start();
		}
	}

	/**
	 * Builds a 34-byte command 20 packet. The 0xaa layout puts kind at 10, mode2 at 13, mode1 at
	 * 14 and arg at 15 and broadcasts to 8866; the 0xcc layout (type 6) puts the same fields 12
	 * bytes later at 22, 25, 26 and 27 and sends to the area server on port 80.
	 */
	public void sendRemoteCommand(byte[] id, byte kind, byte mode1,
			byte mode2, byte arg, int type, byte[] mac) {
		String address = "255.255.255.255";
		int destAddress = 8866;
		byte L[] = { (byte) 0xaa, 32, (byte) 0xa0, 20,
				0, 0, 0, 0, 0, 0, 6,
				0, 0, 14, (byte) 0xa0, 20, 0, 0, 0, 0, 0, 0, kind, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0 };
		if (type == 6) {
			L[0] = (byte) 0xcc;
			L[22] = kind;
			L[25] = mode2;
			L[26] = mode1;
			L[27] = arg;
			for (int k = 0; k < 6; k++) {
				L[k + 1] = id[k]; // 目标mac
				L[k + 16] = id[k];
				L[k + 7] = mac[k];
			}
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
			destAddress = 80;
		} else {
			L[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				L[k + 4] = id[k]; // 目标mac
			}
			L[10] = kind;
			L[13] = mode2;
			L[14] = mode1;
			L[15] = arg;
		}
		Log.d("IRSWITCH",
				"control: "//
						+ L[0] + "-"//
						+ L[1] + "-"//
						+ L[2] + "-"//
						+ L[3] + "-"//
						+ L[10] + "-"//
						+ L[11] + "-"//
						+ L[12] + "-"//
						+ L[13] + "-"//
				+ L[14] + "-" + L[15]);

		startSender(address, destAddress, L, 1);

	}

	/**
	 * Builds a 26-byte command 33 packet. The template already holds key at 23 and Value at 25 for
	 * the 0xcc layout; the 0xaa layout writes key at 11 and Value at 13 and leaves 6 at byte 10.
	 */
	public void sendLearningCommand(byte[] iP, byte key, byte Value, int _switch,
			byte[] mac) {
		String address = "255.255.255.255";
		int destAddress = 8866;

		byte data[] = { (byte) 0xaa, 14,
				(byte) 0xa0, 33,
				0, 0, 0, 0, 0, 0, 6,
				0, 0, 14, (byte) 0xa0, 33, 0, 0, 0, 0, 0, 0, 6, key, 0, Value };
		if (_switch == 6) {
			data[0] = (byte) 0xcc;
			for (int k = 0; k < 6; k++) {
				data[k + 1] = iP[k]; // 目标mac地址
				data[k + 16] = iP[k];
				data[k + 7] = mac[k]; // 源mac地址
			}
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
			destAddress = 80;
		} else {
			data[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				data[k + 4] = iP[k]; // 目标mac地址
			}
			data[11] = key;
			data[13] = Value;
		}

		Log.d("IRSWITCH",
				"Learning: "//
						+ data[0] + "-"//
						+ data[1] + "-"//
						+ data[2] + "-"//
						+ data[3] + "-"//
						+ data[10] + "-"//
						+ data[11] + "-"//
						+ data[12] + "-"//
						+ data[13]);

		startSender(address, destAddress, data, 1);

	}

	/**
	 * Unlike most senders this one tests for type 5: every other type gets the 24-byte 0xcc layout
	 * sent to the area server on port 80, and type 5 gets a 12-byte 0xaa broadcast to 8866 with
	 * key and value at 10 and 11.
	 */
	public void sendSetupCommand(byte[] id, byte key, byte value,
			byte[] mac, int type) {
		if (type != 5) {
			byte L[] = { (byte) 0xaa, 14, (byte) 0xa0, 16, 0, 0, 0, 0, 0, 0, 0,
					0,
					0,
					14, (byte) 0xa0, 16, 0, 0, 0, 0, 0, 0, key, value };
			String address;
			int destAddress = 80;
			L[0] = (byte) 0xcc;
			for (int j = 0; j < 6; j++) {
				L[j + 1] = id[j];
				L[j + 16] = id[j];
				L[j + 7] = mac[j];
			}
			L[22] = key;
			L[23] = value;
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}

			sendThread = new MultiWaveSendThread(this, L, address, destAddress, 1);
			sendThread.start();
		} else {
			byte data[] = { (byte) 0xaa, 14,
					(byte) 0xa0, 16,
					0, 0, 0, 0, 0, 0, key, value };
			String address = "255.255.255.255";
			int destAddress = 8866;
			for (int k = 0; k < 6; k++) {
				data[k + 4] = id[k]; // 目标mac地址
			}
			data[10] = key;
			data[11] = value;
			sendThread = new MultiWaveSendThread(this, data, address, destAddress, 1);
			sendThread.start();

		}

	}

	/**
	 * Also branches on type 5. Three tab bytes follow key, at 23..25 in the 0xcc layout and 11..13
	 * in the 0xaa layout, so tab needs at least three entries. It uses sender mode 3.
	 */
	public void sendTimerCommand(byte[] id, byte key, byte groups,
			byte[] mac, byte[] tab, int type) {
		byte L[] = { (byte) 0xaa, 24, (byte) 0xa0, groups, 0, 0, 0, 0, 0, 0, 0, 0,
				0,
				14, (byte) 0xa0, groups, 0, 0, 0, 0, 0, 0, key, 0, 0, 0, };
		String address = "255.255.255.255";
		int destAddress = 8866;
		if (type != 5) {
			L[0] = (byte) 0xcc;
			for (int j = 0; j < 6; j++) {
				L[j + 1] = id[j];
				L[j + 16] = id[j];
				L[j + 7] = mac[j];
			}
			L[22] = key;
			L[23] = tab[0];
			L[24] = tab[1];
			L[25] = tab[2];
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
			destAddress = 80;
		} else {

			for (int j = 0; j < 6; j++) {
				L[j + 4] = id[j];
			}
			L[10] = key;
			L[11] = tab[0];
			L[12] = tab[1];
			L[13] = tab[2];

		}

		startSender(address, destAddress, L, 3);

	}

	/**
	 * Command 30 with 16 in the key slot (10 or 22) and kind three bytes later (13 or 25).
	 */
	public void sendQueryCommand(byte[] mac, byte kind, int type, byte[] ID) {
		String address = "255.255.255.255";
		int destAddress = 8866;

		byte data[] = { (byte) 0xaa, 14,
				(byte) 0xa0, 30,
				0, 0, 0, 0, 0, 0, 6,
				0, 0, 14, (byte) 0xa0, 30, 0, 0, 0, 0, 0, 0, 16, 0, 0, kind };
		if (type == 6) {
			data[0] = (byte) 0xcc;
			data[22] = 16;
			data[25] = kind;
			for (int k = 0; k < 6; k++) {
				data[k + 1] = mac[k]; // 目标mac地址
				data[k + 16] = mac[k];
				data[k + 7] = ID[k]; // 源mac地址
			}

			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
			destAddress = 80;
		} else {
			data[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				data[k + 4] = mac[k]; // 目标mac地址
			}
			data[10] = 16;
			data[13] = kind;
		}

		Log.d("IRSWITCH",
				"control: "//
						+ data[0] + "-"//
						+ data[1] + "-"//
						+ data[2] + "-"//
						+ data[3] + "-"//
						+ data[10] + "-"//
						+ data[11] + "-"//
						+ data[12] + "-"//
						+ data[13]);

		startSender(address, destAddress, data, 1);
	}

	/**
	 * command fills bytes 3 and 15; the packet goes through sendToHost, so it uses sender mode 0.
	 */
	public void sendSyncCommand(byte[] mac, byte kind, int command, byte[] localMac,
			int mode2) {
		byte packet[] = { (byte) 0xaa, 24,
				(byte) 0xa0, (byte) command,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 24, (byte) 0xa0, (byte) command, 0, 0, 0,
				0, 0, 0, kind, 0 };
		String address = "255.255.255.255";
		int destAddress = 8866;
		if (mode2 == 6) {
			packet[0] = (byte) 0xcc;
			for (int k = 0; k < 6; k++) {
				packet[k + 1] = mac[k]; // 目标mac地址
				packet[k + 16] = mac[k];
				packet[k + 7] = localMac[k]; // 源mac地址
			}
			packet[22] = kind;
			packet[23] = 0x0;

			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
			destAddress = 80;
		} else {
			packet[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				packet[k + 4] = mac[k]; // 目标mac地址
			}
			packet[10] = kind;
			packet[11] = 0x0;
		}
		sendToHost(packet, address, destAddress);
	}

	/**
	 * Sends the command in the chosen layout, keeps the same command in the other layout in
	 * lastPacket, and stores the target MAC string in lastMessage for stopAndCheck.
	 */
	public void sendOnlineCommand(byte[] mac, int destAddress, byte kind,
			byte key, byte[] localMac, int type) {
		String address = "255.255.255.255";
		if (type == 6) {
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
		}
		lastMessage = ListDeviceActivity.macToString(mac);

		byte packet[] = { (byte) 0xaa, 14,
				(byte) 0xa0, 16,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 14, (byte) 0xa0, 16, 0, 0, 0, 0, 0,
				0, kind, key };
		// packet and lastPacket are both 24 bytes, so the copy fills lastPacket completely, and
		// template values stay wherever the layout below writes nothing.
		for (int j = 0; j < packet.length; j++) {
			lastPacket[j] = packet[j];
		}

		if (type == 6) {
			packet[0] = (byte) 0xcc;
			for (int k = 0; k < 6; k++) {
				packet[k + 1] = mac[k]; // 目标mac地址
				packet[k + 16] = mac[k];
				packet[k + 7] = localMac[k]; // 源mac地址
			}
			packet[22] = kind;
			packet[23] = key;
		} else {
			packet[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				packet[k + 4] = mac[k]; // 目标mac地址
			}
			packet[10] = kind;
			packet[11] = key;
		}
		// the stored copy gets the other packet form
		if (type == 6) {
			lastPacket[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				lastPacket[k + 4] = mac[k]; // 目标mac地址
			}
			lastPacket[10] = kind;
			lastPacket[11] = key;
		} else {
			lastPacket[0] = (byte) 0xcc;
			for (int k = 0; k < 6; k++) {
				lastPacket[k + 1] = mac[k]; // 目标mac地址
				lastPacket[k + 16] = mac[k];
				lastPacket[k + 7] = localMac[k]; // 源mac地址
			}
			lastPacket[22] = kind;
			lastPacket[23] = key;
		}

		sendToHost(packet, address, destAddress);
	}

	/**
	 * Command 25 carrying only the key: 26 bytes in the 0xcc layout (byte 13 holds 26), or 14
	 * bytes in the 0xaa layout with the key at 10.
	 */
	public void sendLinkCommand(byte[] mac, int destAddress, byte key,
			byte[] localMac, int type) {
		String address = "255.255.255.255";
		if (type == 6) {
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
		}
		if (type == 6) {
			byte packet[] = { (byte) 0xcc, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					26,
					(byte) 0xa0, 25, 0, 0, 0, 0, 0, 0,
					key, 0, 0, 0,
			};
			for (int i = 0; i < 6; i++) {
				packet[i + 1] = mac[i];
				packet[i + 16] = mac[i];
				packet[i + 7] = localMac[i];
			}
			sendToHost(packet, address, destAddress);
		} else {
			byte packet[] = { (byte) 0xaa, 14,
					(byte) 0xa0, 25, 0, 0, 0,
					0, 0, 0, key, 0, 0, 0,
			};
			for (int i = 0; i < 6; i++) {
				packet[i + 4] = mac[i];
			}

			sendToHost(packet, address, destAddress);
		}
	}

	/**
	 * stime needs at least 12 bytes and etime at least 6. The 0xcc layout (44 bytes, byte 13 =
	 * 0x2c) puts id at 22, stime at 26..37 and etime at 38..43; the 0xaa layout (32 bytes) uses
	 * the same offsets 12 bytes earlier: id at 10, stime at 14..25, etime at 26..31.
	 */
	public void sendScheduleCommand(byte[] mac, int destAddress,// 发定时到指定的地方
			byte id, byte[] etime, byte[] stime, byte[] localMac, int type) {
		String address = "255.255.255.255";
		if (type == 6) {
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
		}
		if (type == 6) {
			byte packet[] = { (byte) 0xcc, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					(byte) 0x2c,
					(byte) 0xa0, 20, 0, 0, 0, 0, 0, 0,
					(byte) id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, };
			for (int i = 0; i < 6; i++) {
				packet[i + 1] = mac[i];
				packet[i + 16] = mac[i];
				packet[i + 7] = localMac[i];
			}
			packet[22] = id;
			packet[26] = stime[0];
			packet[27] = stime[1];
			packet[28] = stime[2];
			packet[29] = stime[3];
			packet[30] = stime[4];
			packet[31] = stime[5];
			packet[32] = stime[6];
			packet[33] = stime[7];
			packet[34] = stime[8];
			packet[35] = stime[9];
			packet[36] = stime[10];
			packet[37] = stime[11];

			for (int i = 0; i < stime.length; i++) {
				logPrint("\u951f\u65a4\u62f7\u65f6\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + i + "] = " + stime[i]);
			}
			packet[38] = etime[0];
			packet[39] = etime[1];
			packet[40] = etime[2];
			packet[41] = etime[3];
			packet[42] = etime[4];
			packet[43] = etime[5];
			Log.d("远程定时指令", "" + Arrays.toString(packet));
			Log.d("执行没", "执行了");
			sendToHost(packet, address, destAddress);
		} else {
			byte packet[] = { (byte) 0xaa, 32,
					(byte) 0xa0, 20, 0, 0, 0, 0, 0, 0,
					(byte) id, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			};
			for (int i = 0; i < 6; i++) {
				packet[i + 4] = mac[i];
			}
			packet[14] = stime[0];
			packet[15] = stime[1];
			packet[16] = stime[2];
			packet[17] = stime[3];
			packet[18] = stime[4];
			packet[19] = stime[5];
			packet[20] = stime[6];
			packet[21] = stime[7];
			packet[22] = stime[8];
			packet[23] = stime[9];
			packet[24] = stime[10];
			packet[25] = stime[11];

			for (int i = 0; i < stime.length; i++) {
				logPrint("\u951f\u65a4\u62f7\u65f6\u951f\u65a4\u62f7\u951f\u65a4\u62f7[" + i + "] = " + stime[i]);
			}
			packet[26] = etime[0];
			packet[27] = etime[1];
			packet[28] = etime[2];
			packet[29] = etime[3];
			packet[30] = etime[4];
			packet[31] = etime[5];
			Log.d("定时指令", "" + Arrays.toString(packet));
			Log.d("执行没", "执行了");
			sendToHost(packet, address, destAddress);
		}
	}

	/**
	 * Sender mode 0, the same mode sendControlPacket uses for a retry.
	 */
	public void sendToHost(byte[] data, String addr, int port) {
		startSender(addr, port, data, 0);
	}

	/**
	 * The address a datagram goes to: host:port of the system property smarthome.udp.redirect when
	 * it is set (a device stand-in on this machine), else the address the caller names.
	 */
	static InetSocketAddress udpTarget(InetAddress host, int port) throws UnknownHostException {
		String redirect = System.getProperty("smarthome.udp.redirect");
		if (redirect == null || redirect.length() == 0)
			return new InetSocketAddress(host, port);
		// Splits at the last colon, so "devhost:9000" gives host "devhost" and port 9000; without
		// the property the caller's host and port are used unchanged.
		int colon = redirect.lastIndexOf(':');
		return new InetSocketAddress(InetAddress.getByName(redirect.substring(0, colon)),
				Integer.parseInt(redirect.substring(colon + 1)));
	}

	/**
	 * Sends on the shared socket; when no socket is open the packet is built and dropped without
	 * an error. UnsupportedEncodingException is a subclass of IOException, so it has to be caught
	 * first.
	 */
	public void sendDatagram(byte[] data, InetAddress host, int port) {
		try {
			sendPacket = new DatagramPacket(data, data.length, udpTarget(host, port));
			if (sendeSocket != null) {
				sendeSocket.send(sendPacket);
			}
			sendPacket = null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			e.getMessage();
			logWithTag("IRSWITCH",
					"startSendData fail 1--------------------------------------------------->",
					true);
		} catch (IOException e) {
			e.printStackTrace();
			sendPacket = null;
			logWithTag("IRSWITCH",
					"startSendData fail 2--------------------------------------------------->",
					true);
			e.getMessage();
		}
	}

	/**
	 * Sends 14 bytes of 0x03 with b at index 4, the pattern the mode 21 receive loop reports as
	 * message 53 in scan mode and skips in sync mode. cancelRunnable is posted for 2 s before the
	 * send starts.
	 */
	public boolean startBroadcast(byte b) {
		byte msg[] = { (byte) 0x03, (byte) 0x03, (byte) 0x03, (byte) 0x03,
				(byte) b, (byte) 0x03, (byte) 0x03, (byte) 0x03, (byte) 0x03,
				(byte) 0x03, (byte) 0x03, (byte) 0x03, (byte) 0x03, (byte) 0x03 };
		scheduleCancel(2000);
		searchThread = new SharePacketSendThread(this, msg,
				"255.255.255.255", 8866);
		searchThread.start();
		return true;
	}

	/**
	 * For type 30 the group controls are loaded first, and false is returned when none match;
	 * other types skip the query. sessionType is set before the sender starts, so the receive loop
	 * already handles replies for this session.
	 */
	public boolean loadRecords(byte kind, String name, int type) {
		if (type == 30) {
			loadGroupControls(kind, name);
			if (recordCount == 0)
				return false;
		}
		sessionType = type;
		offlineThread = new DeviceSendThread(this, type);
		offlineThread.start();
		return true;

	}

	/**
	 * Always sent to the area server on the caller's port, with command 3 at byte 2 and the MAC at
	 * 3..8.
	 */
	public boolean sendDiscoverCommand(int destAddress, byte[] mac) {
		String address;
		if (CC3XSplashScreen.getCurrentArea() == 6) {
			address = "203.0.113.10";
		} else if (CC3XSplashScreen.getCurrentArea() == 7) {
			address = "203.0.113.20";
		} else if (CC3XSplashScreen.getCurrentArea() == 8) {
			address = "203.0.113.10";
		} else {
			address = "203.0.113.10";
		}
		byte packet[] = { (byte) 0xaa, 14,
				3, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0,
		};
		for (int i = 0; i < 6; i++) {
			packet[i + 3] = mac[i];
		}
		return startLearnSender(packet, address, destAddress);
	}

	/**
	 * Uses only the first four MAC bytes (at 6..9), after the fixed bytes 0x70 and 0x71.
	 */
	public boolean startRequest(String address, int port, byte[] macBytes,
			int type) {
		byte C_N[] = { (byte) 0xaa, 14, (byte) 0xa0, 9, (byte) 0x70,
				(byte) 0x71,
				macBytes[0], macBytes[1], macBytes[2], macBytes[3], 0,
				0, 0, 14, (byte) 0xa0, 17, 0, 0, 0, 0, 0, 0, 0, 0, };
		requestThread = new ConfigSendThread(this, C_N, address, port, type);
		requestThread.start();
		return true;

	}

	/**
	 * Type 2 switches to the 0xcc layout; other types send the 0xaa template with no MAC filled
	 * in.
	 */
	public boolean startRequestWithKey(String address, int port,
			byte[] macBytes, int type, byte[] mac) {
		byte C_N[] = { (byte) 0xaa, 14, (byte) 0xa0, 17, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 14, (byte) 0xa0, 17, 0, 0, 0, 0, 0, 0, 0, 0, };
		if (type == 2) {
			C_N[0] = (byte) 0xCC;

			for (int k = 0; k < 6; k++) {
				C_N[k + 1] = macBytes[k];
				C_N[k + 7] = mac[k];
				C_N[k + 16] = macBytes[k];
			}
		}
		requestThread = new ConfigSendThread(this, C_N, address, port, type);
		requestThread.start();
		return true;
	}

	public boolean startDiscovery(String son, String string, int port) {
		ApPacketSendThread discoveryThread = new ApPacketSendThread(this, string,
				port, son);
		discoveryThread.start();
		return true;
	}

	/**
	 * Dumps scanned rows in mode 20 or learned rows in mode 21; other modes do nothing.
	 */
	public void startSync() {
		if (mode == 20) {
			syncThread = new LogDumpThread(this, scannedCount);
			syncThread.start();
		} else if (mode == 21) {
			syncThread = new LogDumpThread(this, learnedCount);
			syncThread.start();
		}

	}

	/**
	 * Keeps columns 6..11, the MAC, of every row with the given net kind. offlineCount is reset
	 * only after the query runs; netRecords holds 100 rows, so a 101st throws into the catch and
	 * leaves 100. closeDatabase comes after the catch, so it also runs after a failure.
	 */
	public void loadNetRecords(byte type) {
		while (!database.openControlTable()) {
		}
		try {
			String sql = String.format(Locale.US,
					"select * from control where netkind = %d", type);
			database.cursor = database.database.rawQuery(sql, null);
			offlineCount = 0;
			while (database.cursor.moveToNext()) {
				netRecords[offlineCount][0] = (byte) database.cursor.getInt(6);// 记录中保存的mac地址
				netRecords[offlineCount][1] = (byte) database.cursor.getInt(7);
				netRecords[offlineCount][2] = (byte) database.cursor.getInt(8);
				netRecords[offlineCount][3] = (byte) database.cursor.getInt(9);
				netRecords[offlineCount][4] = (byte) database.cursor.getInt(10);
				netRecords[offlineCount][5] = (byte) database.cursor.getInt(11);
				offlineCount++;
			}
		} catch (Exception e) {
			e.getMessage();
			logPrint("\u951f\u65a4\u62f7\u8be2\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u501f\u5907\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
		}
		database.closeDatabase();
	}

	public void scheduleCancel(long ms) {
		if (!cancelScheduled) {
			if (handler.postDelayed(cancelRunnable, ms)) {
				cancelScheduled = true;
			}
		}
	}

	/**
	 * Command 32 with the field positions of sendLearningCommand: key and value at 23 and 25 for
	 * 0xcc, 11 and 13 for 0xaa.
	 */
	public void sendLearnCommand(byte[] id, byte key, byte value, int type,
			byte[] mac) {
		String address = "255.255.255.255";
		int destAddress = 8866;

		byte L[] = { (byte) 0xaa, 14, (byte) 0xa0, 32,
				0, 0, 0, 0, 0, 0, 6,
				0, 0, 14, (byte) 0xa0, 32, 0, 0, 0, 0, 0, 0, 6, key, 0, value };
		if (type == 6) {
			L[0] = (byte) 0xcc;
			L[23] = key;
			L[25] = value;
			for (int k = 0; k < 6; k++) {
				L[k + 1] = id[k]; // 目标mac
				L[k + 16] = id[k];
				L[k + 7] = mac[k];
			}
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
			destAddress = 80;
		} else {
			L[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				L[k + 4] = id[k]; // 目标mac地址
			}
			L[11] = key;
			L[13] = value;
		}
		Log.d("IRSWITCH",
				"control: "//
						+ L[0] + "-"//
						+ L[1] + "-"//
						+ L[2] + "-"//
						+ L[3] + "-"//
						+ L[10] + "-"//
						+ L[11] + "-"//
						+ L[12] + "-"//
						+ L[13]);

		startSender(address, destAddress, L, 1);
	}

	/**
	 * Address and layout use different tests: any type other than 5 goes to the area server, but
	 * only type 6 gets the 0xcc layout, so type 3, for example, sends the 0xaa layout to the area
	 * server. It is sent through ScenePacketSendThread to the caller's port.
	 */
	public void sendDeviceCommand(byte[] mac, int destAddress, byte id,
			byte key, byte[] localMac, int type) {
		String address = "255.255.255.255";
		byte L[] = { (byte) 0xaa, 14, (byte) 0xa0, 16, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 14, (byte) 0xa0, 16, 0, 0, 0, 0, 0, 0, id, key, };
		if (type != 5) {
			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
		}
		if (type == 6) {
			L[0] = (byte) 0xcc;
			for (int i = 0; i < 6; i++) {
				L[i + 1] = mac[i];
				L[i + 16] = mac[i];
				L[i + 7] = localMac[i];
			}
			L[22] = id;
			L[23] = key;
		} else {
			for (int i = 0; i < 6; i++) {
				L[i + 4] = mac[i];
			}
			L[10] = id;
			L[11] = key;
		}
		broadcastThread = new ScenePacketSendThread(this, L, address, destAddress);
		broadcastThread.start();
	}

	/**
	 * Synchronized on this object, like sendBytesToAddressed and handleDeviceRecord; the name
	 * lookup and the send run on the calling thread.
	 */
	public synchronized void sendBytesTo(byte[] msg, String address, int port) {
		InetAddress sendAddress;
		try {
			sendAddress = InetAddress.getByName(address);
			sendDatagram(msg, sendAddress, port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			logWithTag("IRSWITCH",
					"noticeOnline()....\u951f\u65a4\u62f7\u5740\u951f\u65a4\u62f7\u951f\u65a4\u62f7",
					true);
		}
	}

	/**
	 * Same as sendDatagram, but it logs the bytes sent and not the failures.
	 */
	public void sendDatagramQuiet(byte[] buff, InetAddress host, int port) {
		try {
			sendPacket = new DatagramPacket(buff, buff.length, udpTarget(host, port));
			if (sendeSocket != null) {
				sendeSocket.send(sendPacket);
				Log.d("发送系统数据", Arrays.toString(sendPacket.getData()));
			}
			sendPacket = null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			sendPacket = null;
			e.getMessage();
		}
	}

	/**
	 * Like loadRecords, but it uses loadGroupRecords and returns false for every type when no row
	 * was kept.
	 */
	public boolean loadAndStart(byte kind, String name, int type) {
		loadGroupRecords(kind, name);
		if (recordCount == 0)
			return false;
		sessionType = type;
		offlineThread = new DeviceSendThread(this, type);
		offlineThread.start();
		return true;
	}

	/**
	 * 0x02 pattern with type_control at index 4; the mode 21 sync branch reports such a datagram
	 * as message 52. Nothing is scheduled.
	 */
	public boolean startSearchBroadcast(int type_control) {
		byte[] msg = { (byte) 0x02, (byte) 0x02, (byte) 0x02, (byte) 0x02,
				(byte) type_control, (byte) 0x02, (byte) 0x02, (byte) 0x02,
				(byte) 0x02, (byte) 0x02, (byte) 0x02, (byte) 0x02,
				(byte) 0x02, (byte) 0x02 };
		searchThread = new SharePacketSendThread(this, msg,
				"255.255.255.255", 8866);
		searchThread.start();
		return true;

	}

	/**
	 * Always uses the 0xcc layout and sends directly on the calling thread, not through a send
	 * thread.
	 */
	public boolean sendDeviceInfo(String address, int port, byte[] mac,
			int type, byte[] macBytes) {
		byte L[] = { (byte) 0xcc, 14, (byte) 0xa0, 17, 0, 0, 0, 0, 0, 0,
				0, 0, 0,
				14, (byte) 0xa0, 0x11, 0, 0, 0, 0, 0, 0, 0, 0, };
		for (int j = 0; j < 6; j++) {
			L[j + 1] = mac[j];
			L[j + 7] = macBytes[j];
			L[j + 16] = mac[j];
		}
		sendBytesTo(L, address, port);
		return true;

	}

	/**
	 * Command 25 with C_N in the key slot (10 or 22) and smb three bytes later (13 or 25).
	 */
	public void sendSearchCommand(byte[] mac, byte C_N, byte smb, int type,
			byte[] ID) {
		String address = "255.255.255.255";
		int destAddress = 8866;
		byte data[] = { (byte) 0xaa, 14,
				(byte) 0xa0, 25,
				0, 0, 0, 0, 0, 0, 6,
				0, 0, 14, (byte) 0xa0, 25, 0, 0, 0, 0, 0, 0, C_N, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0 };
		if (type == 6) {
			data[0] = (byte) 0xcc;
			data[22] = C_N;
			data[25] = smb;

			for (int k = 0; k < 6; k++) {
				data[k + 1] = mac[k]; // 目标mac地址
				data[k + 16] = mac[k];
				data[k + 7] = ID[k]; // 源mac地址
			}

			if (CC3XSplashScreen.getCurrentArea() == 6) {
				address = "203.0.113.10";
			} else if (CC3XSplashScreen.getCurrentArea() == 7) {
				address = "203.0.113.20";
			} else if (CC3XSplashScreen.getCurrentArea() == 8) {
				address = "203.0.113.10";
			} else {
				address = "203.0.113.10";
			}
			destAddress = 80;
		} else {
			data[0] = (byte) 0xaa;
			for (int k = 0; k < 6; k++) {
				data[k + 4] = mac[k]; // 目标mac地址
			}
			data[10] = C_N;
			data[13] = smb;
		}

		Log.d("IRSWITCH",
				"search: "//
						+ data[0] + "-"//
						+ data[1] + "-"//
						+ data[2] + "-"//
						+ data[3] + "-"//
						+ data[10] + "-"//
						+ data[11] + "-"//
						+ data[12] + "-"//
						+ data[13]);

		startSender(address, destAddress, data, 1);

	}

	public synchronized void sendBytesToAddressed(byte[] msg, String address,
			int port) {
		InetAddress sendAddress;
		try {
			sendAddress = InetAddress.getByName(address);
			sendDatagramQuiet(msg, sendAddress, port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			logWithTag("IRSWITCH",
					"noticeOnline()....\u951f\u59d0\u64ad\u951f\u65a4\u62f7\u5740\u951f\u65a4\u62f7\u951f\u65a4\u62f7",
					true);
		}
	}

	/**
	 * All 14 bytes are 0x01, and timeoutRunnable is posted for 2 s first. The mode 21 receive loop
	 * reports this pattern as message 51 in scan mode and skips it in sync mode.
	 */
	public boolean startLearnBroadcast() {
		byte msg[] = { (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01,
				(byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01,
				(byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01 ,
				(byte) 0x01};
		scheduleTimeout(2000L);
		searchThread = new SharePacketSendThread(this, msg,
				"255.255.255.255", 8866);
		searchThread.start();
		return true;

	}

	/**
	 * Binds the shared socket to port unless one is already open, then starts the timer and the
	 * receive thread; a call while the socket is open just returns true. running is set before the
	 * thread starts, or run() would exit at once. If binding fails, stopAll tears everything down
	 * and false is returned.
	 */
	public boolean openSocket(int port) {
		boolean success;
		try {
			if (sendeSocket == null) {
				sendeSocket = new DatagramSocket(port);
			}
			if (receivePacket == null) {
				receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
			}
			running = true;
			startListening();
			success = true;
		} catch (SocketException e) {
			e.printStackTrace();
			e.getMessage();
			stopAll();
			success = false;
		}
		return success;
	}

	/**
	 * The socket is closed before stopListening so that a blocked receive() throws and the thread
	 * can leave run() within stopListening's 1 s join.
	 */
	public void stopAll() {
		running = false;
		if (systemTimer != null) {
			systemTimer.cancel();
			systemTimer = null;
		}
		logPrint("timer cancel ok");
		if (sendeSocket != null) {
			sendeSocket.close();
		}
		stopListening();
	}

	/**
	 * 14 bytes with 34 at byte 2 and deviceMac at 3..8, sent to the area server; the receive loop
	 * drops any datagram with 34 or 35 at byte 2.
	 */
	public void startQuery(int type_control) {
		byte[] msg = { (byte) 0xaa, 24, 34, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		String address;
		if (CC3XSplashScreen.getCurrentArea() == 6) {
			address = "203.0.113.10";
		} else if (CC3XSplashScreen.getCurrentArea() == 7) {
			address = "203.0.113.20";
		} else if (CC3XSplashScreen.getCurrentArea() == 8) {
			address = "203.0.113.10";
		} else {
			address = "203.0.113.10";
		}

		for (int i = 0; i < deviceMac.length; i++) {
			msg[i + 3] = deviceMac[i];
		}
		packetQueryThread = new SystemStickSendThread(this, msg, address, type_control);
		packetQueryThread.start();

	}

	public void cancelTimeout() {
		if (timeoutScheduled) {
			handler.removeCallbacks(timeoutRunnable);
			timeoutScheduled = false;
		}
	}

	/**
	 * Resets timeoutCounter and sets waiting even when a wait is already pending; in that case the
	 * pending delay is kept, not restarted.
	 */
	public void startWait(int ms) {
		timeoutCounter = 0;
		waiting = true;
		if (!waitScheduled) {
			if (handler.postDelayed(waitRunnable, ms)) {
				waitScheduled = true;
			}
		}
	}

	public void cancelCancelTask() {
		if (cancelScheduled) {
			handler.removeCallbacks(cancelRunnable);
			cancelScheduled = false;
		}
	}

	public void startLearnWait(int ms) {
		learning = true;
		if (!learnScheduled) {
			if (handler.postDelayed(learnRunnable, ms)) {
				learnScheduled = true;
			}
		}

	}

	/**
	 * Succeeds only if ready was set in the meantime, and then stores the MAC from the last
	 * sendOnlineCommand with net kind 7. Both flags are cleared and the pending wait is removed
	 * either way.
	 */
	public boolean stopAndCheck() {
		boolean success = false;
		if (ready) {
			database.setNetKind(lastMessage, (byte) 7);
			success = true;
		}
		waiting = false;
		ready = false;
		if (waitScheduled) {
			handler.removeCallbacks(waitRunnable);
			waitScheduled = false;
		}
		return success;
	}

	public void cancelLearnWait() {
		learning = false;
		if (learnScheduled) {
			handler.removeCallbacks(learnRunnable);
			learnScheduled = false;
		}

	}

	public void cancelPoll() {
		if (pollScheduled) {
			handler.removeCallbacks(pollRunnable);
			pollScheduled = false;
		}
	}

	public void cancelRetry() {
		if (retryScheduled) {
			handler.removeCallbacks(retryRunnable);
			retryScheduled = false;
		}
	}

	/**
	 * Every datagram lands in receiveBuffer; bytes past its length keep data from earlier
	 * datagrams, and the branches read fixed offsets without checking the length. Handling depends
	 * on mode first and, for modes other than 20, 21, 23 and 25, on sessionType.
	 */
	@Override
	public void run() {
		while (running) {
			try {
				// receive() shrinks the packet length to the size of the last datagram, so it is
				// reset to the full buffer each time.
				receivePacket.setLength(receiveBuffer.length);
				sendeSocket.receive(receivePacket);// 接收到数据
			} catch (IOException e) {
				// Any I/O error, including the SocketException caused by stopAll closing the
				// socket, ends the loop and clears the socket, packet and thread reference, so
				// openSocket has to be called again.
				running = false;
				if (receivePacket != null) {
					receivePacket = null;
				}
				if (sendeSocket != null) {
					sendeSocket.close();
					sendeSocket = null;
				}
				receiveThread = null;
				return;
			}
			// packets with command 34 or 35 are ignored
			if (receiveBuffer[2] == 34 || receiveBuffer[2] == 35) {
				continue;
			}

			if (mode == 20) {// 系统同步
				// Mode 20 stores 0xaa command 10 replies as scan rows: bytes 4..11, then bytes 13
				// and 12 swapped, up to 100 rows; hasScanned is set even when the rows are full.
				if (receiveBuffer[0] == (byte) 0xaa || receiveBuffer[0] == (byte) 0xcc) {
					if (receiveBuffer[0] == (byte) 0xaa && receiveBuffer[2] == 10) {
						if (scannedCount < scannedRecords.length) {
							for (int i = 0; i < 8; i++) {
								scannedRecords[scannedCount][i] = receiveBuffer[i + 4];
							}
							scannedRecords[scannedCount][8] = receiveBuffer[13];
							scannedRecords[scannedCount][9] = receiveBuffer[12];
							scannedCount++;
						}
						hasScanned = true;
					} else if (receiveBuffer[0] == (byte) 0xaa && receiveBuffer[2] == 2) {

						// A 0xaa command 2 reply is forwarded as message 3 with code 4.
						sendBytesMessage(3, receiveBuffer, 4);

					} else if (receiveBuffer[0] == (byte) 0xcc && receiveBuffer[14] == 10) {
						// A 0xcc command 10 reply has the same fields 12 bytes later and goes to
						// handleDevicePacket with marker 6.
						for (int i = 0; i < 8; i++) {
							tempRecord[i] = receiveBuffer[i + 16];
						}
						tempRecord[8] = receiveBuffer[25];
						tempRecord[9] = receiveBuffer[24];
						handleDevicePacket(tempRecord, false);
					}
				}
				continue;
			}

			// 子网模块部分
			if (mode == 21) {
				// Learn mode stores 0xaa command 10 replies whose byte 3 is 9, in the mode 20 row
				// layout, up to 100 rows.
				if (learnMode) {
					if (receiveBuffer[2] == 10 && receiveBuffer[0] == -86
							&& receiveBuffer[3] == 9
							&& learnedCount < learnedRecords.length) {
						for (int i = 0; i < 8; i++) {
							learnedRecords[learnedCount][i] = receiveBuffer[i + 4];
						}
						learnedRecords[learnedCount][8] = receiveBuffer[13];
						learnedRecords[learnedCount][9] = receiveBuffer[12];
						learnedCount++;
					}
				} else {
					// In sync mode the 0x02 pattern posts byte 4 as message 52, the 0x01 and 0x03
					// patterns are skipped, and anything else is decoded with the platform charset
					// and parsed by handleResponse; a malformed reply is logged and the loop goes
					// on.
					if (syncFlag) {
						if (receiveBuffer[0] == 2 && receiveBuffer[1] == 2
								&& receiveBuffer[2] == 2 && receiveBuffer[3] == 2) {
							sendByteMessage(52, receiveBuffer[4]);
						} else if (receiveBuffer[0] == 3 && receiveBuffer[1] == 3
								&& receiveBuffer[2] == 3 && receiveBuffer[3] == 3) {
							continue;
						} else if (receiveBuffer[0] == 1 && receiveBuffer[1] == 1
								&& receiveBuffer[2] == 1 && receiveBuffer[3] == 1) {
							continue;
						} else {
							String M = new String(receivePacket.getData(), 0,
									receivePacket.getLength());
							try {
								handleResponse(M);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								logWithTag("IRSWITCH", "handleResponse: bad number", true);
							} catch (ArrayIndexOutOfBoundsException e) {
								e.printStackTrace();
								logWithTag("IRSWITCH", "handleResponse: bad field count", true);
							}
						}
					} else if (scanFlag) {
						// In scan mode the 0x01 pattern posts message 51 with 1 and the 0x03
						// pattern posts byte 4 as message 53; other datagrams are ignored, and
						// with neither flag set nothing is handled.
						if (receiveBuffer[0] == 1 && receiveBuffer[1] == 1
								&& receiveBuffer[2] == 1 && receiveBuffer[3] == 1) {
							sendIntMessage(51, 1);
						} else if (receiveBuffer[0] == 3 && receiveBuffer[1] == 3
								&& receiveBuffer[2] == 3 && receiveBuffer[3] == 3) {
							sendByteMessage(53, receiveBuffer[4]);
						}

					}
				}
				continue;
			}

			// Mode 23 builds a status record with net kind 5 for 0xaa replies and 6 for 0xcc
			// replies, then checks the same buffer for an acknowledgement.
			if (mode == 23) {
				if (receiveBuffer[0] == -86 && receiveBuffer[2] == 10) {
					for (int i = 0; i < 8; i++) {
						tempRecord[i] = receiveBuffer[i + 4];
					}
					tempRecord[8] = 5;
					tempRecord[9] = receiveBuffer[13];
					// 状态刷新加入网络类型和状态
					handleStatusRecord(tempRecord);
					handleAckPacket(receiveBuffer);
				} else if (receiveBuffer[0] == -52 && receiveBuffer[14] == 10) {
					for (int i = 0; i < 8; i++) {
						tempRecord[i] = receiveBuffer[i + 16];
					}
					tempRecord[8] = 6;
					tempRecord[9] = receiveBuffer[25];
					handleStatusRecord(tempRecord);
					handleAckPacket(receiveBuffer);
				}
				continue;
			}

			// Mode 25 decodes the datagram into a string and discards it, so nothing is acted on.
			if (mode == 25) {
				new String(receivePacket.getData(),
						receivePacket.getOffset(), receivePacket.getLength());

			} else {
				// Other modes handle only 0xaa and 0xcc datagrams, according to sessionType.
				if (receiveBuffer[0] == (byte) 0xaa || receiveBuffer[0] == (byte) 0xcc) {
					// Session 30 turns command 10 replies into status records.
					if (sessionType == 30) {

						if (receiveBuffer[0] == (byte) 0xaa && receiveBuffer[2] == 10) {
							for (int i = 0; i < 8; i++) {
								tempRecord[i] = receiveBuffer[i + 4];
							}
							tempRecord[8] = 5;
							tempRecord[9] = receiveBuffer[13];
							handleStatusRecord(tempRecord);
						} else if (receiveBuffer[0] == (byte) 0xcc && receiveBuffer[14] == 10) {
							for (int i = 0; i < 8; i++) {
								tempRecord[i] = receiveBuffer[i + 16];
							}
							tempRecord[8] = 6;
							tempRecord[9] = receiveBuffer[25];
							handleStatusRecord(tempRecord);
						}
						continue;
					} else if (sessionType != 0 && sessionType != 1) {
						if (receiveBuffer[0] == (byte) 0xaa && receiveBuffer[2] == 10) {
							sendBytesMessage(3, receiveBuffer, 32);
						} else if (receiveBuffer[0] == (byte) 0xcc && receiveBuffer[14] == 10
								&& matchesAt(deviceMac, receiveBuffer, 1)) {
							sendBytesMessage(3, receiveBuffer, 45);
						} else if (receiveBuffer[0] == (byte) 0xaa && receiveBuffer[2] == 2
								&& receiveBuffer[3] == (byte) 0xcc) {
							sendBytesMessage(3, receiveBuffer, 4);
						}
						continue;
					} else {// 控制页面
						// Sessions 0 and 1 update the stored lock from command 10 replies whose
						// kind is 23 or 24, the kinds checkAndResend sends, taking the lock from
						// byte 12 (0xaa) or byte 24 (0xcc).
						if (receiveBuffer[0] == (byte) 0xaa && receiveBuffer[2] == 10
								&& (receiveBuffer[3] == 23 || receiveBuffer[3] == 24)) {
							for (int i = 0; i < 6; i++) {
								tempRecord[i] = receiveBuffer[i + 4];
							}
							tempRecord[6] = receiveBuffer[12];
							handleRecordUpdate(tempRecord);
						} else if (receiveBuffer[0] == (byte) 0xcc && receiveBuffer[14] == 10
								&& (receiveBuffer[15] == 23 || receiveBuffer[15] == 24)) {
							for (int i = 0; i < 6; i++) {
								tempRecord[i] = receiveBuffer[i + 16];
							}
							tempRecord[6] = receiveBuffer[24];
							handleRecordUpdate(tempRecord);
						}
						continue;
					}
				}
			}

		}
	}

}
