/*
 * Receives callbacks from the native camera library and passes each one to whichever screen
 * listener is registered for it. onCreate registers the service as the library's callback context
 * through NativeCaller.PPPPSetCallbackContext. The listeners live in static fields, so every
 * instance and caller shares one slot per listener type. Screens fill or clear a slot through the
 * static setters. Each callback checks the slot for null before forwarding, so an event that
 * arrives while no listener is set is dropped. Alarm callbacks go further: they write an alarm log
 * to the database and send a broadcast. Several parameter callbacks only log their input.
 * CameraRegistry.serviceRunning is true from onCreate until onDestroy.
 */
package com.example.helloworld;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.nativecaller.NativeCallback;
import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.system.CameraRegistry;

public class OblatorBridgeService extends Service implements NativeCallback {

	private String TAG = OblatorBridgeService.class.getSimpleName ();

	/**
	 * Set in onCreate; getNotification uses it to store alarm log entries.
	 */
	private CameraDbManager helper = null; //数据库的管理类

	/**
	 * Set in the constructor, so it is available before onCreate runs; used to look up a camera
	 * name from its did.
	 */
	private SmartQlinkerDatabase sqlTool;
	private NotificationManager mCustomMgr;

	// --------------------
	// 内部使用的变量
	// --------------------
	private NotificationManager ntfManager;
	private Notification mNotify2;

	// --------------------
	// 界面文件的静态变量
	// --------------------

	private static PlaceholderListener pictureInterface;
	/**
	 * Static slots that last beyond any single screen. A setter call replaces the previous
	 * listener, and passing null unsubscribes.
	 */
	private static RecordCallback playInterface;
	private static ControlCallback userInterface;
	private static FtpListener ftpInterface;
	private static AddCameraListener addCameraInterface;
	private static AlarmListener alarmInterface;
	private static PlaybackCallback wifiInterface;
	private static SDCardListener sCardInterface;
	private static IpcamClientListener ipcamClientInterface;
	private static IpPlayListener ipPlayInterface;
	private static MailListener mailInterface;
	private static DateTimeListener dateTimeInterface;
	private static FrameCallback playBackInterface;
	private static EmptyCallback videoInterface;
	private static AlarmCallback playBackTFInterface;

	public OblatorBridgeService() {
		sqlTool = SmartQlinkerDatabase.getInstance();
	}

	/**
	 * 绑定服务调用的方法
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.d ("tag", "OblatorBridgeService onBind()");
		// Each bind gets a new OblatorBinder that wraps this service.
		return new OblatorBinder(this);
	}

	/**
	 * 创建服务
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d ("tag", "OblatorBridgeService onCreate()");

		// 设置正在开启服务的状态变量
		CameraRegistry.serviceRunning = true;

		mCustomMgr = ((NotificationManager) getSystemService("notification"));

		// 获取数据库管理类
		this.helper = CameraDbManager.getInstance(this);

		// 设置本地库回调所用的上下文
		NativeCaller.PPPPSetCallbackContext (this);

	}

	/**
	 * 开启服务要调用的方法
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 销毁服务
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 退出服务时，CameraRegistry.serviceRunning 也设置为false
		CameraRegistry.serviceRunning = false;
		// Passing true also removes any notification tied to foreground state.
		stopForeground(true);
	}

	// //////////////////////////////////////////////////////////////
	// 以下为C语言调用时，回调的方法
	// ///////////////////////////////////////////////////////////////

	/**
	 * 显示图片回调
	 */
	public void VideoData(String did, byte[] buf, int length, int width, int height, int time,int frameType) {

		// The static slot is copied into a local first, so the null check and the call use the
		// same reference even if a setter changes the slot in between. Each frame goes to both the
		// live-view listener and the record listener; only the record listener gets frameType.
		IpPlayListener ipPlay = ipPlayInterface;
		if (ipPlay != null) {
			ipPlay.onVideoData(did, buf, length, width, height, time);
		}
		RecordCallback play = playInterface;
		if (play != null) {
			play.onSnapshot(did, buf, length, width, height, time,frameType);
		}
	}

	public void CallBack_H264Data(String did, byte[] buf, int length, int time) {
		if (playInterface != null) {
			playInterface.onFileChunk(did, buf, length, time);
		}
	}

	/**
	 * 录音信息返回
	 */
	public void AudioData(byte[] audioBuf, int length) {
		Log.d (TAG, "AudioData: len :+ " + length);
		// Audio fans out to both the live-play and playback listeners; either or both may be
		// absent.
		if (playInterface != null) {
			playInterface.onAudioData(audioBuf, length);
		}
		if (playBackInterface != null) {
			
			playBackInterface.onAudioData(audioBuf, length);
		}
	}

	/**
	 * 回放视频数据返回
	 */
	public void CallBack_PlaybackVideoData(String did, byte[] buf, int offset, int length, int width, int height, int time) {
		Log.d (TAG, "CallBack_PlaybackVideoData  len:" + length + " width:" + width + " height:" + height + "  time:" + time);
		if (playBackInterface != null) {
			playBackInterface.onVideoFrame(buf, offset, length, width, height, time);
		}
	}

	/**
	 * TF卡录像文件搜索结果返回
	 */
	public void CallBack_RecordFileSearchResult(String did, String filename, int size, int count, int pageCount, int pageIndex, int pageSize, int end) {
		Log.d (TAG, "CallBack_RecordFileSearchResult did: " + did + " filename: " + filename + " size: " + size);
		if (playBackTFInterface != null) {
			// count, pageIndex and pageSize are not forwarded; the listener gets only the file
			// name, size, page count and end flag.
			playBackTFInterface.onAlarmEvent(did, filename, size, pageCount, end);
		}
	}

	/**
	 * 消息返回
	 */
	public void PPPPMsgNotify(String did, int msgType, int param) {
		Log.d (TAG, "PPPPMsgNotify  did:" + did + " type:" + msgType + " param:" + param);

		// One connection message is sent to up to four listeners. The wifi and user listeners
		// receive it through onControlStopped.
		if (ipPlayInterface != null) {
			ipPlayInterface.onPpppMessage(did, msgType, param);
		}
		if (ipcamClientInterface != null) {
			ipcamClientInterface.onPpppMessage(did, msgType, param);
		}
		if (wifiInterface != null) {
			wifiInterface.onControlStopped(did, msgType, param);

		}
		if (userInterface != null) {
			userInterface.onControlStopped(did, msgType, param);
		}

	}

	/**
	 * 截图返回
	 */
	public void PPPPSnapshotNotify(String did, byte[] buf, int length) {
		Log.d (TAG, "did:" + did + " len:" + length);
		if (ipcamClientInterface != null) {
			ipcamClientInterface.onSnapshot(did, buf, length);
		}
	}

	/**
	 * 播放界面消息返回
	 */
	public void MessageNotify(String did, int msgType, int param) {
		Log.d ("test_four_2", "MessageNotify did: " + did + " msgType: " + msgType + " param: " + param);
		if (playInterface != null) {
			playInterface.onRecordStatus(did, msgType, param);
		}
	}

	// 设置Wifi名称and密码返回
	public void CallBack_APParams(String did, String ssid, String pwd) {
		Log.d ("shix", "CallBack_APParams---ssid=" + ssid);
	}

	public void CallBack_AlarmNotify(String did, int alarmType) {
		Log.d ("tag", "callBack_AlarmNotify did:" + did + " alarmtype:" + alarmType);
		// Type 1 uses the alerm_motion_alarm string and type 2 the alerm_gpio_alarm string. Any
		// other type is only logged.
		switch (alarmType) {
		case 1:
			getNotification(getResources().getString(R.string.alerm_motion_alarm), did, true);
			break;

		case 2:
			getNotification(getResources().getString(R.string.alerm_gpio_alarm), did, true);
			break;
		default:
			break;
		}
	}

	private void getNotification(String string, String did, boolean ifalert) {
		Log.d ("notification", "motion---" + ifalert + "  " + string + " " + did);
		Date da = new Date();
		// Local time, formatted as yyyy-MM-dd HH:mm:ss, is stored with the alarm log entry.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date3 = dateFormat.format(da);
		
		// The name lookup runs even when ifalert is false, although the name is used only inside
		// the branch.
		String cam_name = sqlTool.getName2(did);
		if (ifalert) {
			// The alarm is written to the database before the broadcast is sent. Receivers must
			// filter on the action camera_alarm_action and read the extras content and cam_name.
			helper.addAlarmLog(did, string, date3);
			Intent it = new Intent("camera_alarm_action");
			Bundle bd = new Bundle();
			bd.putString("content", string);
			bd.putString("cam_name", cam_name);
			it.putExtras(bd);
			sendBroadcast(it);
		}

	}

	public void CallBack_AlarmParams(String did, int motion_armed, int motion_sensitivity, int input_armed, int ioin_level, int iolinkage, int ioout_level, int mail,
			int snapshot, int record, int upload_interval, int record_times, int preset, int schedule_enable, int schedule_sun_0, int schedule_sun_1,
			int schedule_sun_2, int schedule_mon_0, int schedule_mon_1, int schedule_mon_2, int schedule_tue_0, int schedule_tue_1, int schedule_tue_2,
			int schedule_wed_0, int schedule_wed_1, int schedule_wed_2, int schedule_thu_0, int schedule_thu_1, int schedule_thu_2, int schedule_fri_0, int schedule_fri_1,
			int schedule_fri_2, int schedule_sat_0, int schedule_sat_1, int schedule_sat_2) {
		if (alarmInterface != null) {
			// All schedule fields are passed through unchanged and in the same order.
			alarmInterface.onAlarmParams(did, motion_armed, motion_sensitivity, input_armed, ioin_level, iolinkage, ioout_level, mail, snapshot, record, upload_interval, record_times,
					preset, schedule_enable, schedule_sun_0, schedule_sun_1, schedule_sun_2, schedule_mon_0, schedule_mon_1, schedule_mon_2, schedule_tue_0, schedule_tue_1,
					schedule_tue_2, schedule_wed_0, schedule_wed_1, schedule_wed_2, schedule_thu_0, schedule_thu_1, schedule_thu_2, schedule_fri_0, schedule_fri_1, schedule_fri_2,
					schedule_sat_0, schedule_sat_1, schedule_sat_2);
		}
	}

	public void CallBack_AppVersion(String did) {

	};

	
	public void CallBack_CameraParams(String did, int resolution, int brightness, int contrast, int mode, int flip, int record, int framerate, int ver) {
		Log.d("ddd", "CallBack_CameraParams fram=="+framerate);
		if(playInterface!=null){
			// Every value except ver is forwarded to the play listener.
			playInterface.onRecordInfo(did, resolution, brightness, contrast, mode, flip, record,framerate);
		}
	}

	public void CallBack_CameraStatusParams(String did, String sysver, String id, String status, int alarm_status, int alarm_mail, int alarm_ftp, int alarm_mmq) {
		// Only logged; no listener receives camera status.
		Log.d("ddd", "CallBack_CameraStatusParams sysver:"+sysver);

	}

	public void CallBack_DDNSParams(String did, int param1, String param2, String param3, String param4, String param5, int param6, int param7) {
		Log.d("ddd", "CallBack_DDNSParams");
	}

	public void CallBack_DatetimeParams(String did, int add_mode, int timezone, int ntp_enable, String ntp_svr, int cycle) {
		if(dateTimeInterface!=null){
			
			// The cycle value is not forwarded.
			dateTimeInterface.onDateTimeParams(did, add_mode, timezone, ntp_enable, ntp_svr);
		}
	}

	public void CallBack_FtpParams(String did, String svr, String user, String pwd, String dir, int mode, int port, int upload_interval) {
		if(ftpInterface!=null){
			ftpInterface.onFtpParams(did, svr, user, pwd, dir, mode, port, upload_interval);
		}
	}

	public void CallBack_MailParams(String did, String svr, int port, String user, String pwd, int ssl, String sender, String receiver1, String receiver2, String receiver3,
			String receiver4) {
		if(mailInterface!=null){
			mailInterface.onMailParams(did, svr, port, user, pwd, ssl, sender, receiver1, receiver2, receiver3, receiver4);
		}
	}

	public void CallBack_NetworkParams(String did, String ip_addr, String netmask, String gateway, String dns1, String dns2, int mode, int port, int u_http_port) {
		Log.d("ddd", "CallBack_NetworkParams");
	}

	public void CallBack_PTZParams(String did, int ptz_center_onstart, int ptz_h_mode, int ptz_v_mode, int ptz_patrol_h_rounds, int ptz_patrol_v_rounds, int ptz_patrol_rate,
			int ptz_patrol_up_rate, int ptz_patrol_down_rate, int ptz_disable_preset) {
		Log.d("ddd", "CallBack_PTZParams");
	}

	public void CallBack_RecordSchParams(String did, int record_cover_enable, int record_sun_0, int record_sun_1, int record_sun_2, int record_sun_3, int record_mon_0, int record_mon_1,
			int record_mon_2, int record_mon_3, int record_tue_0, int record_tue_1, int record_tue_2, int record_tue_3, int record_wed_0, int record_wed_1, int record_wed_2,
			int record_wed_3, int record_thu_0, int record_thu_1, int record_thu_2, int record_thu_3, int record_fri_0, int record_fri_1, int record_fri_2, int record_fri_3,
			int record_sat_0, int record_sat_1, int record_sat_2) {
		Log.d("shix_sd", "shix_sd:\ufffd\ufffd\ufffd\ufffd record_cover_enable:" + record_cover_enable);
		if(sCardInterface!=null){
			sCardInterface.onRecordScheduleParams(did, record_cover_enable, record_sun_0, record_sun_1, record_sun_2, record_sun_3, record_mon_0, record_mon_1, record_mon_2, record_mon_3, record_tue_0, record_tue_1,
					record_tue_2, record_tue_3, record_wed_0, record_wed_1, record_wed_2, record_wed_3, record_thu_0, record_thu_1, record_thu_2, record_thu_3, record_fri_0, record_fri_1,
					record_fri_2, record_fri_3, record_sat_0, record_sat_1, record_sat_2);
		}
	}

	public void CallBack_SetSystemParamsResult(String did, int paramType, int result) {
		// Sends the set result only to the listener for that setting group. The user and wifi
		// listeners receive it through onControlStarted. Unlisted types are dropped.
		switch(paramType){
		case 12://datetime
			if(dateTimeInterface!=null){
				Log.d(TAG, "user result:"+result+" paramType:"+paramType);
				dateTimeInterface.onSetResult(did, paramType, result);
			}
			break;
		case 18://Alarm
			if(alarmInterface!=null){
				
				alarmInterface.onSetResult(did, paramType, result);
			}
			break;
		case 16://mail
			if(mailInterface!=null){
				
				mailInterface.onSetResult(did, paramType, result);
			}
			break;
		case 17://ftp
			if(ftpInterface!=null){
				
				ftpInterface.onSetResult(did, paramType, result);
			}
			break;
		case 28://SD card
			if(sCardInterface!=null){
				
				sCardInterface.onSetResult(did, paramType, result);
			}
			break;
		case 10://user
			if(userInterface!=null){
				
				userInterface.onControlStarted(did, paramType, result);
			}
			break;
		case 11://WIFI 名称
			if(wifiInterface!=null){
				
				wifiInterface.onControlStarted(did, paramType, result);
			}
			break;
		default:
			break;
		}
		
	}

	public void CallBack_Snapshot(String did, byte[] buf, int length) {
		Log.d("ddd", "CallBack_Snapshot");
		// Handled the same way as PPPPSnapshotNotify, through the same listener method.
		if(ipcamClientInterface!=null){
			
			ipcamClientInterface.onSnapshot(did, buf, length);
		}
	}

	public void CallBack_UserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
		Log.d("ddd", "CallBack_UserParams");
		// User credentials go to both the user listener and the client listener, whichever are
		// registered.
		if(userInterface!=null){
			userInterface.onDeviceInfo(did, user1, pwd1, user2, pwd2, user3, pwd3);
		}
		if(ipcamClientInterface!=null){
			ipcamClientInterface.onUserParams(did, user1, pwd1, user2, pwd2, user3, pwd3);
		}
	}
	// 获取Wifi名称 CallBack_WifiParams
	public void CallBack_WifiParams(String did, int enable, String ssid, int channel, int mode, int authtype, int encrypt, int keyformat, int defkey, int link_status, String key1,
			String key2, String key3, String key4, int key1_bits, int key2_bits, int key3_bits, int key4_bits, String wpa_psk) {
		Log.d("ddd", "CallBack_WifiParams  wifi_link_status\ufffd\ufffd"+link_status);
		if(null != wifiInterface){
			
			wifiInterface.onDeviceDetails(did, enable, ssid, channel, mode, authtype, encrypt, keyformat, defkey, link_status, key1, key2, key3, key4, key1_bits, key2_bits, key3_bits, key4_bits, wpa_psk);
		}
	}

	public void CallBack_WifiScanResult(String did, String ssid, String mac, int security, int dbm0, int dbm1, int mode, int channel, int bEnd) {
		Log.d("tag", "CallBack_WifiScanResult");
		// The wifi slot receives scan results as well as wifi parameters and control messages.
		if(wifiInterface!=null){
			
			// Called once per scanned network, then once with bEnd 1 after the last one.
			wifiInterface.onRecordSettings(did, ssid, mac, security, dbm0, dbm1, mode, channel, bEnd);
		}
	}

	public void SearchResult(int cameraType, String deviceName, String Port, String did, String deviceIp, int deviceParam) {
		Log.d(TAG, "SearchResult: " + deviceIp + " " + deviceParam);
		// A result with an empty did is dropped before it reaches the listener; a null did throws
		// NullPointerException.
		if (did.length() == 0)
			return;

		if(addCameraInterface != null){
			addCameraInterface.onSearchResult(cameraType, deviceName, Port, did, deviceIp, deviceParam);
		}
	}

	/**
	 * Like every setter below, this overwrites the shared static slot. Only the most recent caller
	 * receives events of that type.
	 */
	public static void setAddCameraInterface(AddCameraListener addCameraInterface) {
		OblatorBridgeService.addCameraInterface = addCameraInterface;
	}

	public static void setAlarmInterface(AlarmListener alarmInterface) {
		OblatorBridgeService.alarmInterface = alarmInterface;
	}

	public static void setDateTimeInterface(DateTimeListener dateTimeInterface) {
		OblatorBridgeService.dateTimeInterface = dateTimeInterface;
	}

	public static void setFtpInterface(FtpListener ftpInterface) {
		OblatorBridgeService.ftpInterface = ftpInterface;
	}

	public static void setIpPlayInterface(IpPlayListener ipPlayInterface) {
		OblatorBridgeService.ipPlayInterface = ipPlayInterface;
	}

	public static void setIpcamClientInterface(IpcamClientListener ipcamClientInterface) {
		OblatorBridgeService.ipcamClientInterface = ipcamClientInterface;
	}

	public static void setMailInterface(MailListener mailInterface) {
		OblatorBridgeService.mailInterface = mailInterface;
	}

	public static void setPictureInterface(PlaceholderListener pictureInterface) {
		OblatorBridgeService.pictureInterface = pictureInterface;
	}

	public static void setPlayBackInterface(FrameCallback playBackInterface) {
		OblatorBridgeService.playBackInterface = playBackInterface;
	}

	public static void setPlayBackTFInterface(AlarmCallback playBackTFInterface) {
		OblatorBridgeService.playBackTFInterface = playBackTFInterface;
	}

	public static void setPlayInterface(RecordCallback playInterface) {
		OblatorBridgeService.playInterface = playInterface;
	}

	public static void setSDCardInterface(SDCardListener sCardInterface) {
		OblatorBridgeService.sCardInterface = sCardInterface;
	}

	public static void setUserInterface(ControlCallback userInterface) {
		OblatorBridgeService.userInterface = userInterface;
	}

	public static void setVideoInterface(EmptyCallback videoInterface) {
		OblatorBridgeService.videoInterface = videoInterface;
	}
	public static void setWifiInterface(PlaybackCallback wifiInterface) {
		OblatorBridgeService.wifiInterface = wifiInterface;
	}

}
