/*
 * Runs one camera's live view for the camera list. onCreate builds the views, the pager and eight
 * popups, reads the storage size for the recording display and sends startHandler message 1.
 * onResume registers the activity as the bridge's IpPlayListener until onPause. onVideoData
 * records every frame but lets one frame at a time through the frameDone gate, passes it to
 * playbackHandler (1 for YUV, 2 for JPEG) and may turn it into a snapshot; a lost connection
 * becomes message 3, which toasts and stops the stream. Snapshots and list pictures are written by
 * static helpers PlayActivity shares, and free space is re-sent through videoHandler message 1005
 * after a snapshot is saved and when recording stops.
 */
package object.p2pcamcommon.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.helloworld.IpPlayListener;
import com.example.helloworld.OblatorBridgeService;
import com.example.helloworld.RecordCallback;
import com.example.helloworld.VideoRenderer;
import com.oblator.help.ViewPagerAdapter;
import com.oblator.swit.smartqlinker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.video.RecordThread;

/**
 * The live player opened from the camera list (IpcamClientActivity, request 2; extras camera_type,
 * stream_type, camera_name, cameraid, camera_user, camera_pwd, modep). Frames come from the camera bridge
 * (IpPlayListener): YUV420 frames go to the renderer, JPEG frames to the image views. It gives pan/tilt
 * (hold buttons and one-step commands), brightness, contrast, resolution and quality presets, snapshots,
 * recording, listening and talking; a keep-alive thread restarts the stream every 3 s and closes the
 * player when no new frame came. On leaving it saves the camera's list picture and returns result 2
 * with the camera id.
 */
public class PlayActivitySport extends Activity implements View.OnClickListener, IpPlayListener, RecordCallback,
        object.p2pipcam.c.TalkDataListener {

    // views
    View playView;
    FrameLayout h264Layout;
    GLSurfaceView glSurfaceView;
    FrameLayout jpegLayout;
    ImageView portraitImage;
    ImageView landscapeImage;
    LinearLayout loadingLayout;
    RelativeLayout controlLayout;
    View controlView;
    ImageView backButton;
    ImageView statusImage;
    ProgressBar loadingView;
    ProgressBar progressView;
    TextView sdSizeText;
    /**
     * Total storage size text, formatted once in onCreate; it stays empty when the storage can't
     * be read.
     */
    String sdTotalSize = "";
    ViewPager viewPager;
    PopupWindow menuPopup;
    PopupWindow settingPopup;
    PopupWindow brightnessPopup;
    PopupWindow contrastPopup;
    PopupWindow presetPopup;
    PopupWindow resolutionPopup;
    PopupWindow qualityPopup;
    PopupWindow tipPopupWindow;
    TextView tipTextView;

    // camera and stream
    String deviceId;
    String deviceName;
    int streamType = 10;
    VideoRenderer renderer;
    SurfaceHolder surfaceHolder;
    Handler videoHandler;
    RecordThread recordThread;
    object.p2pipcam.c.AudioPlayer audioPlayer;
    byte[] videoData;
    int videoDataLength;
    int videoWidth;
    int videoHeight;
    /**
     * The last YUV frame that passed the gate.
     */
    byte[] yuvBuffer;
    /**
     * Every frame for this camera, whether or not it passed the gate.
     */
    byte[] frameBuffer;
    boolean isYuvData;
    Bitmap jpegBitmap;
    Bitmap snapshotBitmap;
    volatile int frameCount;
    int lastFrameCount;
    /**
     * frameCounter counts frames shown (updateFrameInfo). streamCounter counts every frame
     * onVideoData accepts, including those the gate skips.
     */
    int frameCounter;
    int streamCounter;
    int frameIndex;
    int touchMode;
    /**
     * Gate for onVideoData. Only a frame that finds it true goes to playbackHandler, and that
     * frame sets it false. It starts true so the first frame passes.
     */
    volatile boolean frameDone = true;
    boolean isFirstFrame = true;
    boolean isVideoShown;
    boolean connectedShown;
    boolean isDataComing;
    boolean isPlaying;
    /**
     * While false, onVideoData ignores every frame. It is set true before the first start message
     * and false in onDestroy.
     */
    volatile boolean isKeepAlive;
    boolean keepAliveRunning;
    boolean isPtzBusy;
    /**
     * Set by the snapshot tap; the first YUV frame through the gate clears it and becomes the
     * snapshot.
     */
    volatile boolean isTakingPicture;
    /**
     * True for the first second after a talk start.
     */
    boolean isTalkStarting;
    boolean isTalking;
    /**
     * Start values of the brightness and contrast bars.
     */
    int brightness = 128;
    int contrast = 128;

    private Handler playbackHandler;
    private Handler startHandler;
    private Handler uiHandler;
    private object.p2pipcam.c.AudioPacketQueue audioQueue;
    private object.p2pipcam.c.TalkRecorder talker;
    private boolean recording;
    private boolean listening;
    boolean autoHide = true;
    private final Runnable hideControls = new HideControlsRunnable2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        deviceName = intent.getStringExtra("camera_name");
        deviceId = intent.getStringExtra("cameraid");
        setContentView(R.layout.play_sport);

        playView = findViewById(R.id.play_sport_root);
        h264Layout = (FrameLayout) findViewById(R.id.play_sport_h264);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.play_sport_gl);
        jpegLayout = (FrameLayout) findViewById(R.id.play_sport_jpeg);
        portraitImage = (ImageView) findViewById(R.id.play_sport_portrait);
        landscapeImage = (ImageView) findViewById(R.id.play_sport_landscape);
        loadingLayout = (LinearLayout) findViewById(R.id.play_sport_loading);
        controlLayout = (RelativeLayout) findViewById(R.id.play_sport_controls);
        controlView = findViewById(R.id.play_sport_pad);
        backButton = (ImageView) findViewById(R.id.play_pad_center);
        sdSizeText = (TextView) findViewById(R.id.play_sport_sd_size);
        viewPager = (ViewPager) findViewById(R.id.play_sport_pager);
        ((TextView) findViewById(R.id.play_sport_title)).setText(deviceName);
        findViewById(R.id.play_sport_exit).setOnClickListener(this);
        // Page index 0 or 1, matching the order the pages are added to the pager.
        findViewById(R.id.play_sport_tab_ptz).setOnClickListener(new PageTabClickListener2(this, 0));
        findViewById(R.id.play_sport_tab_tools).setOnClickListener(new PageTabClickListener2(this, 1));

        // the pad over the picture
        findViewById(R.id.play_pad_up).setOnTouchListener(new PtzUpAltTouchListener(this));
        findViewById(R.id.play_pad_down).setOnTouchListener(new PtzDownAltTouchListener(this));
        findViewById(R.id.play_pad_left).setOnTouchListener(new PtzCommandTouchListener(this));
        findViewById(R.id.play_pad_right).setOnTouchListener(new PtzAltCommandTouchListener(this));
        backButton.setOnTouchListener(new PtzPressTouchListener(this));

        // the pager below it: pan/tilt buttons, then the tools
        LayoutInflater inflater = LayoutInflater.from(this);
        View ptzPage = inflater.inflate(R.layout.play_page_ptz, null);
        View toolPage = inflater.inflate(R.layout.play_page_tools, null);
        ptzPage.findViewById(R.id.play_page_up).setOnTouchListener(new PtzUpTouchListener2(this));
        ptzPage.findViewById(R.id.play_page_down).setOnTouchListener(new PtzDownTouchListener2(this));
        ptzPage.findViewById(R.id.play_page_left).setOnTouchListener(new PtzLeftTouchListener2(this));
        ptzPage.findViewById(R.id.play_page_right).setOnTouchListener(new PtzRightTouchListener2(this));
        statusImage = (ImageView) toolPage.findViewById(R.id.play_tool_record_image);
        loadingView = (ProgressBar) toolPage.findViewById(R.id.play_tool_record_starting);
        progressView = (ProgressBar) toolPage.findViewById(R.id.play_tool_record_stopping);
        toolPage.findViewById(R.id.play_tool_snapshot).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_record).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_listen).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_talk).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_menu).setOnClickListener(this);
        List<View> pages = new ArrayList<View>();
        pages.add(ptzPage);
        pages.add(toolPage);
        viewPager.setAdapter(new ViewPagerAdapter(pages));

        // popups
        View tip = inflater.inflate(R.layout.play_tip, null);
        tipTextView = (TextView) tip.findViewById(R.id.play_tip_text);
        tipPopupWindow = popup(tip);
        tipPopupWindow.setOnDismissListener(new TipPopupDismissListener(this));
        tipPopupWindow.setTouchInterceptor(new TipOutsideTouchListener(this));
        menuPopup = popup(buttons(R.layout.play_menu, R.id.play_menu_picture, R.id.play_menu_steps,
                R.id.play_menu_resolution, R.id.play_menu_quality));
        // The recordings item has its own listener instead of going through onClick.
        menuPopup.getContentView().findViewById(R.id.play_menu_recordings).setOnClickListener(new RecordingsClickListener(this));
        menuPopup.setOnDismissListener(new MenuPopupDismissListener(this));
        menuPopup.setTouchInterceptor(new SportMenuTouchDismissListener(this));
        // Brightness and contrast are opened from this setting popup, not from the menu.
        settingPopup = popup(buttons(R.layout.play_setting, R.id.play_setting_brightness, R.id.play_setting_contrast));
        settingPopup.setOnDismissListener(new SportPopupDismissListener(this));
        settingPopup.setTouchInterceptor(new SportPopupTouchDismissListener(this));
        // The listener's second argument, 1 or 2, tells the brightness bar from the contrast bar;
        // both bars start at 128.
        brightnessPopup = popup(seekBar(R.string.play_brightness, brightness, new SeekBarParamListener(this, 1)));
        brightnessPopup.setOnDismissListener(new SportBrightnessPopupDismissListener(this));
        brightnessPopup.setTouchInterceptor(new SportBrightnessPopupTouchDismissListener(this));
        contrastPopup = popup(seekBar(R.string.play_contrast, contrast, new SeekBarParamListener(this, 2)));
        contrastPopup.setOnDismissListener(new SportContrastPopupDismissListener(this));
        contrastPopup.setTouchInterceptor(new SportContrastPopupTouchDismissListener(this));
        presetPopup = popup(buttons(R.layout.play_steps, R.id.play_step_up, R.id.play_step_down, R.id.play_step_left,
                R.id.play_step_right));
        presetPopup.setOnDismissListener(new SportPresetPopupDismissListener(this));
        presetPopup.setTouchInterceptor(new SportPresetPopupTouchDismissListener(this));
        resolutionPopup = popup(buttons(R.layout.play_resolution, R.id.play_resolution_hd, R.id.play_resolution_vga,
                R.id.play_resolution_qvga));
        resolutionPopup.setOnDismissListener(new SportResolutionPopupDismissListener(this));
        resolutionPopup.setTouchInterceptor(new SportResolutionPopupTouchDismissListener(this));
        qualityPopup = popup(buttons(R.layout.play_quality, R.id.play_quality_250, R.id.play_quality_1500,
                R.id.play_quality_2000, R.id.play_quality_3000));
        qualityPopup.setOnDismissListener(new QualityPopupDismissListener(this));
        qualityPopup.setTouchInterceptor(new QualityOutsideTouchListener(this));

        // tapping the picture shows the controls again
        playView.setOnTouchListener(new PlayerTouchListener2(this));

        // free and total space of the phone's storage, shown while recording (message 1005)
        videoHandler = new SdSizeHandler(this);
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Block count times block size is a long product. 1,000,000 blocks of 4096 bytes is
            // 4,096,000,000 bytes, past the int range. StatFs throws IllegalArgumentException for
            // a path it can't read, which leaves the text empty.
            sdTotalSize = Formatter.formatFileSize(this, statFs.getBlockCountLong() * statFs.getBlockSizeLong());
        } catch (IllegalArgumentException e) {
            sdTotalSize = "";
        }
        postSdSize();

        audioQueue = new object.p2pipcam.c.AudioPacketQueue();
        audioPlayer = new object.p2pipcam.c.AudioPlayer(audioQueue);
        talker = new object.p2pipcam.c.TalkRecorder(this);
        uiHandler = new EmptyMessageHandler(this);
        playbackHandler = new PlaybackHandler(this);
        startHandler = new StartLivestreamHandler(this);

        renderer = new VideoRenderer(glSurfaceView);
        glSurfaceView.setRenderer(renderer);
        surfaceHolder = glSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceStartCallback(this));

        // the keep-alive thread (re)starts the stream every 3 s
        isKeepAlive = true;
        // Sent last, after the renderer, audio objects and handlers exist.
        startHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view has to be resumed and paused along with the activity. The bridge listener is
        // held only from resume to pause, so frames reach this player only while it is in front.
        glSurfaceView.onResume();
        OblatorBridgeService.setIpPlayInterface(this);
    }

    @Override
    protected void onPause() {
        OblatorBridgeService.setIpPlayInterface(null);
        glSurfaceView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // isKeepAlive goes false so onVideoData ignores later frames; only the hide timer is
        // cancelled here.
        isKeepAlive = false;
        uiHandler.removeCallbacks(hideControls);
        super.onDestroy();
    }

    /** A popup that closes on a touch outside it; PlayActivity's popups are made here too. */
    static PopupWindow popup(View content) {
        // Sized to its content, focusable and outside-touchable over a transparent background, so
        // a touch outside it closes it.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        return window;
    }

    /**
     * Each id must be in the layout, or findViewById returns null and setting the listener throws
     * NullPointerException.
     */
    private View buttons(int layout, int... ids) {
        View view = LayoutInflater.from(this).inflate(layout, null);
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * One layout serves both bars; only the label, the start value and the listener differ.
     */
    private View seekBar(int label, int value, SeekBar.OnSeekBarChangeListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.play_seek, null);
        ((TextView) view.findViewById(R.id.play_seek_label)).setText(label);
        SeekBar bar = (SeekBar) view.findViewById(R.id.play_seek_bar);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(listener);
        return view;
    }

    /**
     * Closes the menu and setting popups first, because the popups shown here are chosen from
     * inside one of them or from the tool page.
     */
    private void showPopup(PopupWindow window) {
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        if (settingPopup.isShowing()) {
            settingPopup.dismiss();
        }
        window.showAtLocation(playView, Gravity.CENTER, 0, 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.play_sport_exit:
            // The dialog is shown and the list picture saved at once, so the picture is written
            // whether or not the exit is confirmed.
            new AlertDialog.Builder(this).setMessage(R.string.play_exit_confirm)
                    .setPositiveButton(R.string.sure, new ConfirmExitClickListener(this))
                    .setNegativeButton(R.string.cancel, null).show();
            saveListPicture();
            break;
        case R.id.play_tool_snapshot:
            // Only a flag; the next YUV frame to pass the gate becomes the snapshot.
            isTakingPicture = true;
            break;
        case R.id.play_tool_record:
            if (!recording) {
                // Recording needs a frame to have set isPlaying.
                if (!isPlaying) {
                    break;
                }
                recording = true;
                statusImage.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                new StartConnectionTask(this).execute();
            } else {
                recording = false;
                statusImage.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                new DelayedImageRevealTask(this).execute();
                // The free-space text is re-read once recording stops.
                postSdSize();
            }
            break;
        case R.id.play_tool_listen:
            if (listening) {
                stopAudio();
            } else {
                startAudio();
            }
            break;
        case R.id.play_tool_talk:
            // Three states. Within a second of a start, a tap only posts ResetFlagRunnable2. After
            // that, a tap while talking stops the talk. Otherwise talking starts, and
            // TalkStartingResetRunnable clears the starting flag after 1000 ms.
            if (isTalkStarting) {
                uiHandler.post(new ResetFlagRunnable2(this));
            } else if (isTalking) {
                stopTalk();
            } else {
                // a second tap within a second is answered with "talk busy"
                isTalkStarting = true;
                talker.start();
                NativeCaller.PPPPStartTalk(deviceId);
                isTalking = true;
                uiHandler.postDelayed(new TalkStartingResetRunnable(this), 1000);
            }
            break;
        case R.id.play_tool_menu:
            showPopup(menuPopup);
            break;
        case R.id.play_menu_picture:
            showPopup(settingPopup);
            break;
        case R.id.play_menu_steps:
            showPopup(presetPopup);
            break;
        case R.id.play_menu_resolution:
            showPopup(resolutionPopup);
            break;
        case R.id.play_menu_quality:
            showPopup(qualityPopup);
            break;
        case R.id.play_setting_brightness:
            showPopup(brightnessPopup);
            break;
        case R.id.play_setting_contrast:
            showPopup(contrastPopup);
            break;
        case R.id.play_step_up:
        case R.id.play_step_down:
        case R.id.play_step_left:
        case R.id.play_step_right:
            // The steps popup closes on any tap. While isPtzBusy is set the step is dropped, not
            // queued.
            presetPopup.dismiss();
            if (!isPtzBusy) {
                if (v.getId() == R.id.play_step_up) {
                    new PtzCommand0Task2(this).execute();
                } else if (v.getId() == R.id.play_step_down) {
                    new PtzCommand2Task2(this).execute();
                } else if (v.getId() == R.id.play_step_left) {
                    new PtzCommand6Task2(this).execute();
                } else {
                    new PtzCommand4Task2(this).execute();
                }
            }
            break;
        case R.id.play_resolution_hd:
        case R.id.play_resolution_vga:
        case R.id.play_resolution_qvga:
            resolutionPopup.dismiss();
            // Resolution goes to the camera straight from the UI thread with control 0, unlike the
            // quality presets, which run as tasks.
            NativeCaller.PPPPCameraControl(deviceId, 0,
                    v.getId() == R.id.play_resolution_hd ? 3 : v.getId() == R.id.play_resolution_vga ? 0 : 1);
            break;
        case R.id.play_quality_250:
            // Each quality button closes its popup and starts its own task; onQualityChanged later
            // shows the toast.
            qualityPopup.dismiss();
            new CalibrationTask250(this).execute();
            break;
        case R.id.play_quality_1500:
            qualityPopup.dismiss();
            new CalibrationTask1500(this).execute();
            break;
        case R.id.play_quality_2000:
            qualityPopup.dismiss();
            new CalibrationTask2000(this).execute();
            break;
        case R.id.play_quality_3000:
            qualityPopup.dismiss();
            new CalibrationTask3000(this).execute();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed. StopStreamAndExitTask2 does the leaving, after the list
        // picture save has started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveListPicture();
            new StopStreamAndExitTask2(this).execute();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Saves the camera's list picture (AMYPIC/picid/<did>.jpg); the camera list reloads it when the player closes. */
    void saveListPicture() {
        // Only after a frame has set isPlaying; SnapshotSaveThread writes the file off the UI
        // thread.
        if (isPlaying) {
            new SnapshotSaveThread(this).start();
        }
    }

    /**
     * Sends the free space as text under the key sd_size in videoHandler message 1005.
     * Handler.sendMessage can be called from any thread, so showSnapshot2 calls this from its
     * worker thread. With no readable storage it only logs.
     */
    private void postSdSize() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            Message msg = videoHandler.obtainMessage(1005);
            Bundle data = new Bundle();
            data.putString("sd_size",
                    Formatter.formatFileSize(this, statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()));
            msg.setData(data);
            videoHandler.sendMessage(msg);
        } catch (IllegalArgumentException e) {
            Log.d("PlayActivitySport", "no storage: " + e.getMessage());
        }
    }

    private void startAudio() {
        // Locked on the activity, as stopAudio is, so the listener, the player and the listening
        // flag change together.
        synchronized (this) {
            // the camera's sound comes through the bridge's play listener, taken only while listening
            OblatorBridgeService.setPlayInterface(this);
            audioQueue.clear();
            audioPlayer.start();
            NativeCaller.PPPPStartAudio(deviceId);
            listening = true;
        }
    }

    // ---------------------------------------------------------------- camera call-backs

    public void onVideoData(String did, byte[] data, int length, int width, int height, int time) {
        // Frames for other cameras, or any frame once isKeepAlive is false, are dropped.
        if (!did.equals(deviceId) || !isKeepAlive) {
            return;
        }
        streamCounter++;
        frameBuffer = data;
        // Recording takes every frame before the gate, so a recording keeps frames the display
        // skips.
        if (recording && recordThread != null) {
            recordThread.writeVideo(data, length, width, height);
        }
        // Until the previous frame is marked done, this one is only counted and recorded.
        if (!frameDone) {
            return;
        }
        frameDone = false;
        // YUV420 holds 1.5 bytes per pixel. A 1280x720 frame of 1280*720*3/2 = 1382400 bytes is
        // YUV; any other length is taken as JPEG.
        isYuvData = length == width * height * 3 / 2;
        videoData = data;
        videoDataLength = length;
        frameIndex = time;
        isPlaying = true;
        if (isYuvData) {
            videoWidth = width;
            videoHeight = height;
            yuvBuffer = data;
            // RGB565 needs 2 bytes per pixel, 1280*720*2 = 1843200 bytes, the size
            // copyPixelsFromBuffer expects for an RGB_565 bitmap of the frame's size.
            if (isTakingPicture) {
                isTakingPicture = false;
                byte[] rgb = new byte[width * height * 2];
                NativeCaller.YUV4202RGB565(data, rgb, width, height);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
                photoSaveThread3(bitmap);
            }
        }
        // The playback handler gets message 1 for a YUV frame and 2 for a JPEG frame.
        playbackHandler.sendEmptyMessage(isYuvData ? 1 : 2);
    }

    public void onPpppMessage(String did, int msgType, int param) {
        // status 3 and above: the connection failed or was lost
        if (did.equals(deviceId) && msgType == 0 && param >= 3) {
            // Each such status sends its own message 3, so every failure report reaches
            // handleStreamStop.
            playbackHandler.sendEmptyMessage(3);
        }
    }

    public void onSnapshot(String did, byte[] data, int length, int width, int height, int time, int frameType) {
        // frames come through onVideoData
    }

    public void onAudioData(byte[] data, int length) {
        if (recording && recordThread != null) {
            recordThread.writeAudio(data);
        }
        // Packets are queued only while the audio player runs, each wrapped in a head with the
        // fixed magic and the chunk length.
        if (audioPlayer.isPlaying()) {
            object.p2pipcam.c.AudioPacketHead head = new object.p2pipcam.c.AudioPacketHead();
            object.p2pipcam.c.AudioPacket packet = new object.p2pipcam.c.AudioPacket();
            head.magic = 0x00FF00FF;
            head.length = length;
            packet.head = head;
            packet.data = data;
            audioQueue.add(packet);
        }
    }

    public void onRecordStatus(String did, int type, int status) {
    }

    public void onRecordInfo(String did, int resolution, int brightness, int contrast, int mode, int flip, int record,
            int framerate) {
    }

    public void onFileChunk(String did, byte[] data, int length, int time) {
    }

    /** The talk recorder's sound goes to the camera while talking. */
    public void onTalkData(byte[] data, int length) {
        // Empty chunks are not sent.
        if (isTalking && length > 0) {
            NativeCaller.PPPPTalkAudioData(deviceId, data, length);
        }
    }

    // ---------------------------------------------------------------- members the helpers call

    /** Message 3 of the playback handler: the camera went off line. */
    void handleStreamStop() {
        // The toast comes first, then StopStreamTask stops the stream.
        Toast.makeText(this, getResources().getString(R.string.player_p2p_unreachable), Toast.LENGTH_SHORT).show();
        new StopStreamTask(this).execute();
    }

    void hideLoading() {
        // The loading view goes first, then the controls show with a fresh 8 s hide timer.
        loadingLayout.setVisibility(View.GONE);
        restoreControls();
    }

    /** Called from a quality task's worker thread once the camera has taken the preset. */
    void onQualityChanged(final int quality) {
        // Called off the UI thread, so the toast carrying the quality value is posted to it.
        runOnUiThread(new QualityToastRunnable(this, quality));
    }

    void photoSaveThread3(Bitmap bitmap) {
        new SnapshotShowThread(this, bitmap).start();
    }

    /**
     * A held pad button turns autoHide off; pressHold cancels the pending hide and pressEnd allows
     * hiding again.
     */
    void pressStart() {
        autoHide = false;
    }

    void pressHold() {
        uiHandler.removeCallbacks(hideControls);
    }

    void pressEnd() {
        autoHide = true;
    }

    /** Shows the controls; they hide again after 8 s unless a control is held. */
    void restoreControls() {
        controlLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide first means each call restarts the 8 s count instead of
        // stacking hides.
        uiHandler.removeCallbacks(hideControls);
        uiHandler.postDelayed(hideControls, 8000);
    }

    /** Writes the camera's list picture, AMYPIC/picid/<did>.jpg (PlayActivity's too). */
    static void saveSnapshot(String did, Bitmap bitmap) {
        // One fixed file per camera, overwritten by each save. The folder is created on first use,
        // and a failed write is only logged.
        File dir = new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid");
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, did + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            Log.d("PlayActivitySport", "list picture not saved: " + e.getMessage());
        }
    }

    /** Saves a snapshot (storePicture) and says whether it was saved. Runs on SnapshotShowThread. */
    void showSnapshot2(Bitmap bitmap) {
        // storePicture runs on this worker thread and the toasts go to the UI thread. The
        // free-space text is refreshed only after a successful save.
        if (storePicture(this, deviceId, bitmap)) {
            runOnUiThread(new ShowSavedToastRunnable(this));
            postSdSize();
        } else {
            runOnUiThread(new ShowFailedToastRunnable(this));
        }
    }

    /**
     * Saves a snapshot of either player to IPCOMERA/pic and lists it in the camera database, where the local
     * picture list reads it; returns whether it was saved.
     */
    static boolean storePicture(Context context, String did, Bitmap bitmap) {
        // The date key is the id followed by a 14-digit local time (yyyyMMddHHmmss), written with
        // US digits whatever the phone's locale.
        String date = did + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "IPCOMERA/pic");
            dir.mkdirs();
            CameraDbManager db = CameraDbManager.getInstance(context);
            // The rows already stored for this id, key and type picture, plus one, number the
            // file. With two rows, id X1 gives X1<time>_=X1!3_.jpg.
            Cursor cursor = db.queryFiles(did, date, "picture");
            int count = cursor.getCount() + 1;
            cursor.close();
            File file = new File(dir, date + "_=" + did + "!" + count + "_" + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // The database row is added only when compress reports success. Any exception, from
            // storage or from the database, makes the method return false.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (saved) {
                db.addFile(did, file.getAbsolutePath(), "picture", date);
            }
            return saved;
        } catch (Exception e) {
            Log.d("PlayActivitySport", "snapshot not saved: " + e.getMessage());
            return false;
        }
    }

    void showToast(int resId) {
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    void stopAudio() {
        // Acts only while listening, so a second stop does nothing. Releasing the bridge's play
        // listener stops audio coming in.
        synchronized (this) {
            if (listening) {
                audioPlayer.stop();
                audioQueue.clear();
                NativeCaller.PPPPStopAudio(deviceId);
                OblatorBridgeService.setPlayInterface(null);
                listening = false;
            }
        }
    }

    void stopRecording() {
        // recordThread is null until recording has been started.
        if (recordThread != null) {
            recordThread.stopRecord();
        }
        recording = false;
    }

    void stopTalk() {
        // Unconditional: the recorder and the camera's talk channel are told to stop even when not
        // talking.
        talker.stop();
        NativeCaller.PPPPStopTalk(deviceId);
        isTalking = false;
    }

    /** Called for each frame shown. */
    void updateFrameInfo() {
        isDataComing = true;
        frameCounter++;
    }
}
