/*
 * Lets the user pick one of the networks a camera reports and send it with a password. Camera
 * callbacks only post messages to SettingWifiHandler, which updates the views and calls
 * addNetwork. listAdapter and networks grow in step, so one list position indexes both. A pick is
 * held in selectedSsid and selected until save. onDestroy drops pending messages and unregisters
 * before the screen goes away.
 */
package object.p2pcamcommon.client;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.helloworld.OblatorBridgeService;
import com.example.helloworld.PlaybackCallback;
import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

import java.util.ArrayList;
import java.util.List;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * The camera's Wi-Fi: shows the network it is set to (PPPPGetSystemParams(did, 11)), lists the networks
 * it sees (type 20), and sets the one picked with its password (PPPPWifiSetting; result type 11).
 * OblatorBridgeService hands the Wi-Fi call-backs to a PlaybackCallback.
 */
public class SettingWifiActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PlaybackCallback {
    /**
     * Read from the "cameraid" extra. If it is missing, it stays null, did.equals(cameraId) is
     * false, and every callback is ignored.
     */
    private String cameraId;
    TextView currentText;
    EditText passwordEdit;
    ArrayAdapter<String> listAdapter;
    /**
     * Runs parallel to listAdapter: entry i is {security, channel} of the network named at adapter
     * position i. Both lists must be added to and cleared together.
     */
    final List<int[]> networks = new ArrayList<int[]>();
    /**
     * Null means nothing is picked. selected is read only when this is non-null.
     */
    private String selectedSsid;
    private int[] selected;
    /**
     * Created as a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, the main thread.
     */
    final Handler handler = new SettingWifiHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getStringExtra("cameraid");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_setting_wifi);
        currentText = (TextView) findViewById(R.id.wifi_current);
        passwordEdit = (EditText) findViewById(R.id.wifi_password);
        ListView listView = (ListView) findViewById(R.id.wifi_list);
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        ((Button) findViewById(R.id.wifi_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.wifi_scan)).setOnClickListener(this);
        ((Button) findViewById(R.id.wifi_save)).setOnClickListener(this);
        // Registered before the two requests so that their replies reach this activity.
        OblatorBridgeService.setWifiInterface(this);
        // Asks for the current setting (11) first, then starts a scan (20). Replies come back
        // through onDeviceDetails and onRecordSettings.
        NativeCaller.PPPPGetSystemParams(cameraId, 11);
        NativeCaller.PPPPGetSystemParams(cameraId, 20);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first so none reaches the views of a finished activity.
        // Unregistering then stops further callbacks.
        handler.removeCallbacksAndMessages(null);
        OblatorBridgeService.setWifiInterface(null);
        super.onDestroy();
    }

    /** The set result (type 11). */
    @Override
    public void onControlStarted(String did, int type, int result) {
        if (did.equals(cameraId)) {
            // Any result other than 1, error codes included, is posted as failure message 0.
            handler.sendEmptyMessage(result == 1 ? 1 : 0);
        }
    }

    @Override
    public void onControlStopped(String did, int msgType, int param) {
    }

    /** The Wi-Fi the camera is set to: its name is the first text. */
    @Override
    public void onDeviceDetails(String did, int enable, String ssid, int channel, int mode, int authtype,
            int encrypt, int keyformat, int defkey, int hasSsid, String key1, String key2, String key3, String key4,
            int key1Bits, int key2Bits, int key3Bits, int key4Bits, String wpaPsk) {
        if (did.equals(cameraId)) {
            // Only the ssid is passed on; the other reported fields are ignored here.
            handler.obtainMessage(3, ssid).sendToTarget();
        }
    }

    /** One network the camera sees (name, address, security, signal, mode, channel); end 1 closes the list. */
    @Override
    public void onRecordSettings(String did, String ssid, String mac, int security, int dbm0, int dbm1,
            int mode, int channel, int end) {
        // The closing call (end 1) carries no network and is skipped. Security goes in arg1 and
        // channel in arg2.
        if (did.equals(cameraId) && end == 0) {
            handler.obtainMessage(2, security, channel, ssid).sendToTarget();
        }
    }

    /** Adds a scanned network to the list (on the UI thread). */
    void addNetwork(String ssid, int security, int channel) {
        // Both appends happen on the UI thread in the same call, which keeps adapter position i
        // matched with networks.get(i).
        listAdapter.add(ssid);
        networks.add(new int[] {security, channel});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedSsid = listAdapter.getItem(position);
        // The same position reads the parallel networks list, so this relies on both lists having
        // been filled in step.
        selected = networks.get(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_back:
                finish();
                overridePendingTransition(2130968598, R.anim.my_scale_action);
                break;
            case R.id.wifi_scan:
                // Both lists and the pick are cleared before the new scan so rows from the old
                // scan don't mix with new ones. selected keeps its old array but is not read while
                // selectedSsid is null.
                listAdapter.clear();
                networks.clear();
                selectedSsid = null;
                NativeCaller.PPPPGetSystemParams(cameraId, 20);
                break;
            case R.id.wifi_save:
                // With nothing picked, save does nothing.
                if (selectedSsid == null) {
                    return;
                }
                String pwd = passwordEdit.getText().toString();
                // Any security value other than 0 needs a password. For example, security 3 with
                // an empty field shows the toast and sends nothing.
                if (selected[0] != 0 && pwd.length() == 0) {
                    showToast(R.string.wifipwdnull);
                    return;
                }
                // Sends enable 1, the chosen name, its channel (selected[1]), its security
                // (selected[0]) and the password as the last argument. The outcome arrives later
                // through onControlStarted.
                NativeCaller.PPPPWifiSetting(cameraId, 1, selectedSsid, selected[1], 0, selected[0], 0, 0, 0, "",
                        "", "", "", 0, 0, 0, 0, pwd);
                break;
            default:
                break;
        }
    }
}
