/*
 * Handles the connect button on the access-point setup page. It reads the entered network details,
 * then either starts a UDP device search or shows a toast.
 */
package com.oblator.swit.smartqlinker;

import android.view.View;
import android.view.View.OnClickListener;

class ApConnectListener implements OnClickListener {

    final ApconfigActivity activity;

    ApConnectListener(ApconfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The SSID and password are copied onto the activity first, so the values kept are the
        // ones typed when the button was pressed.
        activity.ssid = activity.ssidInput.getText().toString();
        activity.password = activity.passwordInput.getText().toString();
        activity.logDebug("\ufffd\ufffd\ufffdAP\ufffd\ufffd\ufffd\u00e3\ufffdSSID = " + activity.ssid);
        // Only device type 2 goes on. It saves the credentials, resets the searcher's mode and
        // count to 0, and starts discovery with the activity's module name, broadcast address and
        // port.
        if (activity.deviceType != 2) {
            activity.showToast(R.string.connectnet);
        } else {
            activity.saveCredentials();
            activity.udpSearcher.mode = 0;
            activity.udpSearcher.count = 0;
            activity.udpSearcher.startDiscovery(activity.moduleName, activity.broadcastAddress, activity.udpPort);
        }
    }

}
