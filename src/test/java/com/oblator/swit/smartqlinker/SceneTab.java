package com.oblator.swit.smartqlinker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.DeviceStandIn;

/** The scene tests' way to the scenes tab: the tab host as the splash starts it, then its second tab. */
final class SceneTab {

    private SceneTab() {
    }

    /** Clears what the app keeps in statics between tests and gives the phone a mounted SD card. */
    static SmartQlinkerDatabase reset() {
        SmartQlinkerDatabase.instance = null;
        AppConfig.finished = false;
        CC3XSplashScreen.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("start", Context.MODE_PRIVATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return SmartQlinkerDatabase.getInstance();
    }

    /** A device as the device search stores it (kind, MAC, value). */
    static byte[] addDevice(SmartQlinkerDatabase db, String mac, int kind, int value) {
        byte[] b = new DeviceStandIn.Device(mac, kind, "0", "").mac;
        db.addDevice((byte) kind, b, (byte) value, (byte) 0, (byte) 0, mac);
        return b;
    }

    /** Starts the tab host with the splash's intent and taps the scenes tab. */
    static SenceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBTabActivity.class).putExtra("netkind", 1);
        LBTabActivity host = AppHost.launch(LBTabActivity.class, intent);
        host.findViewById(R.id.id_tab_address).performClick();
        AppHost.pump(200);
        SenceActivity scenes = (SenceActivity) host.currentActivity;
        // Robolectric answers getParent() from its shadow: give it the parent the framework set
        shadowOf(scenes).setParent((Activity) ReflectionHelpers.getField(scenes, "mParent"));
        return scenes;
    }

    /** The grid's cell at position, after a layout pass of a phone-sized screen. */
    static View cell(Activity screen, int gridId, int position) {
        GridView grid = (GridView) screen.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 760);
        return grid.getChildAt(position);
    }

    /** Presses the grid at (x, y), waits for the drag delay, moves to (toX, toY) and lets go. */
    static void drag(GridView grid, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // the press becomes a drag
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, toX, toY, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, toX, toY + 1, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, toY + 1, 0));
        AppHost.pump(50);
    }

    /** Types text into the input dialog shown last and confirms it. */
    static void input(String text) {
        AlertDialog dialog = (AlertDialog) AppHost.latestDialog();
        ((EditText) dialog.findViewById(R.id.input_editText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(50);
    }

    static void addScene(SenceActivity scenes, String name) {
        scenes.findViewById(R.id.add_sence_linerlayout).performClick();
        input(name);
    }

    /** Long-presses a scene's picture and picks a button of its menu (scene_btn1 edit, 2 picture, 3 delete). */
    static void menu(SenceActivity scenes, int position, int button) {
        cell(scenes, R.id.sence_gridview, position).findViewById(R.id.sence_kind).performLongClick();
        AppHost.latestDialog().findViewById(button).performClick();
    }

    /** The system's resume of the tab host when a screen it started ends. */
    static void resumeHost(SenceActivity scenes) {
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(scenes.getParent());
        AppHost.pump(50);
    }

    /** Opens the device editor of a scene from its menu, as the system starts it over the paused tab host. */
    static SenceEditerDeviceActivity edit(SenceActivity scenes, int position) throws Exception {
        menu(scenes, position, R.id.scene_btn1);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(scenes.getParent());
        return (SenceEditerDeviceActivity) AppHost.followNext();
    }

    /** Hands a finished screen's result to the tab host that started it, as the system does. */
    static void returnResult(Activity started, Activity host) {
        shadowOf(host).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }
}
