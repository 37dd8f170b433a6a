package com.example.helloworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.oblator.swit.smartqlinker.AppConfig;
import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.LBTabActivity;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.nativecaller.NativeCaller;
import standin.DeviceStandIn;

/**
 * The host's part for the camera tests, as a rule around each test: a phone with a mounted SD card, the device
 * stand-in, the app started (splash, then the tabs) and the device list it shows, with the steps a user takes there.
 */
final class CameraScreens extends ExternalResource {
    static final String CAM = "CAM0000001ABCDEF";

    DeviceStandIn standIn;
    Activity tabs;
    Activity list;

    /** Clears what earlier tests left in static fields, mounts an SD card and starts the app up to the device list. */
    @Override
    protected void before() throws Exception {
        reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().putBoolean("START", false).commit();
        AppHost.launch(CC3XSplashScreen.class, new Intent());
        tabs = AppHost.awaitNext(15000);
        Field manager = LBTabActivity.class.getDeclaredField("activityManager");
        manager.setAccessible(true);
        list = ((LocalActivityManager) manager.get(tabs)).getActivity("ListDeviceActivity");
        AppHost.pump(300);
    }

    /** Clears the databases, lists and camera state that earlier tests left in static fields. */
    static void reset() throws Exception {
        SmartQlinkerDatabase.instance = null;
        Field db = CameraDbManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((CameraDbManager) db.get(null)).close();
        }
        db.set(null, null);
        AppConfig.modeCount = 0;
        AppConfig.nameCount = 0;
        resetCamera();
    }

    /** Ends the screens and the camera stream they left running. */
    @Override
    protected void after() {
        AppHost.closeAll();
        resetCamera();
        standIn.stop();
    }

    /** No screen listens to the bridge any more; the camera stops streaming and gets its first password, size and view back. */
    private static void resetCamera() {
        OblatorBridgeService.setIpcamClientInterface(null);
        OblatorBridgeService.setUserInterface(null);
        OblatorBridgeService.setPlayInterface(null);
        OblatorBridgeService.setWifiInterface(null);
        OblatorBridgeService.setDateTimeInterface(null);
        NativeCaller.StopPPPP(CAM);
        NativeCaller.PPPPUserSetting(CAM, "", "", "", "", "admin", "admin");
        NativeCaller.PPPPCameraControl(CAM, 0, 1);
        NativeCaller.PPPPCameraControl(CAM, 5, 0);
    }

    /** More, then add camera: the add screen the device list opens. */
    CameraAddActivity openAddCamera() throws Exception {
        list.findViewById(R.id.device_more).performClick();
        AppHost.pump(200);
        AppHost.latestDialog().findViewById(R.id.all_btn3).performClick();
        return (CameraAddActivity) AppHost.awaitNext(2000);
    }

    /** Add camera, search, the first camera found (IPCAM-1) with this password, OK; back in the list. */
    void addCamera(String password) throws Exception {
        CameraAddActivity add = openAddCamera();
        add.findViewById(R.id.cameraadd_search).performClick();
        AppHost.pump(300);
        ListView found = add.findViewById(R.id.cameraadd_list);
        shadowOf(found).populateItems();
        shadowOf(found).performItemClick(0);
        ((EditText) add.findViewById(R.id.cameraadd_pwd)).setText(password);
        add.findViewById(R.id.cameraadd_ok).performClick();
        backToTabs();
    }

    /** The tabs come to the front again, as when the screen on top of them closes. */
    void backToTabs() {
        new Instrumentation().callActivityOnPause(tabs);
        new Instrumentation().callActivityOnResume(tabs);
        AppHost.pump(300);
    }

    View cameraRow() {
        GridView grid = list.findViewById(R.id.main_menu_gridview);
        return grid.getChildAt(grid.getChildCount() - 1);
    }

    /** Taps the camera's button in the device list and waits for the live view's first frame. */
    MyFragment openLiveView() {
        cameraRow().findViewById(R.id.device_light_item_imageview2).performClick();
        waitFor(() -> live() != null && live().liveStarted);
        return live();
    }

    MyFragment live() {
        return (MyFragment) list.getFragmentManager().findFragmentById(R.id.frameLayout1);
    }

    /** Opens the screen behind one of the camera menu's buttons and lets it load. */
    Activity openFromMenu(int button) throws Exception {
        cameraMenu(button);
        Activity screen = AppHost.awaitNext(2000);
        AppHost.pump(300);
        return screen;
    }

    /** A long press on the camera's icon opens its menu; taps one of its buttons and returns the dialog shown then. */
    Dialog cameraMenu(int button) {
        cameraRow().findViewById(R.id.device_kind).performLongClick();
        AppHost.pump(200);
        AppHost.latestDialog().findViewById(button).performClick();
        AppHost.pump(200);
        return AppHost.latestDialog();
    }

    /** Lets the app run until done holds, at most five seconds; returns whether it came. */
    static boolean waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.pump(50);
        }
        return done.getAsBoolean();
    }

    /** What the camera heard after the first mark calls of NativeCaller.heard(). */
    static java.util.List<String> heardSince(int mark) {
        java.util.List<String> heard = NativeCaller.heard();
        return heard.subList(mark, heard.size());
    }

    static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5,
                    y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
