package object.p2pcamcommon.client;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oblator.swit.smartqlinker.R;

import java.util.Date;

import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.adapter.CameraEditAdapter;
import object.p2pipcam.adapter.ControlPanel;
import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.model.CameraInfo;
import object.p2pipcam.system.CameraRegistry;

public class IpcamClientActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener, CameraCallback {

    private final int limit = 200;
    private CameraInfoReceiver receiver;
    private Button backButton;
    private Button handPwdAgainButton;
    private Button handPwdFirstButton;
    private Button idButton;
    /**
     * Static, so it outlives this instance, and each onCreate replaces it with a new panel.
     */
    public static ControlPanel controlPanel = null;
    CameraEditAdapter adapter;
    private LinearLayout folderNameLayout;
    CameraDatabase service;
    private boolean folderMode;
    ListView listView;
    private int backPressCount;
    private int firstPressSeconds;
    private int secondPressSeconds;
    private ImageButton pwdButton;
    ImageButton ssidButton;
    private LinearLayout pwdHintLayout;
    ProgressBar progressBar;
    String pendingId;
    int screenWidth;
    int screenHeight;
    ProgressDialog progressDialog;
    private static int sTargetId;
    Handler handler;

    /**
     * The handler is created here so it exists before any callback can post to it.
     */
    public IpcamClientActivity() {
        receiver = null;
        service = null;
        folderMode = false;
        listView = null;
        backPressCount = 0;
        firstPressSeconds = 0;
        secondPressSeconds = 0;
        handler = new IpPlayListener(this);
    }

    /**
     * These database calls hold this activity's monitor, so they never overlap with each other.
     */
    synchronized final void addCamera(String user, String CameraName, String id, String pwd) {
        service.addCamera(user, CameraName, id, pwd);
    }

    synchronized final boolean checkAddCamera(String CameraName, String id, String pwd,
                                              String SsId,
                                              String SsIdPwd) {
        return service.updateCamera(CameraName, id, pwd, SsId, SsIdPwd);
    }

    /**
     * Opens a P2P connection for every camera in list order, sleeping 100 ms before each start.
     * The loop blocks the calling thread for about count × 100 ms, so 10 cameras take roughly 1 s.
     */
    final void startAllCameras() {
        int count = controlPanel.getCount();
        for (int i = 0; i < count; i++) {
            CameraInfo cameraInfo = controlPanel.getCamera(i);
            try {
                Thread.sleep(100L);
            } catch (Exception localException) {
            }
            NativeCaller.StartPPPP(cameraInfo.getCameraId(), cameraInfo.getUser(),
                    cameraInfo.getPwd());
        }

    }

    private void startPlayBack(String id) {
        new PlayBackListener(this,id).start();
    }

    /**
     * Only cameras whose status is not 0 are restarted; status-0 entries are left alone. Each
     * restart waits 300 ms between stop and start, so 4 such cameras block for about 1.2 s.
     */
    final void restartAllCameras() {
        int count = controlPanel.getCount();
        for (int i = 0; i < count; i++) {
            CameraInfo cameraInfo = controlPanel.getCamera(i);
            if (cameraInfo.getStatus() != 0) {
                NativeCaller.StopPPPP(cameraInfo.getCameraId());
                try {
                    Thread.sleep(300L);
                } catch (Exception localException) {
                }
                NativeCaller.StartPPPP(cameraInfo.getCameraId(), cameraInfo.getUser(),
                        cameraInfo.getPwd());
            }
        }
    }

    private synchronized boolean isRegistered(String cameraid) {
        return service.containsCamera(cameraid);
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.string.finish);
        pwdButton = ((ImageButton) findViewById(R.string.inputpwd));
        pwdHintLayout = (LinearLayout) findViewById(R.string.inputpwdhint);
        ssidButton = ((ImageButton) findViewById(R.string.inputssid));
        progressBar = ((ProgressBar) findViewById(R.string.invalidID));
        pwdHintLayout.setOnClickListener(new IpcamClientListener(this));
        ssidButton.setOnClickListener(new MailListener(this));
        pwdButton.setOnClickListener(new PictureListener(this));
        backButton = ((Button) findViewById(R.string.back));
        handPwdAgainButton = ((Button) findViewById(R.string.inputhandpwdagain));
        handPwdFirstButton = ((Button) findViewById(R.string.inputhandpwdfirst));
        idButton = ((Button) findViewById(R.string.inputid));
        folderNameLayout = (LinearLayout) findViewById(R.string.inputfoldername);
    }

    public static void setTargetId(int targetId) {
        IpcamClientActivity.sTargetId = targetId;
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        handPwdAgainButton.setOnClickListener(this);
        handPwdFirstButton.setOnClickListener(this);
        idButton.setOnClickListener(this);
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.dimen.abc_text_size_body_1_material);
        builder.setPositiveButton(R.dimen.abc_text_size_title_material_toolbar,
                new PlayBackTFListener(this));
        builder.setNegativeButton(R.dimen.header_height,
                null);
        builder.show();
    }

    public void openCameraSettings(int position) {
        CameraInfo cameraInfo = controlPanel.findCamera(position);
        // Settings open only for status 2, and only when the camera grants admin rights or its
        // user is "admin"; otherwise a toast is shown.
        if (cameraInfo.getStatus() == 2) {
            if (!cameraInfo.hasAdminRights() && !cameraInfo.getUser().equals("admin"))
                showToast(2131296330);
            else {
                Intent intent = new Intent(IpcamClientActivity.this,
                        SettingActivity.class);
                intent.putExtra("cameraid", cameraInfo.getCameraId());
                intent.putExtra("camera_name", cameraInfo.getName());
                startActivity(intent);
                overridePendingTransition(R.anim.out_to_right, 2130968596);
            }
        } else
            showToast(2131296325);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 2; the "did" extra of the result names the camera to play back.
        if ((resultCode == 2) && (requestCode == 2))
            startPlayBack(data.getStringExtra("did"));
    }

    /**
     * The back button toggles folder mode. Entering it needs at least one camera, otherwise a
     * toast is shown. Leaving it restores the camera list adapter.
     */
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                return;
            case R.string.back: {
                int count = controlPanel.getCount();
                if (folderMode) {
                    folderMode = false;
                    pwdHintLayout.setVisibility(View.VISIBLE);
                    folderNameLayout.setVisibility(View.GONE);
                    backButton.setText(getResources().getString(2131296316));
                    listView.setAdapter(controlPanel);
                    return;
                }
                if (count > 0) {
                    pwdHintLayout.setVisibility(View.GONE);
                    folderMode = true;
                    folderNameLayout.setVisibility(View.VISIBLE);
                    backButton.setText(getResources().getString(2131296313));
                    listView.setAdapter(adapter);
                    return;
                }
                showToast(2131296329);
                return;
            }
            case R.string.inputhandpwdagain: {
                adapter.setChecked(true);
                adapter.notifyDataSetChanged();
                return;
            }
            case R.string.inputhandpwdfirst: {
                adapter.setUnchecked(false);
                adapter.notifyDataSetChanged();
                return;
            }
            case R.string.inputid: {
                // The confirm dialog opens only when the edit adapter has a selection; otherwise
                // the click does nothing.
                if (adapter.hasSelection) {
                    showConfirmDialog();
                    return;
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_camera);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // Views must be bound before setListeners attaches handlers to them.
        bindViews();
        setListeners();
        controlPanel = new ControlPanel(this, this);
        adapter = new CameraEditAdapter(this);
        listView.setAdapter(controlPanel);
        service = CameraDatabase.getInstance(this);
        // Registers this activity as the camera callback, then starts the picture list work on a
        // separate thread.
        BridgeService.setCameraCallback(this);
        new Thread(new PictureListHandler(this)).start();
    }

    /**
     * Resets the shared state to 0, as onRestart does, and unregisters the receiver registered in
     * onStart.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service = null;
        }
        CameraRegistry.currentState = 0;
        unregisterReceiver(receiver);
    }

    /**
     * In folder mode a tap opens the editor with option 2, prefilled from the tapped camera.
     * Otherwise status 3, 5, 6 or 7 retries the P2P connection and status 2 opens the player. Any
     * other status does nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (folderMode) {
            if (this.adapter != null) {
                CameraInfo cameraInfo = adapter.getCamera(position);
                String cameraName = cameraInfo.getName();
                String CameraId = cameraInfo.getCameraId();
                String CameraUser = cameraInfo.getUser();
                String CameraPwd = cameraInfo.getPwd();
                Intent intent = new Intent(this, AddCameraActivity.class);
                intent.putExtra("camera_option", 2);
                intent.putExtra("camera_name", cameraName);
                intent.putExtra("cameraid", CameraId);
                intent.putExtra("camera_user", CameraUser);
                intent.putExtra("camera_pwd", CameraPwd);
                startActivity(intent);
                overridePendingTransition(R.anim.out_to_right, 2130968596);
            }
        } else {
            CameraInfo cameraInfo = controlPanel.getCamera(position);
            Log.d("test", "00000000");
            if (null != cameraInfo) {
                int CameraType = cameraInfo.getStatus();
                Log.d("test", "22222222");
                if ((CameraType != 5) && (CameraType != 7)
                        && (CameraType != 6) && (CameraType != 3)) {

                    Log.d("test", "4444444444");
                    if (CameraType == 2) {
                        String CameraId = cameraInfo.getCameraId();
                        String CameraName = cameraInfo.getName();
                        String CameraUser = cameraInfo.getUser();
                        String CameraPwd = cameraInfo.getPwd();
                        int modeP = cameraInfo.getMode();
                        Intent intent = new Intent(this, PlayActivitySport.class);
                        intent.putExtra("camera_type", 1);
                        intent.putExtra("stream_type", 3);
                        intent.putExtra("camera_name", CameraName);
                        intent.putExtra("cameraid", CameraId);
                        intent.putExtra("camera_user", CameraUser);
                        intent.putExtra("camera_pwd", CameraPwd);
                        intent.putExtra("modep", modeP);
                        // Request code 2 is the one onActivityResult checks before starting
                        // playback.
                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.out_to_right, 2130968596);
                    }
                } else {
                    Log.d("test", "33333333");
                    Log.d("test", "55555555");
                    NativeCaller.StartPPPP(cameraInfo.getCameraId(),
                            cameraInfo.getUser(), cameraInfo.getPwd());

                }
            } else {
                Log.d("test", "111111");
            }

        }
    }

    /**
     * The back key is consumed here and the activity is not finished directly. The first press
     * records the second-of-minute and shows a toast. A second press whose seconds differ by at
     * most 3 broadcasts "back" and resets the count.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_MENU){
            showMenu(this);
            flag = super.onKeyDown(keyCode, event);
        }else if (keyCode == KeyEvent.KEYCODE_BACK){
            Date date = new Date();
            if (backPressCount == 0) {
                firstPressSeconds = date.getSeconds();
                backPressCount = 1;
                Toast.makeText(this, 2131296331, 0).show();
            }else if (backPressCount == 1) {
                // For example, presses at :10 and :12 give 2, which is at most 3, so "back" is
                // sent. Presses at :10 and :15 give 5, so the :15 press becomes the new first
                // press and the toast shows again.
                secondPressSeconds = date.getSeconds();
                if (secondPressSeconds - firstPressSeconds <= 3) {
                    sendBroadcast(new Intent("back"));
                    backPressCount = 0;
                }else{
                    backPressCount = 1;
                    firstPressSeconds = secondPressSeconds;
                    Toast.makeText(this, 2131296331, 0).show();
                }
            }

        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Refreshes both adapters so changes made on other screens show on return.
     */
    protected void onRestart() {
        CameraRegistry.currentState = 0;
        controlPanel.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        Log.d("IpcamClientActivity", "onRestart()");
        super.onRestart();
    }

    protected void onResume() {
        Log.d("IpcamClientActivity", "onResume()");
        super.onResume();
    }

    /**
     * The receiver is created and registered only once per instance. Its filter includes "back",
     * which the double-press in onKeyDown broadcasts to it.
     */
    protected void onStart() {
        Log.d("IpcamClientActivity", "onStart()");
        super.onStart();
        if (receiver == null) {
            receiver = new CameraInfoReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("object.ipcam.client.camerainforeceiver");
            filter.addAction("back");
            filter.addAction("other");
            registerReceiver(receiver, filter);
        }
    }
}
