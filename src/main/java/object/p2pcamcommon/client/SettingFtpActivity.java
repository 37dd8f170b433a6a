/*
 * Edits a camera's FTP upload target. onCreate requests the settings under a wait dialog, and
 * onFtpParams copies the reply into ftpSettings and posts message 3 for the handler. Saving reads
 * only ftpSettings' getters, never the fields. Anything typed therefore reaches the camera only if
 * the watchers have written it into ftpSettings.
 */
package object.p2pcamcommon.client;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.example.helloworld.FtpListener;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.bean.FtpSettings;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * A camera's FTP upload settings: loaded with PPPPGetSystemParams(did, 17), shown by SettingFtpHandler
 * (message 3), kept in ftpSettings by one SettingFtpTextWatcher a field, saved with PPPPFtpSetting
 * (result: message 1 saved, 0 not saved).
 */
public class SettingFtpActivity extends BaseActivity implements View.OnClickListener, FtpListener {
    private String cameraId;
    /**
     * Created up front, so the watchers have an object to write into before the camera replies. A
     * save tapped before the reply sends whatever a fresh FtpSettings holds.
     */
    FtpSettings ftpSettings = new FtpSettings();
    /**
     * Package-visible, unlike the handlers of the other setting screens.
     */
    final Handler handler = new SettingFtpHandler(this);
    boolean dataLoaded = false;
    ProgressDialog progressDialog;
    EditText serverText;
    EditText userText;
    EditText portText;
    EditText pathText;
    EditText passwordText;
    EditText intervalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getStringExtra("cameraid");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_setting_ftp);
        serverText = (EditText) findViewById(R.id.server_edit);
        portText = (EditText) findViewById(R.id.port_edit);
        userText = (EditText) findViewById(R.id.user_edit);
        passwordText = (EditText) findViewById(R.id.password_edit);
        pathText = (EditText) findViewById(R.id.path_edit);
        intervalText = (EditText) findViewById(R.id.interval_edit);
        // Each watcher is given its field's view id, so a single watcher class can tell which
        // setting it belongs to.
        serverText.addTextChangedListener(new SettingFtpTextWatcher(this, R.id.server_edit));
        portText.addTextChangedListener(new SettingFtpTextWatcher(this, R.id.port_edit));
        userText.addTextChangedListener(new SettingFtpTextWatcher(this, R.id.user_edit));
        passwordText.addTextChangedListener(new SettingFtpTextWatcher(this, R.id.password_edit));
        pathText.addTextChangedListener(new SettingFtpTextWatcher(this, R.id.path_edit));
        intervalText.addTextChangedListener(new SettingFtpTextWatcher(this, R.id.interval_edit));
        ((Button) findViewById(R.id.ftp_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.ftp_save)).setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_please_wait));
        progressDialog.setOnKeyListener(new SettingFtpKeyListener(this));
        progressDialog.show();
        // One dismiss task, queued for five seconds after the request and removed in onDestroy.
        handler.postDelayed(new SettingFtpDismissTask(this), 5000L);
        // Registered before the request, so the reply finds the listener in place. It is cleared
        // with null in onDestroy.
        OblatorBridgeService.setFtpInterface(this);
        NativeCaller.PPPPGetSystemParams(cameraId, 17);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        OblatorBridgeService.setFtpInterface(null);
        super.onDestroy();
    }

    @Override
    public void onFtpParams(String did, String server, String user, String pwd, String dir, int mode, int port,
            int uploadInterval) {
        if (!did.equals(cameraId)) {
            return;
        }
        ftpSettings.setServer(server);
        ftpSettings.setUser(user);
        ftpSettings.setPassword(pwd);
        ftpSettings.setPath(dir);
        // No field on this screen is bound to mode, so the value the camera reported is sent back
        // unchanged on save.
        ftpSettings.setMode(mode);
        ftpSettings.setPort(port);
        ftpSettings.setInterval(uploadInterval);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onSetResult(String did, int paramType, int result) {
        if (did.equals(cameraId)) {
            // paramType is ignored. Any result other than 1 becomes message 0.
            handler.sendEmptyMessage(result == 1 ? 1 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ftp_back:
                finish();
                overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            case R.id.ftp_save:
                // The port and interval are sent as the ints held in ftpSettings, not as the field
                // texts.
                NativeCaller.PPPPFtpSetting(cameraId, ftpSettings.getServer(), ftpSettings.getUser(),
                        ftpSettings.getPassword(), ftpSettings.getPath(), ftpSettings.getMode(),
                        ftpSettings.getPort(), ftpSettings.getInterval());
                break;
            default:
                break;
        }
    }
}
