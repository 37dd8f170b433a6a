/*
 * Shows the stored cameras in a list, starts their native peer-to-peer connections, and reacts to
 * their status. Two adapters share one ListView: the static ControlPanel in normal mode and a
 * CameraEditAdapter in edit mode, with folderMode choosing which one is shown and which one
 * handles taps. onCreate registers the activity with the bridge service, which calls
 * onPpppMessage, onSnapshot and onUserParams from outside. Those calls update rows or post
 * messages to the handler. onCreate must run before any method that reads sCameraAdapter, since
 * that field stays null until then.
 */
package object.p2pcamcommon.client;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.example.helloworld.IpcamClientListener;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import java.io.File;
import java.util.Date;

import object.p2pipcam.nativecaller.NativeCaller;
import object.p2pipcam.adapter.CameraEditAdapter;
import object.p2pipcam.adapter.ControlPanel;
import object.p2pipcam.data.CameraDatabase;
import object.p2pipcam.bean.CameraInfo;
import object.p2pipcam.system.CameraRegistry;

public class IpcamClientActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener, IpcamClientListener {

    private final int limit = 200;
    private CameraInfoReceiver receiver;
    private Button backButton;
    private Button handPwdAgainButton;
    private Button handPwdFirstButton;
    private Button idButton;
    /**
     * Static, so any code can reach the current list; it is replaced on each onCreate and only
     * onSnapshot checks it for null.
     */
    public static ControlPanel sCameraAdapter = null;
    CameraEditAdapter adapter;
    private LinearLayout folderNameLayout;
    CameraDatabase service;
    /**
     * True while the edit list (adapter) is shown; onItemClick and the edit button both branch on
     * it.
     */
    private boolean folderMode;
    ListView listView;
    /**
     * Back-key state for onKeyDown: backPressCount is 0 or 1, and the two fields hold times in
     * whole seconds since the epoch.
     */
    private int backPressCount;
    private int firstPressSeconds;
    private int secondPressSeconds;
    private ImageButton pwdButton;
    ImageButton ssidButton;
    private LinearLayout pwdHintLayout;
    ProgressBar progressView;
    View loadingView;
    String pendingId;
    int screenWidth;
    int screenHeight;
    ProgressDialog progressDialog;
    private static int sTargetId;
    Handler handler;

    /**
     * The handler is created here rather than in onCreate, so onPpppMessage can post to it as soon
     * as the activity exists.
     */
    public IpcamClientActivity() {
        receiver = null;
        service = null;
        folderMode = false;
        listView = null;
        backPressCount = 0;
        firstPressSeconds = 0;
        secondPressSeconds = 0;
        handler = new CameraListHandler(this);
    }

    synchronized final void addCamera(String user, String CameraName, String id, String pwd) {
        service.addCamera(user, CameraName, id, pwd);
    }

    /**
     * Replaces the stored camera oldId with the new values; false when it is not stored.
     */
    synchronized final boolean updateCamera(String oldId, String name, String id, String user,
                                            String pwd) {
        return service.updateCamera(oldId, name, id, user, pwd);
    }

    /**
     * Connects every listed camera once the bridge service is up (it must be there to receive the
     * status call-backs).
     */
    void refreshCameraList() throws InterruptedException {
        // Polls at most 30 times, 100 ms apart, so it waits up to about 3 seconds; if the service
        // flag is still false it starts the cameras anyway.
        for (int i = 0; i < 30 && !CameraRegistry.serviceRunning; i++) {
            Thread.sleep(100L);
        }
        startAllCameras();
    }

    synchronized final boolean checkAddCamera(String CameraName, String id, String pwd,
                                              String SsId,
                                              String SsIdPwd) {
        return service.updateCamera(CameraName, id, pwd, SsId, SsIdPwd);
    }

    /**
     * Blocks its caller: with 5 cameras it sleeps at least 500 ms, so it belongs off the UI
     * thread. An interrupted sleep is ignored and the loop goes on.
     */
    final void startAllCameras() {
        int count = sCameraAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CameraInfo cameraInfo = sCameraAdapter.getCamera(i);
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
     * Only cameras whose status is not 0 are stopped, paused for 300 ms and started again;
     * status-0 rows are skipped. Two such cameras block the caller for about 600 ms.
     */
    final void restartAllCameras() {
        int count = sCameraAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CameraInfo cameraInfo = sCameraAdapter.getCamera(i);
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

    /**
     * Must run after setContentView, or every findViewById here returns null. The three helper
     * listeners each get this activity so they can call back into it.
     */
    private void bindViews() {
        listView = (ListView) findViewById(R.id.camera_list);
        pwdButton = ((ImageButton) findViewById(R.id.camera_pictures_button));
        pwdHintLayout = (LinearLayout) findViewById(R.id.camera_add_layout);
        ssidButton = ((ImageButton) findViewById(R.id.camera_four_button));
        progressView = ((ProgressBar) findViewById(R.id.camera_progress));
        loadingView = findViewById(R.id.camera_loading);
        pwdHintLayout.setOnClickListener(new AddCameraClickListener(this));
        ssidButton.setOnClickListener(new FourViewClickListener(this));
        pwdButton.setOnClickListener(new LocalPicturesClickListener(this));
        backButton = ((Button) findViewById(R.id.camera_edit_button));
        handPwdAgainButton = ((Button) findViewById(R.id.camera_select_all));
        handPwdFirstButton = ((Button) findViewById(R.id.camera_select_none));
        idButton = ((Button) findViewById(R.id.camera_delete));
        folderNameLayout = (LinearLayout) findViewById(R.id.camera_edit_layout);
    }

    /**
     * Writes a static field, so the value is shared by every instance and outlives the activity.
     */
    public static void cameraService(int targetId) {
        IpcamClientActivity.sTargetId = targetId;
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // All four buttons share onClick, which tells them apart by view id.
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        handPwdAgainButton.setOnClickListener(this);
        handPwdFirstButton.setOnClickListener(this);
        idButton.setOnClickListener(this);
    }

    /**
     * The positive button runs DeleteCamerasListener; the null negative listener just closes the
     * dialog.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.camera_delete_confirm);
        builder.setPositiveButton(R.string.delete,
                new DeleteCamerasListener(this));
        builder.setNegativeButton(R.string.cancel,
                null);
        builder.show();
    }

    /**
     * Settings open only for a camera in status 2, and only if onUserParams set its admin flag or
     * its user name is literally "admin". For example, user "guest" without the flag gets a toast;
     * any other status gets a different toast.
     */
    public void openCameraSettings(int position) {
        CameraInfo cameraInfo = sCameraAdapter.getCamera(position);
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

    /**
     * Request code 2 is the player started in onItemClick; when it also returns result 2, playback
     * of the returned "did" begins.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == 2) && (requestCode == 2))
            startPlayBack(data.getStringExtra("did"));
        // Whatever the player returns, the list pictures it saved on leaving (AMYPIC/picid/<did>.jpg) are reloaded.
        if (requestCode == 2) {
            File dir = new File(Environment.getExternalStorageDirectory(), "AMYPIC/picid");
            // Each row is reloaded from the file named after its camera id, so a camera id of abc
            // reads AMYPIC/picid/abc.jpg.
            for (int i = 0; i < sCameraAdapter.getCount(); i++) {
                String did = sCameraAdapter.getCamera(i).getCameraId();
                sCameraAdapter.updateCameraPicture(did, BitmapFactory.decodeFile(new File(dir, did + ".jpg").getPath()));
            }
            sCameraAdapter.notifyDataSetChanged();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
            // Toggles modes: from edit mode it always goes back to the normal list, but it enters
            // edit mode only when at least one camera is listed, otherwise it shows a toast.
            case R.id.camera_edit_button: {
                int count = sCameraAdapter.getCount();
                if (folderMode) {
                    folderMode = false;
                    pwdHintLayout.setVisibility(View.VISIBLE);
                    folderNameLayout.setVisibility(View.GONE);
                    backButton.setText(getResources().getString(2131296316));
                    listView.setAdapter(sCameraAdapter);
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
            case R.id.camera_select_all: {
                adapter.setChecked(true);
                adapter.notifyDataSetChanged();
                return;
            }
            case R.id.camera_select_none: {
                adapter.setUnchecked(false);
                adapter.notifyDataSetChanged();
                return;
            }
            // Without a selection the click does nothing; with one, deletion waits for the
            // dialog's confirmation.
            case R.id.camera_delete: {
                if (adapter.hasSelection) {
                    showConfirmDialog();
                    return;
                }
            }
        }
    }

    /**
     * Order matters: the layout before bindViews, and sCameraAdapter before the bridge listener is
     * set, so early call-backs find a list. The picture thread starts last, once both adapters
     * exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_camera);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        bindViews();
        setListeners();
        sCameraAdapter = new ControlPanel(this, this);
        adapter = new CameraEditAdapter(this);
        listView.setAdapter(sCameraAdapter);
        service = CameraDatabase.getInstance(this);
        OblatorBridgeService.setIpcamClientInterface(this);
        new Thread(new PictureListHandler(this)).start();
    }

    /**
     * Clearing the bridge listener stops call-backs into a destroyed activity; the receiver
     * registered in onStart is released here.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service = null;
        }
        CameraRegistry.currentState = 0;
        OblatorBridgeService.setIpcamClientInterface(null);
        unregisterReceiver(receiver);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (folderMode) {
            if (this.adapter != null) {
                // In edit mode a tap opens AddCameraActivity with option 2 and the camera's
                // current name, id, user and password.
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
            // The normal list is read by position, so this relies on sCameraAdapter being the
            // list's current adapter.
            CameraInfo cameraInfo = sCameraAdapter.getCamera(position);
            Log.d("test", "00000000");
            if (null != cameraInfo) {
                int CameraType = cameraInfo.getStatus();
                Log.d("test", "22222222");
                // Statuses 3, 5, 6 and 7 lead to a new StartPPPP for that camera. Only status 2
                // opens the player, and every other status does nothing.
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
                        // Request code 2 ties this launch to the branch in onActivityResult that
                        // reloads the saved pictures.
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
     * records the time in whole seconds and shows a toast. A second press whose seconds differ by at
     * most 3 broadcasts "back" and resets the count.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key shows the menu and still passes the event on to the superclass.
        // Whole-second times make the window uneven: presses at 100.0 s and 103.9 s give 103 - 100
        // = 3 and broadcast, while 100.9 s and 104.0 s give 4 and count as a new first press.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_MENU){
            showMenu(this);
            flag = super.onKeyDown(keyCode, event);
        }else if (keyCode == KeyEvent.KEYCODE_BACK){
            Date date = new Date();
            if (backPressCount == 0) {
                // Dividing by 1000 before the int cast keeps the seconds count within int range.
                firstPressSeconds = (int) (date.getTime() / 1000L);
                backPressCount = 1;
                Toast.makeText(this, 2131296331, 0).show();
            }else if (backPressCount == 1) {
                secondPressSeconds = (int) (date.getTime() / 1000L);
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
     * Resets the shared state and redraws both lists, so changes made in other activities show
     * when this one returns.
     */
    protected void onRestart() {
        CameraRegistry.currentState = 0;
        sCameraAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        Log.d("IpcamClientActivity", "onRestart()");
        super.onRestart();
    }

    protected void onResume() {
        Log.d("IpcamClientActivity", "onResume()");
        super.onResume();
    }

    protected void onStart() {
        Log.d("IpcamClientActivity", "onStart()");
        super.onStart();
        // The null check registers the receiver only once per instance, even though onStart runs
        // again after each restart.
        if (receiver == null) {
            receiver = new CameraInfoReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("object.ipcam.client.camerainforeceiver");
            // onKeyDown broadcasts "back", so this activity's own receiver also gets that
            // broadcast.
            filter.addAction("back");
            filter.addAction("other");
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Connection messages (type 0) go to the handler as message 0 with "did" and "msgparam".
     */
    @Override
    public void onPpppMessage(String did, int msgType, int param) {
        // Other message types are dropped. Going through the handler moves the work onto the
        // thread that built the activity, since the bridge may call from elsewhere.
        if (msgType == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putInt("msgparam", param);
            Message msg = handler.obtainMessage(0);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * The picture a camera sends once on line becomes its row picture.
     */
    @Override
    public void onSnapshot(String did, byte[] data, int length) {
        // decodeByteArray gives null for bytes it cannot decode. Message 200 is posted only when
        // the adapter reports that a row with this id took the picture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (sCameraAdapter != null && sCameraAdapter.updateCameraPicture(did, bitmap)) {
            handler.sendEmptyMessage(200);
        }
    }

    /**
     * The camera's third user is its administrator: a camera logged in as that user has admin
     * rights.
     */
    @Override
    public void onUserParams(String did, String user1, String pwd1, String user2, String pwd2,
                             String user3, String pwd3) {
        // Every row with a matching id is updated, and the flag is also set to false, so an
        // earlier grant is cleared. For example, user3 "admin" with the camera's user "admin" and
        // the same password gives true; an empty user3 gives false.
        int count = sCameraAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CameraInfo cameraInfo = sCameraAdapter.getCamera(i);
            if (cameraInfo.getCameraId().equals(did)) {
                cameraInfo.setAdminRights(user3 != null && user3.length() > 0
                        && user3.equals(cameraInfo.getUser()) && pwd3.equals(cameraInfo.getPwd()));
            }
        }
    }
}
