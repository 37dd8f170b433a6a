package com.oblator.swit.smartqlinker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import standin.DeviceStandIn;

/** The device-list tests' way to tab 0 (ListDeviceActivity): the tab host as the splash starts it, beside a stand-in. */
final class DeviceTab {

    private DeviceTab() {
    }

    /** Clears what the app keeps in statics between tests, mounts the SD card and starts a stand-in with these devices. */
    static DeviceStandIn reset(String... devices) throws Exception {
        SmartQlinkerDatabase.instance = null;
        AppConfig.finished = false;
        AppConfig.ssidCount = 0;
        AppConfig.modeCount = 0;
        ListDeviceActivity.skipRefresh = false;
        CC3XSplashScreen.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("start", Context.MODE_PRIVATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = File.createTempFile("devices", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), String.join("\n", devices).getBytes("UTF-8"));
        return AppHost.startStandIn(file);
    }

    /** Puts the phone on Wi-Fi (Robolectric's network is mobile otherwise). */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A device as the device search stores it. */
    static void addDevice(String mac, int kind, int value) {
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) {
            b[i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        }
        SmartQlinkerDatabase.getInstance().addDevice((byte) kind, b, (byte) value, (byte) 0, (byte) 0, mac);
    }

    /** Starts the tab host with the splash's intent; its tab 0 is the device list. */
    static ListDeviceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBTabActivity.class).putExtra("netkind", 2);
        LBTabActivity host = AppHost.launch(LBTabActivity.class, intent);
        AppHost.pump(200);
        ListDeviceActivity list = (ListDeviceActivity) host.currentActivity;
        // Robolectric answers getParent() from its shadow: give it the parent the framework set
        shadowOf(list).setParent((Activity) ReflectionHelpers.getField(list, "mParent"));
        return list;
    }

    /** The system pauses the tab host before the activity the app asked for starts; then that activity starts. */
    static Activity follow(ListDeviceActivity list) throws Exception {
        new Instrumentation().callActivityOnPause(list.getParent());
        return AppHost.awaitNext(2000);
    }

    /** The grid's cell of a device as its adapter draws it now, laid out at a phone's width. */
    static View cell(ListDeviceActivity list, String mac) {
        GridView grid = (GridView) list.findViewById(R.id.main_menu_gridview);
        View cell = grid.getAdapter().getView(row(list, mac), null, grid);
        cell.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cell.layout(0, 0, 480, cell.getMeasuredHeight());
        return cell;
    }

    static int row(ListDeviceActivity list, String mac) {
        for (int i = 0; i < list.deviceList.size(); i++) {
            if (mac.equals(list.deviceMacs[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a view of a device's cell and lets the answer come. */
    static void tap(ListDeviceActivity list, String mac, int id) {
        cell(list, mac).findViewById(id).performClick();
        AppHost.pump(600);
    }

    /** The drawable resource an image view of a device's cell shows. */
    static int icon(ListDeviceActivity list, String mac, int id) {
        return shadowOf(((ImageView) cell(list, mac).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Long-presses a view of a device's cell and presses a button of the menu that opens. */
    static void menu(ListDeviceActivity list, String mac, int id, int button) {
        cell(list, mac).findViewById(id).performLongClick();
        press(button);
    }

    /** Presses a button of the dialog shown last and lets the answer come. */
    static void press(int button) {
        AppHost.latestDialog().getWindow().findViewById(button).performClick();
        AppHost.pump(600);
    }

    /** Types into fields of the alert dialog shown last (id, text, id, text ...) and confirms it. */
    static void input(Object... fields) {
        AlertDialog dialog = (AlertDialog) AppHost.latestDialog();
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(600);
    }

    static boolean waiting(ListDeviceActivity list) {
        Dialog wait = list.progressDialog;
        return wait != null && wait.isShowing();
    }
}
