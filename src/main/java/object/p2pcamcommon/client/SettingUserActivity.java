/*
 * Changes the camera's administrator login. onCreate registers for user call-backs and requests
 * the user list, with no wait dialog. onDeviceInfo posts all six strings as message 3. users stays
 * null until it is filled, and saving does nothing before then. Saving resends the first two user
 * pairs from users, puts the typed name and password in the third slot, and onControlStarted turns
 * the camera's answer into message 1 or 0.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.example.helloworld.ControlCallback;
import com.example.helloworld.OblatorBridgeService;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * The camera's administrator (its third user): loaded with PPPPGetSystemParams(did, 10), changed with
 * PPPPUserSetting (result type 10); the other two users are sent back as they were. The camera list then
 * stores the new login and reconnects with it (camerainforeceiver option 2). OblatorBridgeService hands the user
 * call-backs to a ControlCallback.
 */
public class SettingUserActivity extends BaseActivity implements View.OnClickListener, ControlCallback {
    private String cameraId;
    private String cameraName;
    EditText userEdit;
    EditText passwordEdit;
    /**
     * Index order is user1, pwd1, user2, pwd2, user3, pwd3. Save reads only indexes 0 to 3.
     */
    String[] users;
    final Handler handler = new SettingUserHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getStringExtra("cameraid");
        cameraName = getIntent().getStringExtra("camera_name");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_setting_user);
        userEdit = (EditText) findViewById(R.id.user_admin_name);
        passwordEdit = (EditText) findViewById(R.id.user_admin_pwd);
        ((Button) findViewById(R.id.user_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.user_save)).setOnClickListener(this);
        OblatorBridgeService.setUserInterface(this);
        NativeCaller.PPPPGetSystemParams(cameraId, 10);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        OblatorBridgeService.setUserInterface(null);
        super.onDestroy();
    }

    /** The set result (type 10). */
    @Override
    public void onControlStarted(String did, int type, int result) {
        // type is not checked. Any result other than 1 becomes message 0.
        if (did.equals(cameraId)) {
            handler.sendEmptyMessage(result == 1 ? 1 : 0);
        }
    }

    @Override
    public void onControlStopped(String did, int msgType, int param) {
    }

    /** The camera's three users and passwords. */
    @Override
    public void onDeviceInfo(String did, String user1, String pwd1, String user2, String pwd2, String user3,
            String pwd3) {
        if (did.equals(cameraId)) {
            // obtainMessage puts the array into obj with what set to 3.
            handler.obtainMessage(3, new String[] {user1, pwd1, user2, pwd2, user3, pwd3}).sendToTarget();
        }
    }

    /** After a successful change the list reconnects the camera with the new administrator login. */
    void applyToCameraList() {
        Intent intent = new Intent("object.ipcam.client.camerainforeceiver");
        // camera_old_id and cameraid carry the same id, since only the login changes.
        intent.putExtra("camera_option", 2);
        intent.putExtra("camera_old_id", cameraId);
        intent.putExtra("cameraid", cameraId);
        intent.putExtra("camera_name", cameraName);
        intent.putExtra("camera_user", userEdit.getText().toString());
        intent.putExtra("camera_pwd", passwordEdit.getText().toString());
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_back:
                finish();
                overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            case R.id.user_save:
                // Trimmed, so "  admin " is sent as "admin". The password is sent exactly as
                // typed.
                String user = userEdit.getText().toString().trim();
                // A tap before the user list has arrived is ignored, with no toast.
                if (users == null) {
                    return;
                }
                // An empty name is refused with a toast. An empty password is allowed.
                if (user.length() == 0) {
                    showToast(R.string.camera_form_incomplete);
                    return;
                }
                // The first two users and their passwords are sent back exactly as the camera
                // reported them.
                NativeCaller.PPPPUserSetting(cameraId, users[0], users[1], users[2], users[3], user,
                        passwordEdit.getText().toString());
                break;
            default:
                break;
        }
    }
}
