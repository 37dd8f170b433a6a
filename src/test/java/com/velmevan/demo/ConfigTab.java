package com.velmevan.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.LBTabActivity;
import com.oblator.swit.smartqlinker.ListDeviceActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.DeviceStandIn;

/**
 * The config tests' base: the start on Wi-Fi "home" with the device stand-in, up to the config tab of the tab host.
 */
abstract class ConfigTab {

    static final String LIGHT = "ACCF23A10001";
    static final String DIMMER = "ACCF23A10002";

    DeviceStandIn standIn;

    /** Clears the statics that outlive a test, puts the phone on Wi-Fi with a mounted SD card, past the first-run guide; starts the stand-in. */
    @Before
    public void setUp() throws Exception {
        SmartQlinkerDatabase.instance = null;
        FileListAdapter.instance = null;
        AppConfig.ssidCount = 0;
        AppConfig.finished = false;
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().putBoolean("START", false).commit();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        joinWifi(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
    }

    /** Ends the app and the stand-in; the network type the device tab set goes back to its start value for the next test. */
    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
        ListDeviceActivity.networkType = 0;
    }

    /** Two devices, one renamed, and a scene holding the light. */
    static void homeData() {
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        db.addDevice((byte) 3, new byte[] { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 1 }, (byte) 0, (byte) 0, (byte) 0, LIGHT);
        db.addDevice((byte) 4, new byte[] { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 2 }, (byte) 50, (byte) 0, (byte) 0, DIMMER);
        db.setName(LIGHT, "Kitchen", (byte) 0);
        db.insertScene(1, "Evening", (byte) 1);
        db.insertDeviceRecord("Evening", new byte[] { 3, (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 1, 1, 5 });
    }

    private static void joinWifi(Context context) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Opens the tab host as the splash screen does after its login on Wi-Fi and taps the config tab; returns the config screen. */
    static SmartConfigActivityDemo open() {
        Context app = RuntimeEnvironment.getApplication();
        CC3XSplashScreen.prefs = app.getSharedPreferences("start", Context.MODE_PRIVATE);
        Activity tabs = AppHost.launch(LBTabActivity.class, new Intent(app, LBTabActivity.class).putExtra("netkind", 2));
        tabs.findViewById(R.id.id_tab_frd).performClick();
        AppHost.pump(200);
        ViewGroup pages = (ViewGroup) tabs.findViewById(R.id.id_viewpage);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View start = pages.getChildAt(i).findViewById(R.id.config_start_button);
            if (start != null) {
                // the embedded screen has a Wi-Fi manager of its own: it joins "home" as the system reports it
                SmartConfigActivityDemo config = (SmartConfigActivityDemo) start.getContext();
                joinWifi(config);
                NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
                app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
                AppHost.pump(100);
                return config;
            }
        }
        throw new AssertionError("no config tab");
    }

    /** Taps a button of the dialog shown last (DialogInterface.BUTTON_POSITIVE / NEGATIVE). */
    static void press(int which) {
        ((android.app.AlertDialog) AppHost.latestDialog()).getButton(which).performClick();
        AppHost.pump(100);
    }

    /** A view of the dialog shown last. */
    static View inDialog(int id) {
        Dialog d = AppHost.latestDialog();
        return d.getWindow().findViewById(id);
    }

    /** Waits up to ms for a condition the app's threads make true. */
    static boolean await(long ms, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            AppHost.pump(100);
        }
        return true;
    }
}
