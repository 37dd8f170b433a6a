/*
 * Background thread that turns Wi-Fi on and polls the connection info up to ten times, 500 ms
 * apart, for the device MAC. The first non-null value stays in the splash screen's macAddress and
 * goes to storeMac, which ends the loop without sleeping again. Wi-Fi is switched off again only
 * if it was off at the start.
 */
package com.oblator.swit.smartqlinker;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

class MacAddressFetchThread extends Thread {
    final CC3XSplashScreen screen;
    final WifiManager wifiManager;

    MacAddressFetchThread(CC3XSplashScreen screen, WifiManager wifiManager) {
        this.screen = screen;
        this.wifiManager = wifiManager;
    }

    @Override
    public void run() {
        final boolean wasWifiEnabled = wifiManager.isWifiEnabled();
        wifiManager.setWifiEnabled(true);

        for (int i = 0; i < 10; i++) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            screen.macAddress = wifiInfo.getMacAddress();
            if (screen.macAddress != null) {
                screen.storeMac(screen.macAddress);
                break;
            }

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Wi-Fi is switched back off afterwards if it was off before, whether or not a MAC was found.
        if (!wasWifiEnabled) {
            wifiManager.setWifiEnabled(false);
        }
    }
}
