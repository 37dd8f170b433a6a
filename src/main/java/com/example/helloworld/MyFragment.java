/*
 * Shows one network camera's live stream in an Android fragment and turns buttons, taps and swipes
 * into camera commands sent through NativeCaller. connect() stops any earlier session, registers
 * the fragment with OblatorBridgeService for five callback roles, and starts the new session on a
 * separate thread. The library then calls back on its own threads. Some callbacks fill fields
 * directly (picture values, Wi-Fi and clock settings, the access point list), and others post
 * messages to the fragment's Handlers for UI work. Video frames set the resolution state, can
 * become a snapshot, and are fed to the recorder. onCreateView must run before callbacks arrive,
 * because it creates the audio objects, wifiConfig and dateTimeSettings that they use.
 */
package com.example.helloworld;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.NoScrollViewpager;
import com.oblator.swit.smartqlinker.R;
import com.velmevan.demo.MYApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.system.CameraRegistry;
import object.p2pipcam.video.RecordThread;

/**
 * Serves as the click, touch and gesture listener for its views and as the callback target
 * registered in connect, so the UI thread and the library's threads read and write the same
 * fields.
 */
public class MyFragment extends Fragment implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener, RecordCallback, ControlCallback,
		PlaybackCallback, DateTimeListener, IpcamClientListener, object.p2pipcam.c.TalkDataListener {
	View rootView;

	private RelativeLayout playLayout;

	private Intent intent = null;

	/**
	 * Latest frame from onSnapshot and its byte count; the field holds the array reference the
	 * library passed in, not a copy.
	 */
	byte[] lastFrame = null;
	int lastFrameLength = 0;

	GLSurfaceView glView = null;
	ImageView videoView;
	TextView statusText;
	TextView nameText;
	TextView timeText;

	private RelativeLayout topBar;
	private RelativeLayout topBarTwo;
	private BitmapDrawable topBg = null;
	private boolean topBarVisible = false;

	private ImageButton horiMirrorButton;
	private ImageButton vertMirrorButton;
	private ImageButton horiTourButton;
	private ImageButton vertTourButton;
	private Button resolutionButton;
	ProgressBar videoProgress;
	private ProgressBar loadingBar;
	ImageButton takeVideoButton;
	private ImageButton takePicButton;
	private ImageButton checkPiButton;
	ImageButton microphoneButton;
	private ImageButton alarmButton;
	private ImageButton brightnessButton;
	private ImageButton contrastButton;
	private ImageButton defaultSetButton;
	private PopupWindow adjustPopup;
	private PopupWindow videoPopup;

	private View alarmPopupView;
	PopupWindow alarmPopup;
	
	private Button alarmOnButton;
	private Button alarmOffButton;
	private TextView alarmText;
	private TextView alarmLine1;
	private TextView alarmLine2;

	private Animation micAnimation;
	ImageButton microphoneButton2;

	private File sdCardDir = null;
	RecordThread videoRecorder = null;
	/**
	 * Type codes passed to showBrightnessPopup and BrightnessListener; they serve as switch case
	 * labels, so they must stay constant.
	 */
	private final int typeBrightness = 1;
	private final int typeContrast = 2;
	int brightness = 0;
	int contrast = 0;
	private int streamIndex = 0;
	private CameraDbManager pictureStore; // 快照
	/**
	 * True while a recording runs; onFileChunk, onAudioData and the frame handler write to
	 * videoRecorder only while it is set, and stopCamera will not close the view while it is set.
	 */
	private boolean recording = false;
	/**
	 * While true, clicks on the microphone button are ignored.
	 */
	private boolean micBusy = false;
	/**
	 * Set by the snapshot button; the next type-1 frame handled in onSnapshot clears it and saves
	 * that frame as a picture.
	 */
	boolean snapshotRequested = false;
	private boolean ready = false;
	/**
	 * Prevents overlapping picture saves: savePicture starts a save only when this is false, and
	 * saveBitmap clears it on each of its exits.
	 */
	boolean saving = false;
	/**
	 * Talk mode as toggled by the microphone button; onTalkData sends captured audio only while it
	 * is true.
	 */
	private boolean talking = false;
	private boolean tiltVertOn = false;
	private boolean horiTourOn = false;
	private boolean vertMirrorOn = false;
	private boolean horiMirrorOn = false;
	private String ssid = " ";
	private object.p2pipcam.b.ClockSettings dateTimeSettings = null;
	private object.p2pipcam.c.AudioPlayer audioPlayer = null;
	private object.p2pipcam.c.AudioPacketQueue audioQueue = null;
	private object.p2pipcam.c.TalkRecorder talker = null;
	
	LinearLayout videoInfoLayout;
	/**
	 * Resolution value last reported through onRecordInfo.
	 */
	int infoType;
	private StatFs statFs;
	private long blockSize;
	private long blockCount;
	private long availableBlocks;
	private String totalSizeText = null;
	private String freeSizeText = null;
	String deviceModel = "IPCamera";
	/**
	 * False until the first frame after connect or resetResolutionState has set resolutionMode and
	 * frameKind.
	 */
	boolean frameReady = false;
	String deviceId = "admin";

	ScanCallback accessPointListener = null;

	/**
	 * Access points collected from onRecordSettings during one scan; selectAccessPoint picks from
	 * it by index.
	 */
	ArrayList<AccessPoint> accessPoints = new ArrayList<AccessPoint>();

	/**
	 * Marks which setting request was sent last: requestUserSettings sets 1 and selectAccessPoint
	 * sets 2.
	 */
	int pendingOp = 0;
	private String sdState = null;
	private int pendingCount = 0;
	private com.oblator.swit.smartqlinker.SmartQlinkerDatabase database = com.oblator.swit.smartqlinker.SmartQlinkerDatabase.getInstance();
	String recordName = "";
	private WifiConfig wifiConfig;
	/**
	 * Set by onRecordInfo; the brightness and contrast popup opens only after it is true.
	 */
	private boolean cameraParamsReady = false;
	private Handler systemHandler = new CameraTimeHandler(this);
	private GestureDetector gestureDetector = null;

	/**
	 * Device id of the session started last. It is empty before the first session, which tells
	 * connect there is nothing to stop.
	 */
	String connectedDid = "";
	private String user = "admin";
	private String password = "admin";
	/**
	 * Chooses the reference view when sizing the alarm popup: 1 selects glView and 2 selects
	 * videoView.
	 */
	int viewMode = 0;
	private boolean touchActive = false;

	public MyFragment() {
		
	}

	/**
	 * Touch coordinates from ACTION_DOWN and ACTION_UP. They are reset to 0 after each release, so
	 * each tap is judged on one gesture only.
	 */
	private float downX = 0;
	private float upX = 0;
	private float downY = 0;
	private float upY = 0;
	// 滑动判定的最小距离
	private final int SWIPE_THRESHOLD = 80;

	/**
	 * Turns a byte count into the platform's human-readable size text, using the application
	 * context.
	 */
	private String formatSize(long size) {
		return Formatter.formatFileSize(MYApplication.getAppContext(), size);
	}

	/**
	 * The flag is set before the thread starts, so a second frame arriving during a save is
	 * dropped rather than saved twice.
	 */
	void savePicture(Bitmap bitmap) {
		if (saving == false) {
			saving = true;
			PictureSaveThread thread = new PictureSaveThread(this, bitmap);
			thread.start();
		}
	}

	/**
	 * 显示亮度或对比度调节的popupWindow
	 * @param type 1 or 2
	 */
	private void showBrightnessPopup(int type) {
		Log.i("Myfragment", "type:" + type + "  bInitCameraParam:"
				+ cameraParamsReady);
		// Does nothing until onRecordInfo has delivered brightness and contrast, so the slider
		// never starts from the fields' initial 0.
		if (cameraParamsReady) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.brightprogress, null);
			SeekBar seekBar = (SeekBar) layout.findViewById(R.id.brightseekBar1);
			// The slider range is 0 to 255; the SeekBar clamps a stored value above the maximum.
			seekBar.setMax(255);
			switch (type) {
			case typeBrightness:
				seekBar.setProgress(brightness);
				break;
			case typeContrast:
				seekBar.setProgress(contrast);
				break;
			default:
				break;
			}
			seekBar.setOnSeekBarChangeListener(new BrightnessListener(this, type));
			// The popup is half as wide as the video view, 60 px high, and placed 20 px below the
			// second top bar.
			adjustPopup = new PopupWindow(layout, videoView.getWidth() / 2, 60);
			adjustPopup.showAtLocation(playLayout,Gravity.TOP, 0, topBarTwo.getHeight() + 20);
		}
	}

	synchronized void saveBitmap(Bitmap bitmap) {
		FileOutputStream bufferedOutputStream = null;
		String date = buildRecordName();
		// buildRecordName returns deviceId followed by yyyyMMddHHmmss, so the eight characters
		// after the id are the day, yyyyMMdd.
		String date1 = date.substring(deviceId.length(), deviceId.length() + 8);
		int count = 0;
		// 快照限制为当前设备每天500张
		Cursor cursorpic = pictureStore.queryPictures(deviceId);
		// Counts this device's stored pictures taken on the same day. Stored file names begin with
		// the same id-plus-timestamp text, so the eight characters after the id are their day;
		// each stored name must be at least that long.
		while (cursorpic.moveToNext()) {
			String path = cursorpic.getString(cursorpic.getColumnIndex("filepath"));
			int index = path.lastIndexOf("/");
			String substring = path.substring(index + 1);
			String strRecordName = substring.substring(deviceId.length(), deviceId.length() + 8);
			Log.d("tag", "cursorpic.getCount():" + cursorpic.getCount()
					+ "" + count + "  date:" + date1 + "  date1:"
					+ strRecordName);
			if (strRecordName.toString().equals(date1)) {// 日期对比
				count = count + 1;
			}
		}
		// At the limit nothing is written. The UI thread is told through PicTakenRunnable, and
		// saving is cleared so a later request can run.
		if (count >= 500) {
			saving = false;
			Runnable pic = new PicTakenRunnable(this);
			getActivity().runOnUiThread(pic);
		} else {
			if (cursorpic!=null) cursorpic.close();
			Cursor cursor = pictureStore.queryFiles(deviceId, date, "picture");
			// The sequence number is one more than the files already stored for this device under
			// the same second-level name, so two shots taken within one second get distinct names.
			int count1 = cursor.getCount() + 1;
			try {
				File sdcard = new File(Environment.getExternalStorageDirectory(),"IPCOMERA/pic");
				if (!sdcard.exists()) {
					sdcard.mkdirs();
				}
				// Resulting name pattern: <deviceId><yyyyMMddHHmmss>_=<deviceId>!<n>_.jpg in
				// IPCOMERA/pic on external storage.
				File file = new File(sdcard, date + "_=" + deviceId + "!"
						+ count1 + "_" + ".jpg");
				bufferedOutputStream = new FileOutputStream(file);

				// Quality 100 is the highest JPEG quality. The database row is added and success
				// reported only when compress returns true; a false return reports neither success
				// nor failure.
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						bufferedOutputStream)) {
					bufferedOutputStream.flush();
					pictureStore.addFile(deviceId, file.getAbsolutePath(),"picture",date);
					Runnable take1 = new TakePicSuccessRunnable(this);
					getActivity().runOnUiThread(take1);
				}

			} catch (Exception e) {
				// Any exception, including a failed directory or stream, is reported on the UI
				// thread through TakePicFailRunnable.
				Runnable take = new TakePicFailRunnable(this);
				getActivity().runOnUiThread(take);
				Log.d("tag", "exception:" + e.getMessage());
				e.printStackTrace();
			} finally {
				// Cleared in finally, so an exception cannot leave saving set and block every
				// later snapshot.
				saving = false;
				try {
					if (bufferedOutputStream != null) {
						bufferedOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (cursor!=null) cursor.close();
			// In this branch the bitmap is recycled after the save, so the caller must not draw or
			// reuse it afterwards.
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	private void toggleTopBar() {
		// Shows or hides both top bars together. topBarVisible starts false, so the first call
		// makes them visible.
		if (topBarVisible) {
			topBarVisible = false;
			topBar.setVisibility(View.GONE);
			topBarTwo.setVisibility(View.GONE);
		} else {
			topBarVisible = true;
			topBar.setVisibility(View.VISIBLE);
			topBarTwo.setVisibility(View.VISIBLE);
		}
	}

	final void startAudio() {
		// The queue is emptied before playback starts, so packets left over from an earlier
		// session are not played. Locking on this pairs with stopAudio, so a start and a stop
		// cannot interleave.
		synchronized (this) {
			audioQueue.clear();
			audioPlayer.start();
			NativeCaller.PPPPStartAudio(deviceId);
		}
	}

	final void startTalk() {
		// Starts talker first, then sends the talk start command for the current device.
		if (talker != null) {
			talker.start();
			NativeCaller.PPPPStartTalk(deviceId);
		}
	}

	final void pauseTalk() {
		if (talker != null) {
			talker.pause();
		}
	}

	final void stopTalk() {
		// Stops talker and then sends the talk stop command; both are skipped when talker does not
		// exist yet.
		if (talker != null) {
			talker.stop();
			NativeCaller.PPPPStopTalk(deviceId);
		}
	}

	final void resetMic() {
		// Restarts audio playback only while talk mode is on.
		if (talking) {
			startAudio();
		}
	}

	final void stopRecording() {
		// CameraRegistry.recordState goes back to 0 along with the local flag; the record button
		// sets it to 1 when a recording starts.
		recording = false;
		CameraRegistry.recordState = 0;
	}

	/** The recording's name: the camera id and the start time, as for snapshots. */
	final String getRecordOptions() {
		// The name is also kept in recordName, so later steps read the name generated at this
		// moment.
		recordName = buildRecordName();
		return recordName;
	}

	final void stopAudio() {
		synchronized (this) {
			// The null check covers calls made before onCreateView has created the player.
			if (audioPlayer != null) {
				audioPlayer.stop();
				audioQueue.clear();
				NativeCaller.PPPPStopAudio(deviceId);
			}
		}
	}

	private void dismissAdjustPopup() {
		// The reference is dropped only when the popup was showing; a popup that is already closed
		// keeps its reference.
		if (adjustPopup != null && adjustPopup.isShowing()) {
			adjustPopup.dismiss();
			adjustPopup = null;
		}
	}

	final void startPPPP() {
		// Waits 100 ms on the calling thread before starting the session. An interrupt during the
		// wait is ignored and the session starts anyway.
		try {
			Thread.sleep(100L);
		} catch (Exception e10) {
		}
		NativeCaller.StartPPPP(deviceId, user, password);
		// Recorded so the next connect knows which session to stop.
		this.connectedDid = deviceId;
		Log.d("", "--" + this.connectedDid);
	}

	final String buildRecordName() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String strDate = format.format(date);
		Log.d("tag", "record strDate:" + strDate);
		// The format has no separators, so the day always occupies the eight characters right
		// after the id, which saveBitmap relies on.
		return this.deviceId + strDate;
	}

	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Resolution level judged from the first frame: on type-1 frames width 1280 gives 3, 640 gives
	 * 0 and 320 gives 1; for other frames the frame's byte size picks 1 or 0.
	 */
	int resolutionMode;
	int frameType;
	/**
	 * Gate for onSnapshot: a frame is handled only while this is true.
	 */
	boolean firstFrame = true;
	boolean liveStarted = false;

	int frameWidth = 0;
	int frameHeight = 0;

	Bitmap lastBitmap;
	VideoRenderer videoRenderer = null;

	/**
	 * 1 when the first frame was type 1, 2 otherwise; changeResolution uses it to pick the cycle.
	 */
	private int frameKind = 0;

	public void changeResolution() {
		// For type-1 streams the level cycles 0 to 1, 1 to 3 and 3 to 0; other streams switch
		// between 0 and 1. Example: a 640-wide stream has resolutionMode 0 and is asked for mode
		// 1. The chosen mode is sent as camera control 0.
		int mode = 1;
		if (frameKind == 1) {
			if (resolutionMode == 3) {
				mode = 0;
			} else if (resolutionMode != 0) {
				mode = 3;
			}
		} else if (resolutionMode != 0) {
			mode = 0;
		}
		NativeCaller.PPPPCameraControl(this.deviceId, 0, mode);
		// Shows the loading bar and schedules a RefreshTimerTask 5 seconds later; java.util.Timer
		// runs the task on its own background thread, not the UI thread.
		loadingBar.setVisibility(View.VISIBLE);
		Timer refreshTimer = new Timer();
		TimerTask task = new RefreshTimerTask(this);
		refreshTimer.schedule(task, 5000L);
	}

	public void onConnectError(int code) {
		Log.d("HELLO", "\ufffd\ufffd\ufffd\ufffd\ufffd");
		// code is an int, so both setText and makeText treat it as a string resource id.
		statusText.setText(code);
		Toast.makeText(MYApplication.getAppContext(), code, Toast.LENGTH_LONG).show();
		// Close connection
		NativeCaller.StopPPPP(deviceId);

	}

	public void selectAccessPoint(int index, String psw) {
		this.pendingOp = 2;
		// index must be a valid position in accessPoints, the list filled by onRecordSettings; get
		// throws otherwise.
		AccessPoint ap = (AccessPoint) accessPoints.get(index);
		if (this.wifiConfig != null) {
			this.wifiConfig.setSsid(ap.getSsid());
			this.wifiConfig.setAuthtype(ap.getSecurity());
			this.wifiConfig.setChannel(ap.getChannel());
			this.wifiConfig.setDid(ap.getDid());
			// Auth type 0 clears both keys. Type 1 stores the password as key1, and any other type
			// stores it as the WPA key.
			if (this.wifiConfig.getAuthtype() == 0) {
				this.wifiConfig.setWpaPsk("");
				this.wifiConfig.setKey1("");
			} else {
				// A secured network with an empty password sends nothing. At that point pendingOp
				// is already 2 and wifiConfig already holds the new SSID and channel.
				if (TextUtils.isEmpty(psw)) {
					Log.d("HELLO", "");
					return;
				}
				if (this.wifiConfig.getAuthtype() == 1) {
					this.wifiConfig.setKey1(psw);
				} else {
					this.wifiConfig.setWpaPsk(psw);
				}
			}

			// Sends the whole configuration; fields not set here keep the values onDeviceDetails
			// last copied into wifiConfig.
			NativeCaller.PPPPWifiSetting(this.wifiConfig.getDid(),
					this.wifiConfig.getEnable(), this.wifiConfig.getSsid(),
					this.wifiConfig.getChannel(), this.wifiConfig.getMode(),
					this.wifiConfig.getAuthtype(), this.wifiConfig.getEncrypt(),
					this.wifiConfig.getKeyFormat(), this.wifiConfig.getDefaultKey(),
					this.wifiConfig.getKey1(), this.wifiConfig.getKey2(),
					this.wifiConfig.getKey3(), this.wifiConfig.getKey4(),
					this.wifiConfig.getKey1Bits(), this.wifiConfig.getKey2Bits(),
					this.wifiConfig.getKey3Bits(), this.wifiConfig.getKey4Bits(),
					this.wifiConfig.getWpaPsk());
		}

	}

	public void setAccessPointListener(ScanCallback listener) {
		if (accessPointListener != listener) {
			accessPointListener = listener;
		}
	}

	public void setResolutionText(String text) {
		resolutionButton.setText(text);
	}

	private void restoreDefaults() {
		// Sets the local brightness and contrast to 1 and 128, sends camera control 7 with value
		// 0, shows a toast, and then asks again for parameters of type 2.
		brightness = 1;
		contrast = 128;
		NativeCaller.PPPPCameraControl(deviceId, 7, 0);
		Context context = MYApplication.getAppContext();
		com.velmevan.demo.StorageUtils.showToast(context.getResources().getString(R.string.ptz_default_vedio_params), context);
		NativeCaller.PPPPGetSystemParams(deviceId,
				MSG_TYPE_GET_PARAMS);
	}

	@Override
	public void onSetResult(String did, int type, int param) {
		Log.d("callBackSetSystem", "result = " + param);
		// The result param becomes the message's what, and CameraTimeHandler handles it.
		systemHandler.sendEmptyMessage(param);
	}

	public void requestWifi() {
		Log.d("HELLO", "\ufffd\ufffd\u02bc\u0268\ufffd\ufffdwifi: " + this.deviceId);
		// Cleared before asking: the scan results come on the library's thread and may arrive at once.
		accessPoints.clear();
		// Asks for parameters of type MSG_TYPE_GET_WIFI. The scan entries then arrive one call at
		// a time through onRecordSettings.
		NativeCaller.PPPPGetSystemParams(deviceId,
				MSG_TYPE_GET_WIFI);
	}

	public void connect(String did, String model, String pwd) {
		((MYApplication) MYApplication.getAppContext().getApplicationContext()).setReady(false);
		if (this.wifiConfig == null) {
			this.wifiConfig = new WifiConfig();
		}
		Log.d("", "-" + this.connectedDid);
		// The old session is stopped, live stream first, before the fields are overwritten;
		// connectedDid still names the old device here.
		if (this.connectedDid.length() != 0) {
			Log.d("guanbi", "last");
			NativeCaller.StopPPPPLivestream(this.connectedDid);
			NativeCaller.StopPPPP(this.connectedDid);
		}
		this.deviceId = did;
		this.password = pwd;
		this.deviceModel = model;
		// Cleared so the first frame of the new stream sets the resolution state again.
		this.frameReady = false;
		// All five roles point at this fragment before Init and before the connect thread starts,
		// so the earliest callbacks already reach it.
		OblatorBridgeService.setIpcamClientInterface(this);
		OblatorBridgeService.setUserInterface(this);
		OblatorBridgeService.setPlayInterface(this);
		OblatorBridgeService.setWifiInterface(this);
		OblatorBridgeService.setDateTimeInterface(this);
		Log.d("HELLO", this.deviceId + " " + this.deviceModel);
		NativeCaller.Init();// 初始化
		// The connection itself is started on a separate thread, so connect returns at once.
		new Thread(new ConnectRunnable(this)).start();
	}
	
	private Handler connectStatusHandler = new ConnectStatusHandler(this);
	Handler videoFrameHandler = new VideoFrameHandler(this);
	private Handler resolutionHandler = new ResolutionHandler(this);
	private Handler rebootHandler = new RebootHandler(this);
	boolean unusedFlag = false;

	@Override
	public void onRecordSettings(String devid, String ssid, String mac,
			int security, int dbm0, int dbm1, int mode, int channel,
			int bEnd) {
		Log.d("HELLO", "ssid:" + ssid + " mac:" + mac + " security:" + security + "" + dbm0 + "" + dbm1 + " mode:" + mode + " channel:" + channel + " bEnd:" + bEnd);
		Log.d("HELLO", "bEnd=" + bEnd);
		// Each call with bEnd other than 1 adds one access point. A call with bEnd 1 adds nothing
		// and hands the whole list to the listener, if one is set. requestWifi clears the list
		// before the next scan.
		if (bEnd != 1) {
			Log.d("HELLO", "\ufffd\ufffd");
			AccessPoint accessPoint = new AccessPoint();
			accessPoint.setDid(devid);
			accessPoint.setSsid(ssid);
			accessPoint.setChannel(channel);
			accessPoint.setSecurity(security);
			accessPoint.setDbm0(dbm0);
			accessPoint.setMac(mac);
			accessPoint.setMode(mode);
			accessPoint.setDbm1(dbm1);
			accessPoints.add(accessPoint);
		} else {
			Log.d("HELLO", "" + bEnd);
			if (accessPointListener != null)
				accessPointListener.onAccessPointsFound(accessPoints);
		}
	}

	/**
	 * Parameter request types passed to PPPPGetSystemParams.
	 */
	private static final int MSG_TYPE_GET_PARAMS = 2;
	private static final int MSG_TYPE_GET_WIFI = 20;

	@Override
	public void onDeviceInfo(String did, String prefix, String serialNumber,
			String firmware, String ID, String typeCode, String skip) {
		Log.d("HELLO", "\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\u03aa:" + skip);
	}

	@Override
	public void onUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
	}

	@Override
	public void onSnapshot(String did, byte[] params, int size) {
		Log.d("HELLO", "");
		NativeCaller.PPPPGetSystemParams(deviceId,
				MSG_TYPE_GET_PARAMS);
		NativeCaller.PPPPGetSystemParams(deviceId, 4);
		NativeCaller.StartPPPPLivestream(this.deviceId, 10);
	}

	@Override
	public void onFileChunk(String did, byte[] data, int size, int pos) {
		// The did must end with deviceId; data from another device is logged and dropped. Chunks
		// are written with the last known frame size, which is 0 by 0 before the first type-1
		// frame.
		if (!did.endsWith(this.deviceId)) {
			Log.d("testTakeVideo", "!did.endsWith(strDID)   did:" + did
					+ "  strDID:" + deviceId);
		} else {
			if (recording) {
				if (this.videoRecorder != null)
					this.videoRecorder.writeVideo(data, size, frameWidth, frameHeight);
			}
		}
	}

	@Override
	public void onSnapshot(String did, byte[] data, int readSize,
			int videoWidth, int videoHeight, int time, int type) {
		// Each handled frame clears firstFrame, so another frame is taken only after firstFrame is
		// set true again; frames arriving in between are dropped.
		if (firstFrame) {
			frameType = type;
			// 第一帧确定当前分辨率
			if (!frameReady) {
				frameReady = true;
				if (type == 1) {
					frameWidth = videoWidth;
					frameHeight = videoHeight;
					frameKind = 1;
					// Widths other than 1280, 640 and 320 leave resolutionMode at its earlier
					// value.
					if (videoWidth == 1280) {
						resolutionMode = 3;// 超高清
					} else if (videoWidth == 640) {
						resolutionMode = 0;// 标清
					} else if (videoWidth == 320) {
						resolutionMode = 1;// 流畅
					}
				} else {
					frameKind = 2;
					// For other frame types the byte size decides: under 10000 bytes counts as
					// level 1, otherwise level 0. For example, a 7000-byte frame gives 1.
					if (readSize < 10000) {
						resolutionMode = 1;// 流畅
					} else {
						resolutionMode = 0;// 标清
					}
				}
				Message msg = new Message();
				// An empty message tells ResolutionHandler that the level is known.
				resolutionHandler.sendMessage(msg);
			}
			firstFrame = false;
			lastFrame = data;
			lastFrameLength = readSize;
			Message msg = new Message();
			if (type == 1) {
				frameWidth = videoWidth;
				frameHeight = videoHeight;
				if (snapshotRequested) {
					Log.d("handle外", "");
					System.out.println("handle外");
					snapshotRequested = false;
					// RGB565 uses two bytes per pixel, so a 640 by 480 frame needs 614400 bytes.
					// The YUV data is converted into this buffer, copied into a new bitmap, and
					// handed to savePicture, which drops it if a save is already running.
					byte[] rgb = new byte[videoWidth * videoHeight * 2];
					NativeCaller.YUV4202RGB565(data, rgb, videoWidth,
							videoHeight);
					ByteBuffer buffer = ByteBuffer.wrap(rgb);
					lastBitmap = Bitmap.createBitmap(videoWidth,
							videoHeight, Bitmap.Config.RGB_565);
					lastBitmap.copyPixelsFromBuffer(buffer);
					savePicture(lastBitmap);
				}
				// VideoFrameHandler sees what 1 for a type-1 frame and 2 for any other type.
				msg.what = 1;
			} else {
				if (recording) {
					if (this.videoRecorder != null) {
						// Non-type-1 frames are written with size 0 and the size of the last
						// type-1 frame.
						this.videoRecorder.writeVideo(data, 0, frameWidth,
								frameHeight);
					}
				}
				msg.what = 2;// 获取监控视频流
			}
			videoFrameHandler.sendMessage(msg);
		}
	}

	@Override
	public void onAudioData(byte[] data, int length) {
		// Each packet goes to the recorder while recording, and to the play queue while the player
		// is playing. audioPlayer must already exist, so onCreateView must have run.
		if (this.recording) {
			if (this.videoRecorder != null) {
				this.videoRecorder.writeAudio(data);
			}
		}
		if (audioPlayer.isPlaying()) {
			// The queued packet carries the data with a head holding its length and a fixed magic
			// value.
			object.p2pipcam.c.AudioPacketHead head = new object.p2pipcam.c.AudioPacketHead();
			object.p2pipcam.c.AudioPacket bufferData = new object.p2pipcam.c.AudioPacket();
			head.length = length;
			head.magic = 16711935;
			bufferData.head = head;
			bufferData.data = data;
			this.audioQueue.add(bufferData);
		}

	}

	public void resetResolutionState() {
		// Clearing frameReady makes the next handled frame recompute the resolution. The bar is
		// hidden, and 0xffffff has zero alpha, so the button's highlight becomes transparent.
		frameReady = false;
		loadingBar.setVisibility(View.INVISIBLE);
		resolutionButton.setBackgroundColor(0xffffff);
	}

	public void requestUserSettings(String pwd) {
		OblatorBridgeService.setUserInterface(this);
		pendingOp = 1;
		Log.d("HELLO", deviceId + "" + user);
		// Sends pwd for the current user name, with the four preceding string arguments left
		// empty.
		NativeCaller.PPPPUserSetting(deviceId, "", "", "", "", user, pwd);
	}

	Handler resolution = new RefreshHandler(this);

	@Override
	public void onPpppMessage(String devid, int status, int event) {
		Log.d("HELLO", "type:" + status + " param:" + event + devid);
		Bundle b = new Bundle();

		// obtainMessage takes a pooled message already bound to connectStatusHandler. status goes
		// in what, and event and did go in the bundle under msgparam and did.
		Message msg = connectStatusHandler.obtainMessage();
		msg.what = status;
		b.putInt("msgparam", event);
		b.putString("did", devid);
		msg.setData(b);
		connectStatusHandler.sendMessage(msg);
	}

	// 录音回调，对讲时把采集到的音频发给设备
	@Override
	public void onTalkData(byte[] data, int len) {
		if ((talking) && (len > 0))
			NativeCaller.PPPPTalkAudioData(this.deviceId, data, len);
	}

	/**
	 * Closes the camera view's connection (StopCameraTask) unless a recording runs; the app's ready flag tells
	 * the host whether it may take the view down.
	 */
	public void stopCamera() {
		MYApplication app = (MYApplication) MYApplication.getAppContext().getApplicationContext();
		// While recording, only a toast is shown and the ready flag is left unchanged, so closing
		// the view cannot cut a recording off.
		if (!recording) {
			app.setReady(true);
			recording = false;
			Log.d("ddiid", "----3");
			Log.d("", "-------");
			new StopCameraTask(this).execute();
			return;
		} else {
			com.velmevan.demo.StorageUtils.showToast(MYApplication.getAppContext().getResources().getString(R.string.is_vedio), MYApplication.getAppContext());
			return;
		}
	}

	@Override
	public void onControlStarted(String devid, int status, int event) {
		Log.d("HELLO", "");
		Message msg = new Message();
		// The event value becomes the message's what for rebootHandler; status is not passed on.
		msg.what = event;
		rebootHandler.sendMessage(msg);
	}

	@Override
	public void onControlStopped(String did, int status, int event) {

	}

	@Override
	public void onDateTimeParams(String devid, int now, int time_zone,
			int ntp_enable, String ntp_svr) {
		Log.d("Ipca", "CallBack_DatetimeParams");

		// Fills dateTimeSettings, which syncDateTime later reads for the NTP flag and server.
		// Values arriving before onCreateView creates it are dropped.
		if (this.dateTimeSettings != null) {
			this.dateTimeSettings.setTime(now);
			this.dateTimeSettings.setTimeZone(time_zone);
			this.dateTimeSettings.setNtpEnable(ntp_enable);
			this.dateTimeSettings.setNtpServer(ntp_svr);
		}
	}

	public void syncDateTime() {
		// Offset in seconds with the sign flipped. Example: a zone eight hours ahead of UTC has a
		// raw offset of 28800000 ms, which gives -28800.
		int timeZone = -TimeZone.getDefault().getRawOffset() / 1000;
		Calendar calendar = Calendar.getInstance();
		// Seconds since the epoch, cast to int.
		int currentTime = (int) (calendar.getTimeInMillis() / 1000L);
		Log.d("tag", "" + timeZone);
		Log.d("tag", "" + currentTime);
		Log.d("strDid", "" + this.deviceId);
		Log.d("now", "" + currentTime);
		Log.d("", "" + timeZone);
		// dateTimeSettings must be non-null here; onCreateView creates it and the calls below
		// dereference it.
		Log.d("getNtp_enable", "" + this.dateTimeSettings.getNtpEnable());
		Log.d("", "" + this.dateTimeSettings.getNtpServer());
		Log.d("dateBean", this.dateTimeSettings == null ? "yes" : "");
		NativeCaller.PPPPDatetimeSetting(deviceId, currentTime, timeZone,
				dateTimeSettings.getNtpEnable(), dateTimeSettings.getNtpServer(), 0);
	}

	@Override
	public void onRecordStatus(String did, int status, int event) {
		
	}

	@Override
	public void onRecordInfo(String devid, int videoStream, int brightness,
			int contrast, int hue, int saturation, int sharpness,
			int resolution) {
		// Stores the camera's current picture values, then sets cameraParamsReady, which unlocks
		// the brightness and contrast popup.
		this.infoType = resolution;
		this.brightness = brightness;
		this.contrast = contrast;
		this.streamIndex = videoStream;
		this.cameraParamsReady = true;
		
	}

	@Override
	public void onDeviceDetails(String devid, int enable, String ssid,
			int schedule_enable, int schedule_sun_0, int schedule_sun_1,
			int schedule_sun_2, int schedule_mon_0, int schedule_mon_1,
			int schedule_mon_2, String schedule_tue_0, String schedule_tue_1,
			String schedule_tue_2, String schedule_wed_0,
			int schedule_wed_1, int schedule_wed_2, int schedule_thu_0,
			int schedule_thu_1, String schedule_thu_2) {
		Log.d("HELLO", "did:" + devid + " enable:" + enable + " ssid:"
				+ ssid + " channel:" + schedule_enable + " authtype:"
				+ schedule_sun_1 + " encryp:" + schedule_sun_2);
		
		// Arguments are used by position, not by name: schedule_enable becomes the channel,
		// schedule_sun_1 the auth type, schedule_tue_0 key1 and schedule_thu_2 the WPA key. Enable
		// is fixed at 1, the remaining fields are zeroed or emptied, and the other arguments are
		// not used.
		if(this.wifiConfig != null){
			this.wifiConfig.setDid(devid);
			this.wifiConfig.setEnable(1);
			this.wifiConfig.setSsid(ssid);
			this.wifiConfig.setChannel(schedule_enable);
			this.wifiConfig.setMode(0);
			this.wifiConfig.setAuthtype(schedule_sun_1);
			this.wifiConfig.setEncrypt(0);
			this.wifiConfig.setKeyFormat(0);
			this.wifiConfig.setDefaultKey(0);
			this.wifiConfig.setKey1(schedule_tue_0);
			this.wifiConfig.setKey2("");
			this.wifiConfig.setKey3("");
			this.wifiConfig.setKey4("");
			this.wifiConfig.setKey1Bits(0);
			this.wifiConfig.setKey2Bits(0);
			this.wifiConfig.setKey3Bits(0);
			this.wifiConfig.setKey4Bits(0);
			this.wifiConfig.setWpaPsk(schedule_thu_2);
			Log.d("HELLO", this.wifiConfig.toString());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ptz_vert_tour:
			// Each tour button toggles its flag and sends one PTZ command when switching on (26
			// vertical, 28 horizontal) and another when switching off (27, 29). 17578 has zero
			// alpha, so the off state is a transparent background.
			if (this.tiltVertOn) {
				vertTourButton.setBackgroundColor(17578);
				this.tiltVertOn = false;
				NativeCaller.PPPPPTZControl(this.deviceId, 27);
			} else {
				this.vertTourButton.setBackgroundColor(0xff0044aa);
				this.tiltVertOn = true;
				NativeCaller.PPPPPTZControl(this.deviceId, 26);
			}
			break;
		case R.id.ptz_hori_tour:
			if (this.horiTourOn) {
				horiTourButton.setBackgroundColor(17578);
				this.horiTourOn = false;
				NativeCaller.PPPPPTZControl(this.deviceId, 29);
			} else {
				this.horiTourButton.setBackgroundColor(0xff0044aa);
				this.horiTourOn = true;
				NativeCaller.PPPPPTZControl(this.deviceId, 28);
			}
			break;
		case R.id.ptz_vert_mirror:
			// Camera control 5 takes both mirror flags at once: vertical adds 1 and horizontal
			// adds 2. Turning vertical on while horizontal is on sends 3, and turning it off again
			// sends 2.
			if (this.vertMirrorOn) {
				this.vertMirrorOn = false;
				vertMirrorButton.setBackgroundColor(0xffffff);
				if (this.horiMirrorOn) {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 2);
				} else {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 0);
				}
			} else {
				this.vertMirrorOn = true;
				vertMirrorButton.setBackgroundColor(0xff0044aa);
				if (this.horiMirrorOn) {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 3);
				} else {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 1);
					Log.d("HELLO", "");
				}
			}
			break;
		case R.id.ptz_hori_mirror:
			if (this.horiMirrorOn) {
				horiMirrorButton.setBackgroundColor(0xffffff);
				this.horiMirrorOn = false;
				if (this.vertMirrorOn) {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 1);
				} else {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 0);
				}
			} else {
				this.horiMirrorOn = true;
				horiMirrorButton.setBackgroundColor(0xff0044aa);
				if (this.vertMirrorOn) {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 3);
				} else {
					NativeCaller.PPPPCameraControl(this.deviceId, 5, 2);
				}
			}
			break;
		case R.id.ptz_takepic:
			Context context = MYApplication.getAppContext();
			if (com.velmevan.demo.StorageUtils.isSdCardMounted()) {
				this.dismissAdjustPopup();
				// Both storage checks must pass. The request is only a flag; the next type-1 frame
				// in onSnapshot takes and saves the picture.
				if (isSdCardMounted())
					this.snapshotRequested = true;
				else {
					com.velmevan.demo.StorageUtils.showToast(context.getResources().getString(R.string.ptz_takepic_save_fail), context);
				}
			} else {
				com.velmevan.demo.StorageUtils.showToast(context.getResources().getString(R.string.local_picture_show_sd), context);
			}
			break;
		case R.id.ptz_takevideo:
			if (com.velmevan.demo.StorageUtils.isSdCardMounted()) {
				if (this.recording == true) {
					// Stopping hides the record button, shows the progress bar, and hands the rest
					// to VideoRecordResetTask.
					this.recording = false;
					takeVideoButton.setVisibility(View.GONE);
					videoProgress.setVisibility(View.VISIBLE);
					new VideoRecordResetTask(this).execute();
				} else {
					// Only availableBlocks is re-read; blockSize comes from onCreateView. Example:
					// 12000 free blocks of 4096 bytes are 49152000 bytes, which is 46 MB after the
					// two integer divisions, below 50, so recording is refused.
					this.statFs = new StatFs(this.sdCardDir.getPath());
					this.availableBlocks = this.statFs.getAvailableBlocks();
					this.freeSizeText = this.formatSize(this.availableBlocks* this.blockSize);
					if (this.availableBlocks * this.blockSize / 1024L / 1024L < 50L) {
						com.velmevan.demo.StorageUtils.showToast(" Not enough space in SD card, please delete some files!",
								MYApplication.getAppContext());
					} else {
						this.recording = true;
						takeVideoButton.setVisibility(View.GONE);
						videoProgress.setVisibility(View.VISIBLE);
						videoInfoLayout.setVisibility(View.VISIBLE);
						// Set to 1 together with recording; stopRecording sets it back to 0.
						CameraRegistry.recordState = 1;
						if ((this.videoPopup != null) && (this.videoPopup.isShowing())){
							this.videoPopup.dismiss();
						}
						new VideoRecordStartTask(this).execute();
					}
				}
			}
			break;
		case R.id.ptz_check_pi:
			// Configuration orientation 1 is portrait and 2 is landscape. The requested
			// orientations 0 and 1 are landscape and portrait. Going to landscape also stretches
			// both video views to match_parent (-1).
			if (getResources().getConfiguration().orientation == 1) {
				getActivity().setRequestedOrientation(0);
				videoView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
				glView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
			} else if (getResources().getConfiguration().orientation == 2) {
				Log.d("henhen", "----");
				getActivity().setRequestedOrientation(1);
			}
			break;
		case R.id.resolution:
			// The highlight stays until resetResolutionState clears it.
			resolutionButton.setBackgroundColor(0xff0044aa);
			changeResolution();
			break;
		case R.id.ptz_microphone:
			// Turning talk mode off stops audio playback and hides microphoneButton2 with the
			// second animation. Turning it on shows that button with the first animation, shows a
			// toast and starts playback.
			if (!micBusy) {
				if (talking) {
					talking = false;
					microphoneButton
							.setImageResource(R.drawable.ptz_microphone_off1);
					micAnimation = AnimationUtils.loadAnimation(
							MYApplication.getAppContext(), R.anim.my_scale_action2);
					microphoneButton2.setAnimation(micAnimation);
					microphoneButton2.setVisibility(View.GONE);
					stopAudio();
				} else {
					talking = true;
					microphoneButton
							.setImageResource(R.drawable.ptz_microphone_on);
					micAnimation = AnimationUtils.loadAnimation(
							MYApplication.getAppContext(), R.anim.my_scale_action);
					microphoneButton2.setAnimation(micAnimation);
					microphoneButton2.setVisibility(View.VISIBLE);
					com.velmevan.demo.StorageUtils.showToast(MYApplication.getAppContext().getResources().getString(R.string.play_talk_show), MYApplication.getAppContext());
					startAudio();
				}
			}
			break;
		case R.id.ptz_alerm:
			View view2 = null;
			// viewMode must be 1 or 2 here, because the sizes below are taken from the chosen
			// view.
			if (viewMode == 1) {
				view2 = glView;
			} else if (viewMode == 2) {
				view2 = videoView;
			}
			alarmText.setLayoutParams(new LinearLayout.LayoutParams(
					view2.getWidth() / 3, view2.getHeight() / 6 + 10));
			alarmLine1.setLayoutParams(new LinearLayout.LayoutParams(
					view2.getWidth() / 3, view2.getHeight() / 60));
			alarmLine2.setLayoutParams(new LinearLayout.LayoutParams(
					view2.getWidth() / 3, view2.getHeight() / 60));
			alarmOnButton.setLayoutParams(new LinearLayout.LayoutParams(
					view2.getWidth() / 3, view2.getHeight() / 6));
			Log.d("vidoeViewddd", "" + view2.getWidth() / 3);
			alarmOffButton.setLayoutParams(new LinearLayout.LayoutParams(
					view2.getWidth() / 3, view2.getHeight() / 6));
			Log.d("vidoeViewddd", "" + view2.getWidth() / 3);
			// The popup is sized from the reference view's width and height. Example: a height of
			// 720 gives a y offset of 360 - 120 + 10 - 60 = 190 px below the name text.
			alarmPopup.showAtLocation(nameText, Gravity.TOP, 0,
					view2.getHeight() / 2 - view2.getHeight() / 6 + 10 - view2
							.getHeight() / 12);
			break;
		case R.id.ptz_brightness:
			// Closing any open popup first means a second tap replaces it instead of stacking
			// another on top.
			this.dismissAdjustPopup();
			this.showBrightnessPopup(this.typeBrightness);// 亮度
			break;
		case R.id.ptz_contrast:
			this.dismissAdjustPopup();
			this.showBrightnessPopup(this.typeContrast);// 对比度
			break;
		case R.id.ptz_default_set:
			this.dismissAdjustPopup();
			this.restoreDefaults();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.myfragment, container, false);
		pictureStore = CameraDbManager.getInstance(MYApplication.getAppContext());
		// The queue is created first because the player is built around it and onAudioData fills
		// it.
		audioQueue = new object.p2pipcam.c.AudioPacketQueue();
		audioPlayer = new object.p2pipcam.c.AudioPlayer(this.audioQueue);
		// The fragment is passed as the TalkDataListener, so captured audio arrives in onTalkData.
		talker = new object.p2pipcam.c.TalkRecorder(this);

		glView = (GLSurfaceView) rootView.findViewById(R.id.myhsurfaceview);
		videoRenderer = new VideoRenderer(glView);
		glView.setRenderer(videoRenderer);
		glView.setVisibility(View.VISIBLE);

		videoView = (ImageView) rootView.findViewById(R.id.vedioview1);

		// 初始化报警
		alarmPopupView = LayoutInflater.from(MYApplication.getAppContext()).inflate(
				R.layout.popup_alerm, null);
		alarmLine2 = (TextView) alarmPopupView
				.findViewById(R.id.divide_alerm_line2);
		alarmLine1 = (TextView) alarmPopupView
				.findViewById(R.id.divide_alerm_line1);
		alarmText = (TextView) alarmPopupView.findViewById(R.id.text_alerm);
		alarmOnButton = (Button) alarmPopupView
				.findViewById(R.id.button_alerm_on);
		alarmOffButton = (Button) alarmPopupView
				.findViewById(R.id.button_alerm_off);
		alarmOnButton.setOnClickListener(new AlarmOpenListener(this));
		alarmOffButton.setOnClickListener(new AlarmCloseListener(this));
		alarmPopup = new PopupWindow(alarmPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		alarmPopup
				.setAnimationStyle(R.style.AnimationPreview);
		// With a background drawable set, focusable plus outside-touchable lets a touch outside
		// close the popup. ColorDrawable(0) is fully transparent.
		alarmPopup.setFocusable(true);
		alarmPopup.setOutsideTouchable(true);
		alarmPopup.setBackgroundDrawable(new ColorDrawable(0));
		PopupWindow.OnDismissListener disL = new PopupDismissListener(this);
		alarmPopup.setOnDismissListener(disL);
		alarmPopup.setTouchInterceptor(new PopupTouchListener(this));

		rootView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(this);
		topBar = (RelativeLayout) rootView.findViewById(R.id.top_bg);
		topBarTwo = (RelativeLayout) rootView.findViewById(R.id.top_bg_two);
		playLayout = (RelativeLayout) rootView.findViewById(R.id.play);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.top_bg);
		topBg = new BitmapDrawable(bm);
		// The top bar image is tiled on both axes and shared by both bars.
		topBg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		topBg.setDither(true);
		topBar.setBackgroundDrawable(topBg);
		topBarTwo.setBackgroundDrawable(topBg);

		statusText = (TextView) rootView.findViewById(R.id.statusView);

		nameText = (TextView) rootView.findViewById(R.id.nameView);
		timeText = (TextView) rootView.findViewById(R.id.timeView);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = System.currentTimeMillis();
		String t = format.format(new Date(time));
		// The time is written once at creation and not refreshed here.
		timeText.setText(t);

		horiMirrorButton = (ImageButton) rootView
				.findViewById(R.id.ptz_hori_mirror);
		vertMirrorButton = (ImageButton) rootView
				.findViewById(R.id.ptz_vert_mirror);
		horiTourButton = (ImageButton) rootView.findViewById(R.id.ptz_hori_tour);
		vertTourButton = (ImageButton) rootView.findViewById(R.id.ptz_vert_tour);
		resolutionButton = (Button) rootView.findViewById(R.id.resolution);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		takeVideoButton = (ImageButton) rootView
				.findViewById(R.id.ptz_takevideo);
		takePicButton = (ImageButton) rootView.findViewById(R.id.ptz_takepic);
		checkPiButton = (ImageButton) rootView.findViewById(R.id.ptz_check_pi);
		videoProgress = (ProgressBar) rootView
				.findViewById(R.id.ptz_takevideo_progress);
		microphoneButton = (ImageButton) rootView
				.findViewById(R.id.ptz_microphone);
		videoInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.video_lu_linear);
		microphoneButton2 = (ImageButton) rootView
				.findViewById(R.id.button_say);
		alarmButton = (ImageButton) rootView.findViewById(R.id.ptz_alerm);
		brightnessButton = (ImageButton) rootView
				.findViewById(R.id.ptz_brightness);
		contrastButton = (ImageButton) rootView
				.findViewById(R.id.ptz_contrast);
		defaultSetButton = (ImageButton) rootView
				.findViewById(R.id.ptz_default_set);
		// Block size and counts are read once here; the record button later re-reads only
		// availableBlocks and reuses this blockSize.
		this.sdState = Environment.getExternalStorageState();
		if (sdState.equals("mounted")) {
			try {
				sdCardDir = Environment.getExternalStorageDirectory();
				this.statFs = new StatFs(sdCardDir.getPath());
				this.blockSize = statFs.getBlockSize();
				this.blockCount = statFs.getBlockCount();
				this.availableBlocks = statFs.getAvailableBlocks();
				this.totalSizeText = formatSize(blockCount * blockSize);
				this.freeSizeText = formatSize(availableBlocks * blockSize);
			} catch (IllegalArgumentException e) {
				this.sdState = "removed";
			}
		}
		horiMirrorButton.setOnClickListener(this);
		vertMirrorButton.setOnClickListener(this);
		horiTourButton.setOnClickListener(this);
		vertTourButton.setOnClickListener(this);
		resolutionButton.setOnClickListener(this);
		takeVideoButton.setOnClickListener(this);
		takePicButton.setOnClickListener(this);
		checkPiButton.setOnClickListener(this);
		microphoneButton.setOnClickListener(this);
		alarmButton.setOnClickListener(this);
		defaultSetButton.setOnClickListener(this);
		brightnessButton.setOnClickListener(this);
		contrastButton.setOnClickListener(this);
		microphoneButton2.setOnTouchListener(new MicTouchListener(this));
		// Created last, after every view lookup; the Wi-Fi and clock callbacks use these objects.
		wifiConfig = new WifiConfig();
		dateTimeSettings = new object.p2pipcam.b.ClockSettings();
		return rootView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d("HELLO", "onDown");
		// Returning true makes GestureDetector keep tracking the gesture, which onFling needs.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d("HELLO", "onFling");
		float x1 = e1.getX();
		float x2 = e2.getX();
		float y1 = e1.getY();
		float y2 = e2.getY();
		// Uses absolute deltas; the larger axis decides the direction, and it must exceed
		// SWIPE_THRESHOLD pixels. Example: a start at (300,200) and an end at (180,230) gives 120
		// against 30, so command 6 is sent.
		float tempX = x1 > x2 ? x1 - x2 : x2 - x1;
		float tempY = y1 > y2 ? y1 - y2 : y2 - y1;

		if (tempX > tempY) {
			if (x1 > x2 && tempX > SWIPE_THRESHOLD) {
				Log.d("HELLO", "left");
				NativeCaller.PPPPPTZControl(deviceId, 6); // move left
			} else if (x1 < x2 && tempX > SWIPE_THRESHOLD) {
				Log.d("HELLO", "right");
				NativeCaller.PPPPPTZControl(deviceId, 4);// move right
			}
		} else {
			if (y1 > y2 && tempY > SWIPE_THRESHOLD) {
				Log.d("HELLO", "down");
				NativeCaller.PPPPPTZControl(deviceId, 2);// move down
			} else if (y1 < y2 && tempY > SWIPE_THRESHOLD) {
				Log.d("HELLO", "");
				NativeCaller.PPPPPTZControl(deviceId, 0);// move up
			}
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("HELLO", "onTouch");		
		if(!touchActive){
			touchActive = true;

		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Log.d("HELLO", "ACTION_DOWN");
			downX = event.getX();
			downY = event.getY();
			// Holds the shared NoScrollViewpager.noScroll flag true from press to release.
			NoScrollViewpager.noScroll = true;
			Log.d("noScroll", "true ="+NoScrollViewpager.noScroll);
			break;
		case MotionEvent.ACTION_UP:
			NoScrollViewpager.noScroll = false;
			Log.d("HELLO", "ACTION_UP");
			upX = event.getX();
			upY = event.getY();
			// 视为点击时切换顶部栏
			if (Math.abs(downX - upX) < 25.0f && Math.abs(downY - upY) < 25.0f) {
				// A release within 25 px of the press on both axes counts as a tap. An open
				// brightness or contrast popup is closed before the bars toggle.
				if (adjustPopup != null && adjustPopup.isShowing()) {
					adjustPopup.dismiss();
				}
				toggleTopBar();
			}
			downX = 0;
			upX = 0;
			downY = 0;
			upY = 0;
			touchActive = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.d("HELLO", "ACTION_POINTER_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("HELLO", "ACTION_POINTER_DOWN");
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.d("HELLO", "ACTION_POINTER_UP");
			break;
		}
		// Every event also goes to gestureDetector, whose result is returned. Because onDown
		// returns true, the result for ACTION_DOWN is true, so the view keeps receiving the rest
		// of the gesture.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		// The recorder is closed, and recording cleared, before the fragment is torn down;
		// callbacks arriving later then no longer write to it.
		if (videoRecorder != null)
			videoRecorder.close();
		recording = false;
		super.onDestroy();
	}
}
