/*
 * Checks how CC3XSplashScreen starts up. On a first start it logs in with the phone's Wi-Fi MAC,
 * shows GuideActivity with an area dialog and then reaches LBTabActivity. A second start on Wi-Fi
 * queries the devices and goes to the tabs without the guide. With no network, a dialog offers the
 * wireless settings or quitting. The network helper sets the active network through the
 * ConnectivityManager shadow, and logged searches the standIn log for a line that starts with the
 * given text.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.oblator.help.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.DeviceStandIn;

/** Jobs 1 and 3: start-up login and routing, the first-run guide with its area choice, the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.freshStart();
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /**
     * Passing null leaves the phone with no active network.
     */
    private static void network(NetworkInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * Matches on the prefix only, so bytes after the given text do not matter.
     */
    private boolean logged(String start) {
        for (String line : standIn.log()) {
            if (line.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartGoesThroughGuideThenStraightToTabs() throws Exception {
        WifiInfo phone = ShadowWifiInfo.newInstance();
        // The login frame checked below carries this MAC as the bytes "ac cf 23 00 00 99".
        shadowOf(phone).setMacAddress("ac:cf:23:00:00:99");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(phone);

        AppHost.launch(CC3XSplashScreen.class, new Intent());
        // awaitNext waits up to 15 s for the next screen; the login round trip must finish within
        // that time.
        assertTrue(AppHost.awaitNext(15000) instanceof GuideActivity);
        // the login with the phone's MAC reached the gateway and its reply came back
        assertTrue(logged("in  /127.0.0.1:8866 aa 0e 03 ac cf 23 00 00 99"));
        assertTrue(logged("out /127.0.0.1:8866 aa 0e 02 cc ac cf 23 00 00 99"));

        // Choosing the area_btn77 button in the guide's area dialog is expected to set the current
        // area to 7.
        AppHost.latestDialog().getWindow().findViewById(R.id.area_btn77).performClick();
        assertTrue(AppHost.awaitNext(5000) instanceof LBTabActivity);
        assertEquals(7, CC3XSplashScreen.getCurrentArea());

        // second start, now on Wi-Fi: the devices are asked on the LAN first, then the tabs come without the guide
        AppHost.closeAll();
        // A connected Wi-Fi network is what sends the second start down the LAN query path.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        AppHost.launch(CC3XSplashScreen.class, new Intent());
        assertTrue(AppHost.awaitNext(15000) instanceof LBTabActivity);
        // The prefix check accepts any bytes that follow " aa 0e a0 11".
        assertTrue(logged("in  /127.0.0.1:8866 aa 0e a0 11"));
    }

    @Test
    public void noNetworkOffersSettingsOrQuit() throws Exception {
        // With no active network the splash shows its dialog at once.
        network(null);
        CC3XSplashScreen splash = AppHost.launch(CC3XSplashScreen.class, new Intent());
        AlertDialog dialog = (AlertDialog) AppHost.latestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.pump(100);
        // getNextStartedActivity takes the intent the positive button started.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        // The same dialog is still used after the settings button, and its negative button
        // finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.pump(100);
        assertTrue(splash.isFinishing());
        assertEquals(1, standIn.log().size()); // nothing was sent, only the stand-in's own start line
    }
}
