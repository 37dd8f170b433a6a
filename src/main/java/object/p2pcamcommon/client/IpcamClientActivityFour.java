/*
 * Plays up to four cameras at once. onItemClick tags a free tile with the picked camera's id, adds
 * it to playingDids, resets that tile's fields and starts the tile's CameraStartThread.
 * onVideoData matches each frame to a tile by that tag and stores it in the tile's volatile
 * fields; the first frame starts the tile's FrameRenderThread. Connection messages go to
 * ClientStatusHandler, and failures of playing cameras also go to FourViewHandler as message 110.
 * The activity registers as the bridge service's play interface in onCreate, onResume and
 * onActivityResult, and clears it in onDestroy after stopping every live stream.
 */
package object.p2pcamcommon.client;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.helloworld.IpPlayListener;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;

import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * Four-camera view: four tiles over the camera list. A camera picked in the list plays in the selected (or
 * first free) tile; tapping a playing tile offers play (full player) and stop, a long press opens the player.
 */
public class IpcamClientActivityFour extends BaseActivity implements IpPlayListener,
        View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener {

    // Each tile's view is known under two names; both point at the same ImageView / status label.
    ImageView previewImage1, previewImage2, previewImage3, previewImage4;
    /**
     * The suffix of each per-tile field is the tile number that tileOf returns, 1 to 4.
     */
    ImageView cameraView1, cameraView2, cameraView3, cameraView4;
    TextView statusLayout1, statusLayout2, statusLayout3, statusLayout4;
    TextView overlayView1, overlayView2, overlayView3, overlayView4;
    String cameraName1, cameraName2, cameraName3, cameraName4;
    /**
     * volatile because the UI thread and the tile threads started here read and write these
     * fields.
     */
    volatile boolean isPlaying1, isPlaying2, isPlaying3, isPlaying4;
    volatile int renderState1, renderState2, renderState3, renderState4;
    /**
     * Holds only the latest frame of each tile. Each onVideoData call replaces the buffer, so a
     * render thread that falls behind skips frames rather than queueing them.
     */
    volatile byte[] frameData1, frameData2, frameData3, frameData4;
    volatile int frameFormat1, frameFormat2, frameFormat3, frameFormat4;
    volatile int frameWidth1, frameWidth2, frameWidth3, frameWidth4;
    volatile int frameHeight1, frameHeight2, frameHeight3, frameHeight4;
    Bitmap frameBitmap1, frameBitmap2, frameBitmap3, frameBitmap4;
    int playState1, playState2, playState3, playState4;
    int slotStatus1, slotStatus2, slotStatus3, slotStatus4;

    /** The ids of the playing cameras; playingDids and playingCameraIds are the same list. */
    ArrayList playingDids = new ArrayList();
    /**
     * The same ArrayList object under a second name, so an add through either name shows through
     * both.
     */
    ArrayList playingCameraIds = playingDids;
    int playingCount;
    /**
     * The tile last tapped, from tileOf. onItemClick prefers it, and the popup's buttons act on
     * it.
     */
    int selectedCamera;
    /**
     * isOpeningPlayer (tiles 1 to 3) and isShowing (tile 4) keep a second long press from opening
     * another player. onLongClick sets them and never clears them.
     */
    boolean isOpeningPlayer;
    boolean isShowing;
    Intent playIntent;
    PopupWindow popupWindow;
    ProgressDialog progressDialog;
    Bitmap defaultBitmap;
    BitmapFactory.Options bitmapOptions;
    int viewWidth;
    int viewHeight;
    Handler statusHandler = new ClientStatusHandler(this);
    /**
     * A second name for statusHandler; both names send to the same ClientStatusHandler.
     */
    Handler frameHandler = statusHandler;
    private Handler lineHandler = new FourViewHandler(this);
    private CameraBroadcastReceiver receiver;

    /**
     * Called with the status of the camera touched in the list (see CameraTouchListener); this view reads a
     * camera's status from the list adapter when the camera is picked (onItemClick), so it keeps none.
     */
    public static void cameraService(int status) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.four_view);
        // Each tile is half the screen width at 4:3. A 720-pixel-wide screen gives 360×270.
        viewWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
        viewHeight = viewWidth * 3 / 4;
        // A dark grey RGB_565 placeholder shown in every tile until a frame arrives.
        defaultBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        defaultBitmap.eraseColor(Color.DKGRAY);
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // The chained assignment makes the two tile names point at one ImageView.
        previewImage1 = cameraView1 = bindTile(R.id.four_tile1);
        previewImage2 = cameraView2 = bindTile(R.id.four_tile2);
        previewImage3 = cameraView3 = bindTile(R.id.four_tile3);
        previewImage4 = cameraView4 = bindTile(R.id.four_tile4);
        statusLayout1 = overlayView1 = (TextView) findViewById(R.id.four_status1);
        statusLayout2 = overlayView2 = (TextView) findViewById(R.id.four_status2);
        statusLayout3 = overlayView3 = (TextView) findViewById(R.id.four_status3);
        statusLayout4 = overlayView4 = (TextView) findViewById(R.id.four_status4);
        findViewById(R.id.four_back).setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.four_camera_list);
        // The list uses the camera list screen's static adapter. It shows the same cameras and
        // statuses, and onItemClick reads status from it.
        list.setAdapter(IpcamClientActivity.sCameraAdapter);
        list.setOnItemClickListener(this);

        View menu = LayoutInflater.from(this).inflate(R.layout.four_popup, null);
        menu.findViewById(R.id.four_play).setOnClickListener(new PlayClickListener(this));
        menu.findViewById(R.id.four_stop).setOnClickListener(new StopClickListener(this));
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup closes on outside touches; its touch and dismiss handling live in
        // PopupTouchListener and PopupDismissListener.
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        progressDialog = new ProgressDialog(this);

        receiver = new CameraBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("object.ipcam.client.camerainforeceiver");
        filter.addAction("other");
        registerReceiver(receiver, filter);
        OblatorBridgeService.setIpPlayInterface(this);
        // Starts one LoadSnapshotThread per camera in the shared list, each loading that camera's
        // snapshot.
        for (int i = 0; i < IpcamClientActivity.sCameraAdapter.getCount(); i++) {
            new LoadSnapshotThread(this, IpcamClientActivity.sCameraAdapter.getCamera(i).getCameraId()).start();
        }
    }

    private ImageView bindTile(int id) {
        ImageView tile = (ImageView) findViewById(id);
        // Tag 1 marks a free tile. isFree compares the tag's text with "1"; a playing tile instead
        // carries its camera id, which onVideoData matches.
        tile.setTag(1);
        tile.setImageBitmap(defaultBitmap);
        tile.setOnClickListener(this);
        tile.setOnLongClickListener(this);
        return tile;
    }

    private int tileOf(View v) {
        // Returns 0 for any view that is not one of the four tiles.
        return v == cameraView1 ? 1 : v == cameraView2 ? 2 : v == cameraView3 ? 3 : v == cameraView4 ? 4 : 0;
    }

    private ImageView tile(int n) {
        // n values 1 to 3 pick their tile. Every other value, 0 included, gives tile 4.
        return n == 1 ? cameraView1 : n == 2 ? cameraView2 : n == 3 ? cameraView3 : cameraView4;
    }

    private boolean isFree(int n) {
        return "1".equals(tile(n).getTag().toString());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.four_back) {
            showExitDialog();
            return;
        }
        // A free tile only prompts for a camera, while a playing tile gets the play/stop popup
        // under it. In both cases the tile is remembered for the next list pick or popup button.
        selectedCamera = tileOf(v);
        if (isFree(selectedCamera)) {
            showToast(R.string.four_pick_camera);
        } else {
            popupWindow.showAsDropDown(v);
        }
    }

    /** A long press on a playing tile opens the player for it at once. */
    @Override
    public boolean onLongClick(View v) {
        int n = tileOf(v);
        // Consumes the press and does nothing on a free tile or while a player is already opening.
        if (isFree(n) || isOpeningPlayer || isShowing) {
            return true;
        }
        // Tile 4 opens through OpenPlayTask and sets isShowing. Tiles 1 to 3 each use their own
        // task and set isOpeningPlayer.
        if (n == 4) {
            isShowing = true;
            new OpenPlayTask(this).execute();
        } else {
            isOpeningPlayer = true;
            if (n == 1) {
                new PlayCamera1Task(this).execute();
            } else if (n == 2) {
                new PlayCamera2Task(this).execute();
            } else {
                new PlayCamera3Task(this).execute();
            }
        }
        return true;
    }

    /** A camera picked in the list plays in the selected tile, or else in the first free one. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String did = IpcamClientActivity.sCameraAdapter.getCamera(position).getCameraId();
        String name = IpcamClientActivity.sCameraAdapter.getCamera(position).getName();
        // Only a camera whose adapter status is 2 can play. Any other status shows the offline
        // toast.
        if (IpcamClientActivity.sCameraAdapter.getCamera(position).getStatus() != 2) {
            showToast(R.string.camera_offline);
            return;
        }
        // A camera already in a tile is ignored, so a camera id matches at most one tile.
        if (playingDids.contains(did)) {
            return;
        }
        // Example: with tile 3 selected and free, tile 3 is used. With tile 3 busy, the loop takes
        // the first free tile, say 2, and stops once n is set. If no tile is free, n stays 0.
        int n = selectedCamera >= 1 && selectedCamera <= 4 && isFree(selectedCamera) ? selectedCamera : 0;
        for (int i = 1; i <= 4 && n == 0; i++) {
            if (isFree(i)) {
                n = i;
            }
        }
        if (n == 0) {
            showToast(R.string.four_no_free_tile);
            return;
        }
        // The camera id replaces the tile's free marker before the stream starts. From this point
        // the tile is busy, and onVideoData can route frames to it.
        tile(n).setTag(did);
        playingDids.add(did);
        playingCount++;
        TextView label = n == 1 ? statusLayout1 : n == 2 ? statusLayout2 : n == 3 ? statusLayout3 : statusLayout4;
        label.setText(name);
        label.setVisibility(View.VISIBLE);
        // For the chosen tile, renderState is reset to 0 so that its first frame starts a render
        // thread, and the start thread is launched after the flags are set.
        switch (n) {
            case 1:
                cameraName1 = name;
                isPlaying1 = true;
                renderState1 = 0;
                playState1 = slotStatus1 = 1;
                new CameraStartThread1(this).start();
                break;
            case 2:
                cameraName2 = name;
                isPlaying2 = true;
                renderState2 = 0;
                playState2 = slotStatus2 = 1;
                new CameraStartThread2(this).start();
                break;
            case 3:
                cameraName3 = name;
                isPlaying3 = true;
                renderState3 = 0;
                playState3 = slotStatus3 = 1;
                new CameraStartThread3(this).start();
                break;
            default:
                cameraName4 = name;
                isPlaying4 = true;
                renderState4 = 0;
                playState4 = slotStatus4 = 1;
                new CameraStartThread4(this).start();
                break;
        }
    }

    /**
     * Live frames from the bridge: each goes to the tile showing that camera (0 = JPEG, 1 = YUV420); the
     * tile's render thread starts with its first frame.
     */
    @Override
    public void onVideoData(String did, byte[] data, int length, int width, int height, int time) {
        // A frame that begins with the JPEG start marker 0xFF 0xD8 is format 0. Any other frame,
        // including one of length 0 or 1, is format 1 (YUV420).
        int format = length > 1 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8 ? 0 : 1;
        // Frames for a camera in no playing tile are dropped. Checks run in tile order, and
        // because a camera holds at most one tile, only one branch can match.
        if (isPlaying1 && did.equals(cameraView1.getTag().toString())) {
            frameFormat1 = format;
            frameWidth1 = width;
            frameHeight1 = height;
            frameData1 = data;
            // The 0 to 1 switch starts exactly one render thread per tile on its first frame.
            // Later frames only replace frameData.
            if (renderState1 == 0) {
                renderState1 = 1;
                new FrameRenderThread1(this).start();
            }
        } else if (isPlaying2 && did.equals(cameraView2.getTag().toString())) {
            frameFormat2 = format;
            frameWidth2 = width;
            frameHeight2 = height;
            frameData2 = data;
            if (renderState2 == 0) {
                renderState2 = 1;
                new FrameRenderThread2(this).start();
            }
        } else if (isPlaying3 && did.equals(cameraView3.getTag().toString())) {
            frameFormat3 = format;
            frameWidth3 = width;
            frameHeight3 = height;
            frameData3 = data;
            if (renderState3 == 0) {
                renderState3 = 1;
                new FrameRenderThread3(this).start();
            }
        } else if (isPlaying4 && did.equals(cameraView4.getTag().toString())) {
            frameFormat4 = format;
            frameWidth4 = width;
            frameHeight4 = height;
            frameData4 = data;
            if (renderState4 == 0) {
                renderState4 = 1;
                new FrameRenderThread4(this).start();
            }
        }
    }

    /** Connection messages go to the status handler; a playing camera that fails frees its tile. */
    @Override
    public void onPpppMessage(String did, int msgType, int param) {
        // The message's what is msgType, and its bundle uses the same "did" and "msgparam" keys
        // that the camera list handler reads.
        Message msg = statusHandler.obtainMessage(msgType);
        Bundle bundle = new Bundle();
        bundle.putString("did", did);
        bundle.putInt("msgparam", param);
        msg.setData(bundle);
        statusHandler.sendMessage(msg);
        // A type 0 message with param 3 or above, for a camera shown in a tile, also sends message
        // 110 with the id under "no_line_did". Cameras not playing here only get the status
        // message.
        if (msgType == 0 && param >= 3 && playingDids.contains(did)) {
            Message line = lineHandler.obtainMessage(110);
            Bundle data = new Bundle();
            data.putString("no_line_did", did);
            line.setData(data);
            lineHandler.sendMessage(line);
        }
    }

    /** Back from the player: the streams stopped for it start again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OblatorBridgeService.setIpPlayInterface(this);
        // Only a return from request 2 with cameras still in tiles restarts their streams, behind
        // the progress dialog.
        if (requestCode == 2 && playingDids.size() > 0) {
            progressDialog.show();
            new StartLivestreamTask(this).execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OblatorBridgeService.setIpPlayInterface(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave at once; it asks first, like the back button on screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        showExitDialog();
        return true;
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.four_exit)
                .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flags first makes onVideoData drop frames that arrive while the streams are
        // being stopped.
        isPlaying1 = isPlaying2 = isPlaying3 = isPlaying4 = false;
        // Stops the live stream of every camera added to playingDids.
        for (int i = 0; i < playingDids.size(); i++) {
            NativeCaller.StopPPPPLivestream((String) playingDids.get(i));
        }
        // Clearing the interface after the streams stop keeps the bridge from calling into a
        // destroyed activity.
        OblatorBridgeService.setIpPlayInterface(null);
        unregisterReceiver(receiver);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both database methods lock this activity, so calls from different threads run one at a time.
     * The result is whatever updateCamera returns.
     */
    synchronized boolean canModifyCamera(String oldDid, String name, String did, String user, String pwd) {
        return CameraDatabase.getInstance(this).updateCamera(oldDid, name, did, user, pwd);
    }

    synchronized void saveCamera(String name, String did, String user, String pwd) {
        // The database's addCamera takes user first, then name, id and password, unlike this
        // method's parameter order.
        CameraDatabase.getInstance(this).addCamera(user, name, did, pwd);
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
