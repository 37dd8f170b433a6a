/*
 * Runs the smart link screen against the DeviceStandIn that AppHost.startStandIn starts with its
 * default devices. Before launch, the Wi-Fi connection info is set to the SSID "home" through
 * Robolectric's shadow. After the first toggle tap, the test waits up to 5 s for the toast
 * reporting the joined device and checks what standIn's smart link part received; a second tap
 * stops linking. tearDown stops linking if a test left it running, then closes every screen and
 * stops standIn.
 */
package com.example.smartlinklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.oblator.swit.smartqlinker.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.DeviceStandIn;

/** Job 30: the smart link screen sends the Wi-Fi name and password and reports the device that joined. */
@RunWith(RobolectricTestRunner.class)
public class SmartLinkTest {

    private DeviceStandIn standIn;
    /**
     * Kept as a field so that tearDown can stop a link still running after a failed assertion.
     */
    private MainActivity screen;

    @Before
    public void setUp() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        Context app = RuntimeEnvironment.getApplication();
        // The connection info is set before the screen launches, since the test expects "home" in
        // ssidText right after launch.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
    }

    @After
    public void tearDown() {
        // Tapping the toggle while linking stops it, so no sending carries on after the test.
        if (screen != null && screen.linking) {
            screen.toggleButton.performClick();
        }
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void startReportsTheDeviceThatJoinedAndStopEnds() throws Exception {
        screen = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("home", screen.ssidText.getText().toString());
        // The spaces around the password check that only "secret12" is sent.
        screen.passwordInput.setText(" secret12 ");
        screen.toggleButton.performClick();
        long end = System.currentTimeMillis() + 5000;
        // Pumps in 100 ms steps until any toast appears or 5 s pass; if none came, the assertion
        // below fails on null.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            AppHost.pump(100);
        }
        // The toast names the joining device by the MAC ACCF23A100A1 and the address 127.0.0.1.
        assertEquals("发现设备  New switchmacACCF23A100A1IP127.0.0.1", ShadowToast.getTextOfLatestToast());
        assertEquals("home", standIn.smartLink().ssid());
        assertEquals("secret12", standIn.smartLink().password());
        // The button label differs while linking; the second tap must restore the other label.
        assertEquals("停止链接", screen.toggleButton.getText().toString());
        screen.toggleButton.performClick();
        AppHost.pump(100);
        assertEquals("开始链接", screen.toggleButton.getText().toString());
        // Once stopped, both the screen's linking flag and its manager's running flag are off.
        assertTrue(!screen.linking && !screen.manager.running);
    }
}
