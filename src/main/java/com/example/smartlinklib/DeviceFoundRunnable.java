/*
 * Shows one toast per reported device with its name, MAC and IP. It is posted from
 * ActivityLinkCallback.onDeviceFound and leaves the linking state untouched.
 */
package com.example.smartlinklib;

import android.widget.Toast;

class DeviceFoundRunnable implements Runnable {

    private final DeviceInfo info;

    final ActivityLinkCallback owner;
    
    DeviceFoundRunnable(ActivityLinkCallback owner, DeviceInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Any unset field appears as the text null through string concatenation.
        Toast.makeText(owner.activity, "发现设备  " + info.getName() + "mac" + info.getMac()+ "IP" + info.getIp(), Toast.LENGTH_SHORT).show();
    }
}
