/*
 * Checks that a scene built in the device editor drives its checked devices to the chosen states,
 * that a device which never answers is sent to repeatedly, and that an empty scene sends nothing.
 * setUp clears the app's statics and database with SceneTab.reset, starts a DeviceStandIn with the
 * default devices and stores three devices in the database. Each test works the scenes tab through
 * the SceneTab helpers. It then counts the control frames the standIn logged through run and
 * controlFrames, and checks the values on both the standIn and the database.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.DeviceStandIn;

/** Jobs 20 and 21: put devices at chosen states into a scene, then run it against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SceneRunTest {

    /**
     * The three stored devices use these MAC strings, which also serve as keys for standIn.device
     * and db.getValue.
     */
    private static final String LIGHT = "ACCF23A10001";
    private static final String DIMMER = "ACCF23A10002";
    private static final String SOCKET = "ACCF23A10003";
    private DeviceStandIn standIn;
    private SmartQlinkerDatabase db;

    @Before
    public void setUp() throws Exception {
        // reset sets the cached database instance to null, so the devices added below go into the
        // instance that getInstance creates now.
        db = SceneTab.reset();
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
        // Kinds and starting values are light 3 and 0, dimmer 4 and 50, socket 7 and 1; the editor
        // lists them in this order as rows 0, 1 and 2.
        SceneTab.addDevice(db, LIGHT, 3, 0);
        SceneTab.addDevice(db, DIMMER, 4, 50);
        SceneTab.addDevice(db, SOCKET, 7, 1);
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    private static View row(SenceEditerDeviceActivity editor, int position) {
        return SceneTab.cell(editor, R.id.sence_editer_list_main_menu_gridview, position);
    }

    /** Taps a scene's name and waits for the waiting dialog to close; the number of control frames sent. */
    private int run(SenceActivity scenes, int position, long ms) {
        // The count taken before the tap is needed because setup traffic stays in the log; only
        // the difference belongs to this run.
        int before = controlFrames();
        SceneTab.cell(scenes, R.id.sence_gridview, position).findViewById(R.id.sence_name).performClick();
        long end = System.currentTimeMillis() + ms;
        // Pumps in 100 ms steps until the waiting dialog closes, bounded by wall-clock time, so a
        // dialog that never closes fails the assertFalse below rather than hanging.
        while (scenes.alarmDialogProgress.isShowing() && System.currentTimeMillis() < end) {
            AppHost.pump(100);
        }
        assertFalse(scenes.alarmDialogProgress.isShowing());
        return controlFrames() - before;
    }

    private int controlFrames() {
        // A line counts once if it starts with "in " and holds the byte sequence " 0e a0 10 ";
        // lines starting "out " are not counted.
        int n = 0;
        for (String line : standIn.log()) {
            n += line.startsWith("in ") && line.contains(" 0e a0 10 ") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void sceneEditedWithTwoDevicesRunsThemToTheirStates() throws Exception {
        SenceActivity scenes = SceneTab.open();
        SceneTab.addScene(scenes, "Dad's evening");
        SenceEditerDeviceActivity editor = SceneTab.edit(scenes, 0);
        assertEquals(List.of("Dad's evening", "Light1", "Light2", "Light3", "Dimmer", "Socket"),
                AppHost.texts(editor.getWindow().getDecorView()));
        ((CheckBox) row(editor, 0).findViewById(R.id.sence_light_checkBox)).setChecked(true);
        // Tapping the first and third switch images of the light row picks its state; after the
        // run the light is expected at 5.
        row(editor, 0).findViewById(R.id.device_light_item_imageview1).performClick();
        row(editor, 0).findViewById(R.id.device_light_item_imageview3).performClick();
        ((CheckBox) row(editor, 2).findViewById(R.id.sence_light_checkBox)).setChecked(true);
        // The socket row's second image is tapped; the socket starts at 1 and is expected at 0
        // after the run.
        row(editor, 2).findViewById(R.id.device_light_item_imageview2).performClick();
        editor.findViewById(R.id.sence_title_save).performClick();
        assertTrue(editor.isFinishing());
        // The system's resume of the tab host is replayed here, as it would be when the editor
        // ends.
        SceneTab.resumeHost(scenes);

        // Two devices were checked, so two control frames are expected; the unchecked dimmer keeps
        // its 50.
        assertEquals(2, run(scenes, 0, 3000));
        assertEquals(5, standIn.device(LIGHT).value);
        assertEquals(0, standIn.device(SOCKET).value);
        assertEquals(50, standIn.device(DIMMER).value);
        // The run writes the new values into the app's database as well as to the devices.
        assertEquals(5, db.getValue(LIGHT));
        assertEquals(0, db.getValue(SOCKET));
    }

    @Test
    public void deviceThatNeverReportsIsResentFiveTimesAndEmptySceneSendsNothing() throws Exception {
        // With the socket gone from the standIn, no reply comes for it.
        standIn.removeDevice(SOCKET);
        SenceActivity scenes = SceneTab.open();
        SceneTab.addScene(scenes, "Away");
        SceneTab.addScene(scenes, "Empty");
        SenceEditerDeviceActivity editor = SceneTab.edit(scenes, 0);
        ((CheckBox) row(editor, 2).findViewById(R.id.sence_light_checkBox)).setChecked(true);
        row(editor, 2).findViewById(R.id.device_light_item_imageview2).performClick();
        editor.findViewById(R.id.sence_title_save).performClick();
        SceneTab.resumeHost(scenes);

        // Six frames means the first send plus five resends; 8000 ms allows time for the retries.
        assertEquals(6, run(scenes, 0, 8000));

        // Clearing the dialog record lets the assertNull below prove that the empty scene opened
        // no dialog.
        ShadowDialog.reset();
        SceneTab.cell(scenes, R.id.sence_gridview, 1).findViewById(R.id.sence_kind).performClick();
        assertEquals("No device", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
