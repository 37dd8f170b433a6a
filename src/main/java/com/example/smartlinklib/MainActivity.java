/*
 * Hosts the configuration screen: it shows the current Wi-Fi SSID, reads a password and owns the
 * state that the listener, handler and callback objects share through package-private fields. The
 * click listener creates a SmartLinkManager and flips linking. Results return through callback,
 * whose runnables update toggleButton and reset linking on the handler's thread.
 */
package com.example.smartlinklib;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.R;

public class MainActivity extends Activity {

    EditText passwordInput;
    TextView ssidText;
    Button   toggleButton;
    
    Handler handler = new MainHandler(this);
    LinkCallback callback = new ActivityLinkCallback(this);
    
    SmartLinkManager manager;
    
    /**
     * True from a start click until a stop click, timeout or finish; ToggleClickListener picks its
     * branch from it.
     */
    boolean linking = false;

    /**
     * Returns the connected SSID without its surrounding double quotes, so "\"Home\"" gives Home.
     * It returns an empty string when WifiManager or its info is null, or when the name is
     * unquoted or too short.
     */
    final String getSsid() {
        WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String SSID = wifiInfo.getSSID();
                // A length above two ensures at least one character lies between the quotes; a
                // bare pair of quotes yields the empty string.
                if (SSID.length() > 2) {
                    char a = SSID.charAt(0);
                    char z = SSID.charAt(SSID.length() - 1);
                    // strip the surrounding quotes
                    if (a == '\"' && z == '\"')
                        return SSID.substring(1, SSID.length() - 1);
                }
            }
        }

        return "";
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.smartlink_main);

        toggleButton = (Button) findViewById(R.id.button);
        ssidText = (TextView) findViewById(R.id.config_ssid_input);
        // The label is filled once here, while each start click calls getSsid again.
        ssidText.setText(getSsid());
        passwordInput = (EditText) findViewById(R.id.config_passwd_input);

        toggleButton.setOnClickListener(new ToggleClickListener(this));
    }

}
