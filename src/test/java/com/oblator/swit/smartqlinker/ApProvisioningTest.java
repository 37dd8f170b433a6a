package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.DeviceStandIn;

/** Job 12: AP provisioning, opened from the device menu, walks the Wi-Fi module through its AT steps. */
@RunWith(RobolectricTestRunner.class)
public class ApProvisioningTest {

    private static final String LIGHT = "ACCF23A10001";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void deviceMenuWalksTheModuleThroughEveryAtStep() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 3 0 L");
        // Only this test reports Wi-Fi; the second test leaves it out and gets the toast instead.
        DeviceTab.wifi();
        DeviceTab.addDevice(LIGHT, 3, 0);
        ListDeviceActivity list = DeviceTab.open();

        DeviceTab.menu(list, LIGHT, R.id.device_kind, R.id.device_btn4);
        // follow returns the screen the menu opened.
        Activity apconfig = DeviceTab.follow(list);
        try {
            ((EditText) apconfig.findViewById(R.id.apconfig_ssid_input)).setText("home");
            ((EditText) apconfig.findViewById(R.id.apconfig_passwd_input)).setText("secret12");
            apconfig.findViewById(R.id.apconfig_start).performClick();
            // five steps two seconds apart; the last step's message comes 2 s after AT+Z
            AppHost.pump(11500);
            // The module gets the two handshake lines first, then the SSID and the WPA2 key built
            // from the typed values, then AT+Z, in that order.
            assertEquals(Arrays.asList("HF-A11ASSISTHREAD", "+ok", "AT+WSSSID=home", "AT+WSKEY=WPA2PSK,AES,secret12", "AT+Z"),
                    standIn.atCommands());
            // The screen keeps the SSID under APSSID in the networkinfo preferences.
            assertEquals("home", apconfig.getSharedPreferences("networkinfo", Context.MODE_PRIVATE).getString("APSSID", null));
        } finally {
            // back closes the screen and its link (port 8866)
            apconfig.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
    }

    @Test
    public void offWifiTheMenuKeepsTheScreenClosed() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 3 0 L");
        DeviceTab.addDevice(LIGHT, 3, 0);
        ListDeviceActivity list = DeviceTab.open();

        DeviceTab.menu(list, LIGHT, R.id.device_kind, R.id.device_btn4);
        // Without Wi-Fi the menu shows connectnet as a toast, and followNext finds no new screen.
        assertEquals(list.getString(R.string.connectnet), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.followNext());
    }
}
