/*
 * Runs one camera's live view. onCreate wires the views, popups and pad listeners, puts the
 * renderer on the GL surface and sends the start handler message 1. onResume makes the activity
 * the bridge's IpPlayListener until onPause. Each frame reaches onVideoData, which updates the
 * play-state flags, takes a pending snapshot, feeds the recorder and leaves the newest frame in a
 * one-frame slot that a single posted draw runnable consumes. Audio comes in only while listening
 * and talk audio goes out only while talking. Helper classes in the package drive the rest through
 * the package-private members, and clearStream winds everything down.
 */
package object.p2pcamcommon.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.helloworld.IpPlayListener;
import com.example.helloworld.OblatorBridgeService;
import com.example.helloworld.RecordCallback;
import com.example.helloworld.VideoRenderer;
import com.oblator.help.ViewPagerAdapter;
import com.oblator.swit.smartqlinker.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.video.RecordThread;

/**
 * The live player opened from the four-camera view (extras play_four_tag, camera_type, stream_type,
 * camera_name, cameraid). Frames come from the camera bridge (IpPlayListener): YUV420 frames go to the
 * renderer, JPEG frames to an image view. It gives pan/tilt (hold buttons and one-step commands),
 * brightness and contrast, quality presets, snapshots, recording, listening and talking; a watchdog
 * restarts the stream every 3 s and closes the player when no new frame came. Leaving saves the camera's
 * list picture.
 */
public class PlayActivity extends Activity implements View.OnClickListener, IpPlayListener, RecordCallback,
        object.p2pipcam.c.TalkDataListener {

    // views
    View playerView;
    View controlBar;
    ImageView pressImage;
    ImageView channelImage;
    View channelLayout;
    View loadingView;
    ViewPager viewPager;
    PopupWindow ptzPopup;
    TextView ptzPopupText;
    PopupWindow controlPopup;
    PopupWindow secondaryPopup;
    PopupWindow optionsPopup;
    AlertDialog optionDialog;
    ProgressDialog progressDialog;

    // camera and stream
    String sessionId;
    String deviceId;
    int streamType = 10;
    VideoRenderer renderer;
    VideoRenderer liveView;
    VideoRenderer liveStream;
    SurfaceHolder surfaceHolder;
    Context channelContext;
    RecordThread channelLoader;
    byte[] videoData;
    /**
     * The frame waiting for drawFrame, guarded by the drawFrame lock. Null means no draw is
     * queued, so the next onVideoData posts one.
     */
    byte[] pendingData;
    int videoWidth;
    int videoHeight;
    int frameWidth;
    int frameHeight;
    boolean isYuvData;
    Bitmap lastBitmap;
    /**
     * Counts every frame onVideoData accepts. It is volatile so a read from another thread sees
     * the latest count.
     */
    volatile int frameCount;
    int lastFrameCount;
    int frameIndex;
    int playMode;
    int playState;
    int offsetX;
    int offsetY;
    boolean isZoomed;
    boolean isPlaying;
    boolean isStreaming;
    boolean streaming;
    boolean pendingStop;
    boolean startedPlay;
    /**
     * While false, onVideoData drops every frame. onCreate sets it true before the first start
     * message; onDestroy and clearStream set it false.
     */
    volatile boolean checkingConnection;
    boolean resetFlag;
    boolean audioEnabled;
    boolean ptzBusy;
    /**
     * Start values of the brightness and contrast bars in the picture popup.
     */
    int brightnessValue = 128;
    int contrastValue = 128;
    int selectedPreset;

    private Handler uiHandler;
    private Handler startHandler;
    ImageView pictureView;
    TextView statusText;
    private object.p2pipcam.c.AudioPacketQueue audioQueue;
    private object.p2pipcam.c.AudioPlayer audioPlayer;
    private object.p2pipcam.c.TalkRecorder talker;
    private boolean talking;
    private boolean recording;
    /**
     * Set by the snapshot button on the UI thread and cleared by the first YUV frame after it,
     * which becomes the snapshot. It is volatile so the callback thread sees the tap.
     */
    volatile boolean takingPicture;
    boolean frameShown;
    /**
     * Cleared by pauseAutoHide and set again by resumeAutoHide.
     */
    boolean autoHide = true;
    private final Runnable hideControls = new HideControlsRunnable(this);
    /**
     * Also the lock for pendingData, frameWidth and frameHeight in onVideoData.
     */
    private final Runnable drawFrame = new FrameDrawRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The one camera id is both the session id for every NativeCaller call and the id frames
        // and messages are matched against.
        sessionId = intent.getStringExtra("cameraid");
        deviceId = sessionId;
        setContentView(R.layout.play_four_player);

        playerView = findViewById(R.id.play_four_root);
        controlBar = findViewById(R.id.play_four_controls);
        pressImage = (ImageView) findViewById(R.id.play_pad_center);
        pictureView = (ImageView) findViewById(R.id.play_four_picture);
        statusText = (TextView) findViewById(R.id.play_four_status);
        viewPager = (ViewPager) findViewById(R.id.play_four_pager);
        ((TextView) findViewById(R.id.play_four_title)).setText(intent.getStringExtra("camera_name"));
        findViewById(R.id.play_four_exit).setOnClickListener(this);
        // The tab listeners get pager page 0 or 1, matching the order the pages are added below.
        findViewById(R.id.play_four_tab_ptz).setOnClickListener(new PageTabClickListener(this, 0));
        findViewById(R.id.play_four_tab_tools).setOnClickListener(new PageTabClickListener(this, 1));

        // the pad over the picture
        findViewById(R.id.play_pad_up).setOnTouchListener(new PtzUpSimpleTouchListener(this));
        findViewById(R.id.play_pad_down).setOnTouchListener(new PtzDownSimpleTouchListener(this));
        findViewById(R.id.play_pad_left).setOnTouchListener(new PtzLeftSimpleTouchListener(this));
        findViewById(R.id.play_pad_right).setOnTouchListener(new PtzRightSimpleTouchListener(this));
        pressImage.setOnTouchListener(new PressFeedbackTouchListener(this));

        // the pager below it: pan/tilt buttons, then the tools
        LayoutInflater inflater = LayoutInflater.from(this);
        View ptzPage = inflater.inflate(R.layout.play_page_ptz, null);
        View toolPage = inflater.inflate(R.layout.play_page_tools, null);
        ptzPage.findViewById(R.id.play_page_up).setOnTouchListener(new PtzUpTouchListener(this));
        ptzPage.findViewById(R.id.play_page_down).setOnTouchListener(new PtzDownTouchListener(this));
        ptzPage.findViewById(R.id.play_page_left).setOnTouchListener(new PtzLeftTouchListener(this));
        ptzPage.findViewById(R.id.play_page_right).setOnTouchListener(new PtzRightTouchListener(this));
        channelImage = (ImageView) toolPage.findViewById(R.id.play_tool_record_image);
        channelLayout = toolPage.findViewById(R.id.play_tool_record_starting);
        loadingView = toolPage.findViewById(R.id.play_tool_record_stopping);
        toolPage.findViewById(R.id.play_tool_snapshot).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_record).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_listen).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_talk).setOnClickListener(this);
        toolPage.findViewById(R.id.play_tool_menu).setOnClickListener(this);
        // This order fixes the indexes the tabs pass: the pan/tilt page is 0 and the tools page is
        // 1.
        List<View> pages = new ArrayList<View>();
        pages.add(ptzPage);
        pages.add(toolPage);
        viewPager.setAdapter(new ViewPagerAdapter(pages));

        // popups
        View tip = inflater.inflate(R.layout.play_tip, null);
        ptzPopupText = (TextView) tip.findViewById(R.id.play_tip_text);
        ptzPopup = PlayActivitySport.popup(tip);
        ptzPopup.setOnDismissListener(new PopupDismissListener3(this));
        ptzPopup.setTouchInterceptor(new PopupOutsideTouchListener(this));
        View params = inflater.inflate(R.layout.play_four_params, null);
        SeekBar brightness = (SeekBar) params.findViewById(R.id.play_params_brightness);
        // Both bars start from the fields' 128. The listener's second argument, 1 or 2, tells the
        // brightness bar from the contrast bar.
        brightness.setProgress(brightnessValue);
        brightness.setOnSeekBarChangeListener(new CameraParamSeekListener(this, 1));
        SeekBar contrast = (SeekBar) params.findViewById(R.id.play_params_contrast);
        contrast.setProgress(contrastValue);
        contrast.setOnSeekBarChangeListener(new CameraParamSeekListener(this, 2));
        controlPopup = PlayActivitySport.popup(params);
        controlPopup.setOnDismissListener(new PopupDismissListener4(this));
        controlPopup.setTouchInterceptor(new PopupTouchDismissListener(this));
        // Every quality and menu button is routed to onClick through buttons().
        secondaryPopup = PlayActivitySport.popup(buttons(R.layout.play_quality, R.id.play_quality_250,
                R.id.play_quality_1500, R.id.play_quality_2000, R.id.play_quality_3000));
        secondaryPopup.setOnDismissListener(new SecondaryPopupDismissListener(this));
        optionsPopup = PlayActivitySport.popup(buttons(R.layout.play_four_menu, R.id.play_menu_picture,
                R.id.play_menu_quality, R.id.play_step_up, R.id.play_step_down, R.id.play_step_left,
                R.id.play_step_right));
        // Built once here and shown by the exit button; only the positive button stops and exits.
        optionDialog = new AlertDialog.Builder(this).setMessage(R.string.play_exit_confirm)
                .setPositiveButton(R.string.sure, new StopAndExitClickListener(this))
                .setNegativeButton(R.string.cancel, null).create();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.connecting));
        progressDialog.show();

        // tapping the picture shows the controls again
        playerView.setOnTouchListener(new PlayerTouchListener(this));

        audioQueue = new object.p2pipcam.c.AudioPacketQueue();
        audioPlayer = new object.p2pipcam.c.AudioPlayer(audioQueue);
        talker = new object.p2pipcam.c.TalkRecorder(this);
        uiHandler = new NoOpHandler(this);
        startHandler = new StartPlayHandler(this);
        channelContext = this;

        GLSurfaceView glView = (GLSurfaceView) findViewById(R.id.play_four_gl);
        renderer = new VideoRenderer(glView);
        // All three renderer fields point at the same renderer.
        liveView = renderer;
        liveStream = renderer;
        glView.setRenderer(renderer);
        surfaceHolder = glView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(this));

        // the watchdog (re)starts the stream every 3 s
        checkingConnection = true;
        // playState stays 1 until the first frame sets it to 2 in onVideoData.
        playState = 1;
        // Sent last, so the renderer, audio objects and handlers are all in place before the first
        // start.
        startHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Frames and status messages reach this activity only while it is registered, from resume
        // to pause.
        OblatorBridgeService.setIpPlayInterface(this);
    }

    @Override
    protected void onPause() {
        // The listener is cleared before super.onPause, so the bridge has no reference to a paused
        // player.
        OblatorBridgeService.setIpPlayInterface(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        checkingConnection = false;
        // clearStream stops recording, listening and talking. The hide timer and any connecting
        // dialog go with it, so nothing touches the views after destroy.
        clearStream();
        uiHandler.removeCallbacks(hideControls);
        // The connecting dialog can still be up if the player closes before it was dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Inflates a layout and makes onClick the listener of each given id. Each id must be in that
     * layout: a missing one makes findViewById return null and the call throw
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
     * Closes the options menu first, so choosing a menu item swaps the menu for its popup. Every
     * popup is centred over the player view.
     */
    private void showPopup(PopupWindow window) {
        if (optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
        window.showAtLocation(playerView, Gravity.CENTER, 0, 0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.play_four_exit:
            // The list picture is saved before the confirm dialog shows, so it is written even if
            // the user cancels.
            saveListPicture();
            optionDialog.show();
            break;
        case R.id.play_tool_snapshot:
            // Only a flag: the next YUV frame in onVideoData becomes the snapshot. Nothing is
            // saved while only JPEG frames arrive.
            takingPicture = true;
            break;
        case R.id.play_tool_record:
            // recording flips at once on both paths. onVideoData and onAudioData stop feeding
            // channelLoader as soon as stop is tapped, before the delayed task ends.
            if (!recording) {
                // Recording cannot start until the first frame has set isPlaying.
                if (!isPlaying) {
                    break;
                }
                recording = true;
                channelImage.setVisibility(View.GONE);
                channelLayout.setVisibility(View.VISIBLE);
                new ChannelLoadTask(this).execute((Object[]) new Void[0]);
            } else {
                recording = false;
                channelImage.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                new DelayedChannelImageTask(this).execute((Object[]) new Void[0]);
            }
            break;
        case R.id.play_tool_listen:
            // audioEnabled picks the path. stopAudio itself checks the player, so a stop while the
            // player isn't running only clears the flag.
            if (audioEnabled) {
                stopAudio();
            } else {
                // the camera's sound comes through the bridge's play listener, taken only while listening
                OblatorBridgeService.setPlayInterface(this);
                // The queue is emptied before the player starts, so no packets from an earlier
                // listen are played.
                audioQueue.clear();
                audioPlayer.start();
                NativeCaller.PPPPStartAudio(sessionId);
                audioEnabled = true;
            }
            break;
        case R.id.play_tool_talk:
            if (talking) {
                stopTalk();
            } else {
                // No busy guard: each tap toggles talking, and the recorder starts before the
                // camera's talk channel opens.
                talker.start();
                NativeCaller.PPPPStartTalk(sessionId);
                talking = true;
            }
            break;
        case R.id.play_tool_menu:
            showPopup(optionsPopup);
            break;
        case R.id.play_menu_picture:
            showPopup(controlPopup);
            break;
        case R.id.play_menu_quality:
            showPopup(secondaryPopup);
            break;
        case R.id.play_step_up:
        case R.id.play_step_down:
        case R.id.play_step_left:
        case R.id.play_step_right:
            // The menu closes on any step tap. While ptzBusy is set the step is dropped, not
            // queued.
            optionsPopup.dismiss();
            if (!ptzBusy) {
                if (v.getId() == R.id.play_step_up) {
                    new PtzCommand0Task(this).execute((Object[]) new Void[0]);
                } else if (v.getId() == R.id.play_step_down) {
                    new PtzCommand2Task(this).execute((Object[]) new Void[0]);
                } else if (v.getId() == R.id.play_step_left) {
                    new PtzCommand6Task(this).execute((Object[]) new Void[0]);
                } else {
                    new PtzCommand4Task(this).execute((Object[]) new Void[0]);
                }
            }
            break;
        // Each quality button closes its popup and starts its own preset task; setPreset later
        // stores the preset and shows the toast.
        case R.id.play_quality_250:
            secondaryPopup.dismiss();
            new CameraPresetOneTask(this).execute((Object[]) new Void[0]);
            break;
        case R.id.play_quality_1500:
            secondaryPopup.dismiss();
            new CameraPresetOneAltTask(this).execute((Object[]) new Void[0]);
            break;
        case R.id.play_quality_2000:
            secondaryPopup.dismiss();
            new CameraPresetZeroTask(this).execute((Object[]) new Void[0]);
            break;
        case R.id.play_quality_3000:
            secondaryPopup.dismiss();
            new CameraPresetThreeTask(this).execute((Object[]) new Void[0]);
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the activity doesn't finish at once. StopStreamAndExitTask
        // does the leaving, after the list picture save has started.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveListPicture();
            new StopStreamAndExitTask(this).execute((Object[]) new Void[0]);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Saves the camera's list picture, AMYPIC/picid/<did>.jpg, from the last frame. */
    private void saveListPicture() {
        // Only once a frame has set isPlaying; PhotoSaveThread does the work off the UI thread.
        if (isPlaying) {
            new PhotoSaveThread(this).start();
        }
    }

    /** Saves a snapshot off the UI thread (PlayActivitySport.storePicture) and says whether it was saved. */
    void savePicture(final Bitmap bitmap) {
        // Called from onVideoData; the thread keeps the conversion result's disk write out of the
        // frame callback.
        new PictureStoreThread(this, bitmap).start();
    }

    // ---------------------------------------------------------------- camera call-backs

    public void onVideoData(String did, byte[] data, int length, int width, int height, int time) {
        // Frames for other cameras, and every frame after pendingStop or while checkingConnection
        // is false, are dropped without being counted.
        if (!did.equals(sessionId) || pendingStop || !checkingConnection) {
            return;
        }
        frameCount++;
        frameIndex = time;
        // YUV420 holds 1.5 bytes per pixel. At 640x480 that is 640*480*3/2 = 460800 bytes, so a
        // 460800-byte frame is YUV (playMode 1) and any other length is taken as JPEG (playMode
        // 2).
        isYuvData = length == width * height * 3 / 2;
        playMode = isYuvData ? 1 : 2;
        playState = 2;
        isPlaying = true;
        isStreaming = true;
        streaming = true;
        videoData = data;
        if (isYuvData) {
            videoWidth = width;
            videoHeight = height;
            // Snapshots come only from YUV frames. The frame becomes RGB565 at 2 bytes per pixel
            // (614400 bytes at 640x480), exactly what copyPixelsFromBuffer needs for an RGB_565
            // bitmap of that size.
            if (takingPicture) {
                takingPicture = false;
                byte[] rgb = new byte[width * height * 2];
                NativeCaller.YUV4202RGB565(data, rgb, width, height);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
                savePicture(bitmap);
            }
        }
        // Every accepted frame is recorded, YUV or not, before the draw hand-off.
        if (recording && channelLoader != null) {
            channelLoader.writeVideo(data, length, width, height);
        }
        // a frame still waiting to be drawn is replaced, not queued; the draw takes it under the same lock
        boolean waiting;
        synchronized (drawFrame) {
            waiting = pendingData != null;
            frameWidth = width;
            frameHeight = height;
            pendingData = data;
        }
        // Only the call that filled an empty slot posts drawFrame. If three frames arrive before
        // it runs, one draw shows the third.
        if (!waiting) {
            runOnUiThread(drawFrame);
        }
    }

    public void onPpppMessage(String did, int msgType, int param) {
        // Only status messages (type 0) for this camera count; params 0 to 2 change nothing.
        if (!did.equals(sessionId) || msgType != 0) {
            return;
        }
        if (param == 3 || param == 4) {
            // connection lost: the watchdog reconnects or closes the player
            resetFlag = true;
            runOnUiThread(new ResetFlagRunnable(this));
        } else if (param >= 5) {
            // Param 8 gets its own toast, and 5 to 7 and anything above 8 get the other. In every
            // case the stream stops and the player closes.
            runOnUiThread(param == 8 ? new ShowToastRunnable(this) : new ShowOtherToastRunnable(this));
            runOnUiThread(new StopStreamAndCloseRunnable(this));
        }
    }

    public void onSnapshot(String did, byte[] data, int length, int width, int height, int time, int frameType) {
        // frames come through onVideoData
    }

    public void onAudioData(byte[] data, int length) {
        if (recording && channelLoader != null) {
            channelLoader.writeAudio(data);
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
        if (talking && length > 0) {
            NativeCaller.PPPPTalkAudioData(sessionId, data, length);
        }
    }

    // ---------------------------------------------------------------- members the helpers call

    /**
     * Ends the stream's state when leaving: the watchdog, recording, listening and talking stop and no
     * frame is drawn any more.
     */
    void clearStream() {
        // checkingConnection and pendingStop both make onVideoData return at once, and the frame
        // slot is emptied.
        checkingConnection = false;
        // Each stop also runs when its feature is off. stopRecord and stopAudio then only clear
        // their flags, while stopTalk still calls talker.stop and PPPPStopTalk.
        stopRecord();
        stopAudio();
        stopTalk();
        pendingStop = true;
        pendingData = null;
        isPlaying = false;
        isStreaming = false;
    }

    void pauseAutoHide() {
        autoHide = false;
    }

    void resumeAutoHide() {
        autoHide = true;
    }

    /** Writes the camera's list picture, AMYPIC/picid/<did>.jpg. */
    void saveBmp2(String did, Bitmap bitmap) {
        PlayActivitySport.saveSnapshot(did, bitmap);
    }

    /** Called from a preset task's worker thread once the camera has taken the preset. */
    void setPreset(final int preset) {
        // The field is set on the worker thread; only the toast needs the UI thread.
        selectedPreset = preset;
        runOnUiThread(new PresetToastRunnable(this, preset));
    }

    /** Shows the controls; they hide again after 8 s unless a control is held. */
    void showControls() {
        controlBar.setVisibility(View.VISIBLE);
        // Removing the pending hide first means each call restarts the 8 s count instead of
        // stacking hides.
        uiHandler.removeCallbacks(hideControls);
        uiHandler.postDelayed(hideControls, 8000);
    }

    void showStatus(int resId) {
        statusText.setText(resId);
        statusText.setVisibility(View.VISIBLE);
    }

    void stopAudio() {
        // Everything but the flag is keyed on the player running, so a second stop does nothing
        // more. The bridge's play listener is released too, so audio stops coming in.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioQueue.clear();
            NativeCaller.PPPPStopAudio(sessionId);
            OblatorBridgeService.setPlayInterface(null);
        }
        audioEnabled = false;
    }

    void stopRecord() {
        // channelLoader is null if recording never started.
        if (channelLoader != null) {
            channelLoader.stopRecord();
        }
        recording = false;
    }

    void stopTalk() {
        // Unconditional: the recorder and the camera's talk channel are told to stop even when not
        // talking.
        talker.stop();
        NativeCaller.PPPPStopTalk(sessionId);
        talking = false;
    }

    void stopTimers() {
        // Only the controls' hide timer is cancelled here.
        uiHandler.removeCallbacks(hideControls);
    }
}
