/*
 * Shows the camera form and either searches the local network or sends the filled form back as a
 * broadcast. onCreate fills the form from the intent when camera_option is 2, else leaves it empty
 * with user "admin", and registers this screen with OblatorBridgeService so search results arrive
 * in onSearchResult; onDestroy unregisters it. A search clears the result list, starts
 * StartSearchRunnable on its own thread and posts handler message 1 three seconds later.
 * saveCamera checks the fields, broadcasts them with option 2 or 1 and closes the screen.
 */
package object.p2pcamcommon.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.example.helloworld.AddCameraListener;
import com.example.helloworld.OblatorBridgeService;
import com.example.helloworld.SearchResultAdapter;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

/**
 * The add/edit camera form: name, id, user and password, with a LAN search (NativeCaller.StartSearch)
 * whose results fill the form. "Done" hands the camera to the list through the
 * object.ipcam.client.camerainforeceiver broadcast: camera_option 2 (with camera_old_id) edits the camera
 * the list opened the form with, no option adds a new one.
 */
public class AddCameraActivity extends BaseActivity implements View.OnClickListener, AddCameraListener {
    /**
     * Guarded by its own lock in onSearchResult, as results are added from the bridge callback
     * while a search runs.
     */
    SearchResultAdapter searchAdapter;
    /**
     * Set when a search starts and cleared by cancelAddCamera when the result dialog is cancelled.
     */
    boolean isSearching = false;
    EditText nameEdit;
    EditText idEdit;
    EditText userEdit;
    EditText passwordEdit;
    private int option;
    private String oldId;
    private final Handler handler = new AddCameraHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_camera_form);
        searchAdapter = new SearchResultAdapter(this);
        nameEdit = (EditText) findViewById(R.id.add_camera_name);
        idEdit = (EditText) findViewById(R.id.add_camera_id);
        userEdit = (EditText) findViewById(R.id.add_camera_user);
        passwordEdit = (EditText) findViewById(R.id.add_camera_pwd);
        ((Button) findViewById(R.id.add_camera_search)).setOnClickListener(this);
        ((Button) findViewById(R.id.add_camera_done)).setOnClickListener(this);
        ((Button) findViewById(R.id.add_camera_back)).setOnClickListener(this);
        Intent intent = getIntent();
        // A missing extra yields 65535, which saveCamera treats like any value other than 2: a new
        // camera.
        option = intent.getIntExtra("camera_option", 65535);
        if (option == 2) {
            // The id the form opened with is kept apart from the editable id field, so the list
            // can find the camera even after the id is changed.
            oldId = intent.getStringExtra("cameraid");
            nameEdit.setText(intent.getStringExtra("camera_name"));
            idEdit.setText(oldId);
            userEdit.setText(intent.getStringExtra("camera_user"));
            passwordEdit.setText(intent.getStringExtra("camera_pwd"));
        } else {
            userEdit.setText("admin");
        }
        // Registration must be undone in onDestroy, or the bridge keeps calling this finished
        // screen.
        OblatorBridgeService.setAddCameraInterface(this);
    }

    @Override
    protected void onDestroy() {
        OblatorBridgeService.setAddCameraInterface(null);
        super.onDestroy();
    }

    /** The search results dialog was cancelled. */
    void cancelAddCamera() {
        isSearching = false;
    }

    @Override
    public void onSearchResult(int cameraType, String deviceName, String port, String did, String deviceIp,
                               int deviceParam) {
        synchronized (searchAdapter) {
            // The device id is passed both as the first and third argument to addDevice.
            searchAdapter.addDevice(did, deviceName, did);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_camera_search:
                // While a search's delayed message is pending, further taps are ignored, so only
                // one search runs at a time.
                if (!handler.hasMessages(1)) {
                    isSearching = true;
                    searchAdapter.clear();
                    new Thread(new StartSearchRunnable(this)).start();
                    // Results gather for 3 s, then the handler offers them.
                    handler.sendEmptyMessageDelayed(1, 3000L);
                }
                break;
            case R.id.add_camera_done:
                saveCamera();
                break;
            case R.id.add_camera_back:
                finish();
                overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            default:
                break;
        }
    }

    private void saveCamera() {
        String name = nameEdit.getText().toString().trim();
        String id = idEdit.getText().toString().trim();
        String user = userEdit.getText().toString().trim();
        // The password is not trimmed and may be empty; only the id, name and user are required.
        String pwd = passwordEdit.getText().toString();
        // The id is checked first, so a form lacking both id and name shows only the missing-id
        // message.
        if (id.length() == 0) {
            showToast(R.string.add_camera_devid_null);
            return;
        }
        if (name.length() == 0 || user.length() == 0) {
            showToast(R.string.camera_form_incomplete);
            return;
        }
        // The list screen's receiver picks this action up; camera_old_id is only sent for an edit.
        Intent intent = new Intent("object.ipcam.client.camerainforeceiver");
        if (option == 2) {
            intent.putExtra("camera_option", 2);
            intent.putExtra("camera_old_id", oldId);
        } else {
            intent.putExtra("camera_option", 1);
        }
        intent.putExtra("camera_name", name);
        intent.putExtra("cameraid", id);
        intent.putExtra("camera_user", user);
        intent.putExtra("camera_pwd", pwd);
        sendBroadcast(intent);
        finish();
        overridePendingTransition(2130968598, R.anim.my_scale_action);
    }
}
