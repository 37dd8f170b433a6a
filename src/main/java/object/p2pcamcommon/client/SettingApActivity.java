/*
 * Shows the access point form with a name field and a password field. The back and save buttons
 * get their own listener objects, which are given this activity. The two fields are
 * package-visible, so classes in this package can read them.
 */
package object.p2pcamcommon.client;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.oblator.swit.smartqlinker.BaseActivity;
import com.oblator.swit.smartqlinker.R;

/**
 * The camera's own access point: its name and password, checked by SettingApSaveListener.
 */
public class SettingApActivity extends BaseActivity {
    EditText ssidEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera_setting_ap);
        ssidEdit = (EditText) findViewById(R.id.ap_ssid);
        passwordEdit = (EditText) findViewById(R.id.ap_password);
        ((Button) findViewById(R.id.ap_back)).setOnClickListener(new SettingApBackListener(this));
        ((Button) findViewById(R.id.ap_save)).setOnClickListener(new SettingApSaveListener(this));
    }
}
