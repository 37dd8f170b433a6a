/*
 * Tests the scene device editor SenceEditerDeviceActivity on a scene, Night, stored in setUp: two
 * IR blaster key rows and one light row. An alarm host is also registered but is not in the scene.
 * The test opens the editor, checks that the stored rows come back in itemChecked and itemValues,
 * sets the alarm host's mode through its dialog, follows the IR row to IrSceneActivity, saves, and
 * rereads the table with rows. A second edit left with back must leave the table as saved.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.oblator.irswitch.scene.IrSceneActivity;
import com.oblator.irswitch.scene.SceneManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.DeviceStandIn;

/** Job 20: the scene's device editor keeps IR keys and alarm-host modes through a reload and a save. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditTest {

    private static final String IR = "ACCF23A10006";
    private static final String ALARM = "ACCF23A10009";
    private DeviceStandIn standIn;
    private SmartQlinkerDatabase db;

    @Before
    public void setUp() throws Exception {
        db = SceneTab.reset();
        // SceneManager.scenes is static, so it is cleared to hold only the IR keys this editor
        // loads (two, asserted below).
        SceneManager.scenes = null;
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
        SceneTab.addDevice(db, IR, 6, 0);
        SceneTab.addDevice(db, ALARM, 9, 2);
        SceneTab.addDevice(db, "ACCF23A10001", 3, 0);
        // a saved scene: two keys of the IR blaster, then the light at state 5
        db.insertScene(0, "Night", (byte) 0);
        // rows reads column 0 as the kind and column 7 as the value: here kind 6 with key 11, then
        // key 12, then kind 3 with state 5.
        db.insertDeviceRecord("Night", new byte[] { 6, (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 6, 11, 5 });
        db.insertDeviceRecord("Night", new byte[] { 6, (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 6, 12, 5 });
        db.insertDeviceRecord("Night", new byte[] { 3, (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 1, 5, 5 });
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /** The scene's saved rows as "kind/value". */
    private List<String> rows(String scene) {
        List<String> out = new ArrayList<>();
        db.createDeviceTable(scene);
        // The table is named by the scene and quoted into the SQL; rows come back in stored order.
        try (Cursor c = db.database.rawQuery("select * from '" + scene + "'", null)) {
            while (c.moveToNext()) {
                out.add(c.getInt(0) + "/" + c.getInt(7));
            }
        } finally {
            db.closeDatabase();
        }
        return out;
    }

    private static View row(SenceEditerDeviceActivity editor, int position, int id) {
        // Returns a child view of the editor grid's cell at the given position.
        return SceneTab.cell(editor, R.id.sence_editer_list_main_menu_gridview, position).findViewById(id);
    }

    @Test
    public void savedIrKeysAndAlarmHostModeSurviveReloadAndSave() throws Exception {
        SenceActivity scenes = SceneTab.open();
        SenceEditerDeviceActivity editor = SceneTab.edit(scenes, 0);
        assertEquals(2, SceneManager.scenes.size());
        // Grid positions are 0 for the IR blaster (both keys share one row), 1 for the alarm host
        // and 2 for the light.
        assertTrue(editor.itemChecked[0]);
        assertEquals(5, editor.itemValues[2]);
        assertTrue(editor.itemChecked[2]);

        // alarm host: lock flag, then "out" in the mode dialog; cancel leaves the mode alone
        row(editor, 1, R.id.sence_light_checkBox).performClick();
        row(editor, 1, R.id.device_light_item_imageview3).performClick();
        row(editor, 1, R.id.device_light_item_imageview1).performClick();
        editor.alarmDialog.findViewById(R.id.alarm_no_alarm).performClick();
        editor.alarmDialog.findViewById(R.id.alarm_cancel).performClick();
        // Cancel after choosing alarm_no_alarm keeps the value at 0x82.
        assertEquals((byte) 0x82, editor.itemValues[1]);
        row(editor, 1, R.id.device_light_item_imageview1).performClick();
        assertEquals(View.VISIBLE, editor.homeAlarmIcon.getVisibility());
        editor.alarmDialog.findViewById(R.id.alarm_out_alarm).performClick();
        editor.alarmDialog.findViewById(R.id.alarm_ok).performClick();
        // alarm_out_alarm with ok changes the low bits from 2 to 1, while bit 0x80 stays set:
        // 0x81.
        assertEquals((byte) 0x81, editor.itemValues[1]);

        // the IR row hands its keys to the IR scene screen
        row(editor, 0, R.id.device_light_item_imageview2).performClick();
        Intent ir = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IrSceneActivity.class.getName(), ir.getComponent().getClassName());
        assertEquals(IR, ir.getStringExtra("irmac"));

        editor.findViewById(R.id.sence_title_save).performClick();
        // Save writes the rows in grid order; (byte) 0x81 is -127, so the alarm row reads
        // "9/-127".
        assertEquals(List.of("6/11", "6/12", "9/" + (byte) 0x81, "3/5"), rows("Night"));
        // Saving empties the static IR key list.
        assertEquals(0, SceneManager.scenes.size());

        // Back leaves the saved rows as they are
        SceneTab.resumeHost(scenes);
        editor = SceneTab.edit(scenes, 0);
        // The light is unchecked, but back discards the change, so the rows stay as saved.
        row(editor, 2, R.id.sence_light_checkBox).performClick();
        editor.findViewById(R.id.sence_title_back).performClick();
        assertEquals(List.of("6/11", "6/12", "9/" + (byte) 0x81, "3/5"), rows("Night"));
    }
}
