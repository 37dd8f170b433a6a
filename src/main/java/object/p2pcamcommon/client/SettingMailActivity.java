/*
 * Edits a camera's alarm mail account. onCreate builds the encryption popup, then requests the
 * settings under a wait dialog. onMailParams copies the reply into mailSettings and posts message
 * 3 for the handler. The auth box and the popup write to mailSettings, but save reads the text
 * fields directly. mailSettings therefore supplies only the port fallback, the auth flag and the
 * encryption value.
 */
package object.p2pcamcommon.client;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.helloworld.MailListener;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.bean.MailSettings;
import object.p2pipcam.nativecaller.NativeCaller;

/**
 * A camera's alarm mail settings: loaded with PPPPGetSystemParams(did, 16), shown by SettingMailHandler
 * (message 3), saved with PPPPMailSetting (result: message 1 saved, 0 not saved). The encryption is
 * picked from a popup.
 */
public class SettingMailActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, MailListener {
    private String cameraId;
    MailSettings mailSettings = new MailSettings();
    boolean dataLoaded = false;
    ProgressDialog progressDialog;
    EditText serverText;
    EditText usernameText;
    EditText toText;
    EditText ccText;
    EditText bccText;
    EditText subjectText;
    EditText portText;
    TextView encryptionText;
    EditText authUsernameText;
    EditText authPasswordText;
    CheckBox authCheckBox;
    LinearLayout authLayout;
    PopupWindow popupNone;
    PopupWindow popupSecurity;
    private final Handler handler = new SettingMailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getStringExtra("cameraid");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_setting_mail);
        serverText = (EditText) findViewById(R.id.mail_server);
        portText = (EditText) findViewById(R.id.mail_port);
        usernameText = (EditText) findViewById(R.id.mail_sender);
        toText = (EditText) findViewById(R.id.mail_to);
        ccText = (EditText) findViewById(R.id.mail_cc);
        bccText = (EditText) findViewById(R.id.mail_bcc);
        subjectText = (EditText) findViewById(R.id.mail_subject);
        encryptionText = (TextView) findViewById(R.id.mail_encryption);
        authCheckBox = (CheckBox) findViewById(R.id.mail_auth);
        authLayout = (LinearLayout) findViewById(R.id.mail_auth_layout);
        authUsernameText = (EditText) findViewById(R.id.mail_auth_user);
        authPasswordText = (EditText) findViewById(R.id.mail_auth_pwd);
        authCheckBox.setOnCheckedChangeListener(this);
        encryptionText.setOnClickListener(this);
        ((Button) findViewById(R.id.mail_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.mail_save)).setOnClickListener(this);
        // Built before anything can be tapped, because a tap on encryptionText shows popupNone
        // straight away.
        createEncryptionPopup();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_please_wait));
        progressDialog.setOnKeyListener(new SettingMailKeyListener(this));
        progressDialog.show();
        handler.postDelayed(new SettingMailDismissTask(this), 5000L);
        OblatorBridgeService.setMailInterface(this);
        NativeCaller.PPPPGetSystemParams(cameraId, 16);
    }

    private void createEncryptionPopup() {
        // Inflated with no parent, so the popup's own WRAP_CONTENT size decides its layout.
        View view = LayoutInflater.from(this).inflate(R.layout.camera_mail_encryption, null);
        popupNone = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches are handled, and touches are passed to SettingMailTouchListener first.
        popupNone.setOutsideTouchable(true);
        popupNone.setTouchInterceptor(new SettingMailTouchListener(this));
        // Both fields refer to one popup window, so dismissing either closes the same popup.
        popupSecurity = popupNone;
        // The three choices route back to this activity's onClick.
        view.findViewById(R.id.mail_encryption_none).setOnClickListener(this);
        view.findViewById(R.id.mail_encryption_ssl).setOnClickListener(this);
        view.findViewById(R.id.mail_encryption_tls).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        OblatorBridgeService.setMailInterface(null);
        // A popup still showing when the activity dies would outlive its window, so it is
        // dismissed first.
        if (popupNone.isShowing()) {
            popupNone.dismiss();
        }
        super.onDestroy();
    }

    /** Server, port and SMTP login; sender and four receivers (to, cc, bcc, subject line). */
    @Override
    public void onMailParams(String did, String server, int port, String user, String pwd, int ssl, String sender,
            String receiver1, String receiver2, String receiver3, String receiver4) {
        if (!did.equals(cameraId)) {
            return;
        }
        mailSettings.setServer(server);
        mailSettings.setPort(port);
        mailSettings.setAuthUsername(user);
        mailSettings.setAuthPassword(pwd);
        // Uses the same codes the popup writes: 0 for NONE, 1 for SSL and 2 for TLS.
        mailSettings.setEncryption(ssl);
        mailSettings.setUsername(sender);
        mailSettings.setTo(receiver1);
        mailSettings.setCc(receiver2);
        mailSettings.setBcc(receiver3);
        mailSettings.setSubject(receiver4);
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onSetResult(String did, int paramType, int result) {
        if (did.equals(cameraId)) {
            handler.sendEmptyMessage(result == 1 ? 1 : 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // This flag alone decides whether save sends the login fields.
        mailSettings.setAuthEnabled(checked);
        authLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void setEncryption(int value, String text) {
        mailSettings.setEncryption(value);
        encryptionText.setText(text);
        // Each choice closes the popup once the value and label are set.
        popupNone.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mail_encryption:
                popupNone.showAsDropDown(encryptionText);
                break;
            case R.id.mail_encryption_none:
                setEncryption(0, "NONE");
                break;
            case R.id.mail_encryption_ssl:
                setEncryption(1, "SSL");
                break;
            case R.id.mail_encryption_tls:
                setEncryption(2, "TLS");
                break;
            case R.id.mail_back:
                finish();
                overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            case R.id.mail_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        int port;
        try {
            // Spaces are trimmed before parsing. For example, " 25 " gives 25.
            port = Integer.parseInt(portText.getText().toString().trim());
        } catch (NumberFormatException e) {
            // An empty or non-numeric field such as "25a" falls back to the port the camera
            // reported.
            port = mailSettings.getPort();
        }
        // With auth off, both login values are sent as empty strings, whatever the fields hold.
        String authUser = mailSettings.isAuthEnabled() ? authUsernameText.getText().toString() : "";
        String authPwd = mailSettings.isAuthEnabled() ? authPasswordText.getText().toString() : "";
        // The four receiver fields go out in the same order onMailParams received them: to, cc,
        // bcc, then subject.
        NativeCaller.PPPPMailSetting(cameraId, serverText.getText().toString(), port, authUser, authPwd,
                mailSettings.getEncryption(), usernameText.getText().toString(), toText.getText().toString(),
                ccText.getText().toString(), bccText.getText().toString(), subjectText.getText().toString());
    }
}
