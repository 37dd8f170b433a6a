/*
 * Tests the alarm pop-up on the scenes tab SenceActivity. setUp resets the database through
 * SceneTab, adds an alarm host at ALARM (kind 9, value "0") to DeviceStandIn and the database with
 * a zone record, and gives ShadowMediaPlayer media info so the alarm sound can play. report sets
 * the host's value and zone byte in DeviceStandIn and pushes them unasked. alarmRows counts the
 * alarm records stored for the host.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.DeviceStandIn;

/** Job 22: an alarm frame of the alarm host pops up on the scenes tab, once, with its zone, sound and record. */
@RunWith(RobolectricTestRunner.class)
public class SceneAlarmTest {

    private static final String ALARM = "ACCF23A10009";
    private DeviceStandIn standIn;
    private SmartQlinkerDatabase db;

    @Before
    public void setUp() throws Exception {
        db = SceneTab.reset();
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
        standIn.addDevice(new DeviceStandIn.Device(ALARM, 9, "0", "Alarm host"));
        SceneTab.addDevice(db, ALARM, 9, 0);
        db.insertZoneRecord(ALARM);
        // MediaInfo(1000, 0) describes a 1000 ms sound with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /** The alarm host reports on its own: value bit 0x08 is the alarm, the next byte the zone mask. */
    private void report(int value, int zones) throws Exception {
        // Clearing ShadowDialog makes getLatestDialog null unless this report opens a dialog.
        ShadowDialog.reset();
        DeviceStandIn.Device host = standIn.device(ALARM);
        host.value = value;
        // The device's lock field carries the zone mask byte in the pushed state.
        host.lock = zones;
        standIn.push(ALARM);
        AppHost.pump(300);
    }

    private int alarmRows() {
        // createAlarmTable makes sure the table exists before the query; the cursor is closed by
        // try-with-resources before the finally block closes the database.
        db.createAlarmTable();
        try (Cursor c = db.database.rawQuery("select * from alarm where macalarm = ?", new String[] { ALARM })) {
            return c.getCount();
        } finally {
            db.closeDatabase();
        }
    }

    @Test
    public void alarmFramePopsUpOnceWithZoneAndLooksAtTheDevice() throws Exception {
        SenceActivity scenes = SceneTab.open();
        // Value 0 lacks bit 0x08, so a zone mask alone opens nothing.
        report(0x00, 0x04);
        assertNull(ShadowDialog.getLatestDialog());

        // Bit 0x08 is the alarm, and zone mask 0x04 (bit 2) names Zone3.
        report(0x08, 0x04);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(scenes.getString(R.string.alarmshineiji) + db.getName1(ALARM), ((TextView) popup.findViewById(R.id.alarm_info1)).getText().toString());
        assertEquals(scenes.getString(R.string.alarmzone) + "Zone3", ((TextView) popup.findViewById(R.id.alarm_info2)).getText().toString());
        assertTrue(scenes.alarmPlayer.isPlaying());
        assertTrue(shadowOf((Vibrator) scenes.getSystemService(Vibrator.class)).isVibrating());
        // The report is stored once in the alarm table.
        assertEquals(1, alarmRows());

        // the same host again shows nothing until its flag is cleared
        report(0x08, 0x01);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, alarmRows());

        // The positive button stops the sound and starts ListDeviceActivity so the device can be
        // looked at.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(50);
        assertFalse(scenes.alarmPlayer.isPlaying());
        Intent look = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListDeviceActivity.class.getName(), look.getComponent().getClassName());
    }
}
