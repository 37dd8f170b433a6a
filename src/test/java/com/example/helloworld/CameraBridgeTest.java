/*
 * Robolectric tests of the bridge service's alarm handling: one runs the whole app, arms the
 * camera's alarm from the live view and waits for an alarm-log row and a broadcast; the other
 * calls the service's alarm call-back directly. setUp clears static state left by earlier tests,
 * and tearDown ends the screens only when a test built them.
 */
package com.example.helloworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import object.p2pipcam.db.CameraDbManager;
import object.p2pipcam.system.CameraRegistry;

/** Job 31: the bridge service the device list starts, and the camera's alarm push stored and broadcast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraBridgeTest {
    /**
     * Stays null in the test that runs the service alone, without the app.
     */
    private CameraScreens app;

    @Before
    public void setUp() throws Exception {
        CameraScreens.reset();
    }

    @After
    public void tearDown() {
        if (app != null) {
            app.after();
        }
    }

    @Test
    public void armedCameraAlarmIsLoggedAndBroadcast() throws Exception {
        // The rule is driven by hand because only this test needs the app started.
        app = new CameraScreens();
        app.before();
        assertTrue("the device list started the bridge", CameraRegistry.serviceRunning);
        app.addCamera("admin");
        MyFragment live = app.openLiveView();
        live.rootView.findViewById(R.id.ptz_alerm).performClick();
        AppHost.pump(200);
        // The alarm button opens a popup; its on button arms the camera.
        live.alarmPopup.getContentView().findViewById(R.id.button_alerm_on).performClick();
        CameraDbManager db = CameraDbManager.getInstance(app.list);
        // Polls for up to five seconds, pumping 50 ms at a time, until a log row for CAM appears.
        assertTrue(CameraScreens.waitFor(() -> db.queryAlarmLogs(CameraScreens.CAM).getCount() > 0));

        Cursor log = db.queryAlarmLogs(CameraScreens.CAM);
        log.moveToFirst();
        String motion = app.list.getString(R.string.alerm_motion_alarm);
        assertEquals(motion, log.getString(log.getColumnIndex("content")));
        // 19 characters is the length of a yyyy-MM-dd HH:mm:ss time.
        assertEquals(19, log.getString(log.getColumnIndex("createtime")).length());
        log.close();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The alarm broadcast is expected to be the latest one sent.
        Intent alarm = sent.get(sent.size() - 1);
        assertEquals("camera_alarm_action", alarm.getAction());
        assertEquals(motion, alarm.getStringExtra("content"));
        // IPCAM-1 is the name the search gave the camera that addCamera stored.
        assertEquals("IPCAM-1", alarm.getStringExtra("cam_name"));
    }

    @Test
    public void onlyMotionAndInputAlarmsAreRaised() {
        OblatorBridgeService bridge = Robolectric.setupService(OblatorBridgeService.class);
        // Of these two call-back codes exactly one must give a log row, holding the input alarm
        // text.
        bridge.CallBack_AlarmNotify(CameraScreens.CAM, 2);
        bridge.CallBack_AlarmNotify(CameraScreens.CAM, 3);
        // A null id reads every camera's log rows.
        Cursor log = CameraDbManager.getInstance(bridge).queryAlarmLogs(null);
        assertEquals(1, log.getCount());
        log.moveToFirst();
        assertEquals(bridge.getString(R.string.alerm_gpio_alarm), log.getString(log.getColumnIndex("content")));
        log.close();
    }
}
