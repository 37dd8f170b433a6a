/*
 * For each device kind, opens WheelViewActivity directly with the extras SetTimeList would pass,
 * sets 10:20, turns the timer on, picks the kind's switch or alarm and saves. It then reads the
 * twelve timer bytes the standIn stored for that device. The check expects the on flag 0x80 at
 * byte 6 and the minute at byte 8, and it returns byte 7, the hour combined with the switch flag.
 * Each call of save adds a new device to the standIn, so the kinds do not share timers.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceStandIn;

/** Job 17 for each device kind: its own layout, switch listeners and save listener. */
@RunWith(RobolectricTestRunner.class)
public class TimerEditorTest {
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

    /** The editor as SetTimeList.openEditor starts it, for slot 2 of a device of this kind. */
    private WheelViewActivity open(int kind) {
        // The MAC ends in the kind as two hex digits, for example kind 11 gives "ACCF23A2000B", so
        // each kind has its own device.
        DeviceStandIn.Device device = new DeviceStandIn.Device(String.format("ACCF23A200%02X", kind), kind, "0", "");
        standIn.addDevice(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WheelViewActivity.class);
        intent.putExtra("settimeid", 2);
        intent.putExtra("mac", device.mac);
        intent.putExtra("kind", (byte) kind);
        intent.putExtra("name", new String[] { "One", "Two", "Three" });
        // Twelve zero bytes, so every slot starts empty.
        intent.putExtra("time", new byte[12]);
        intent.putExtra("netkind", (byte) 5);
        return AppHost.launch(WheelViewActivity.class, intent);
    }

    /** Sets 10:20, turns the timer on, sets the kind's switch or alarm, saves; returns the hour byte the device got. */
    private int save(int kind, int saveId, int enableId, java.util.function.Consumer<WheelViewActivity> choose) {
        WheelViewActivity editor = open(kind);
        // The wheels are set to hour 10 and minute 20; the minute shows up unchanged at byte 8.
        editor.hourWheel.setCurrentItem(10);
        editor.minuteWheel.setCurrentItem(20);
        editor.findViewById(enableId).performClick();
        choose.accept(editor);
        editor.findViewById(saveId).performClick();
        // Polls for up to 3 s while the device's answer is awaited; the assertion below catches a
        // save that never finished.
        TimerListTest.await(editor::isFinishing, 3000);
        assertTrue("kind " + kind, editor.isFinishing());
        byte[] slots = standIn.timers().slots(standIn.device(String.format("ACCF23A200%02X", kind)));
        assertEquals("kind " + kind, (byte) 0x80, slots[6]);
        assertEquals("kind " + kind, 20, slots[8]);
        // The mask reads the byte as unsigned, so 10 | 0x40 comes back as 74 and not as a negative
        // number.
        return slots[7] & 0xFF;
    }

    /**
     * This overload serves the kinds whose choice is a single click on a switch.
     */
    private int save(int kind, int switchId, int saveId, int enableId) {
        return save(kind, saveId, enableId, editor -> editor.findViewById(switchId).performClick());
    }

    /**
     * Kind 9 has no switch, so the home alarm is chosen in a dialog; the text check confirms the
     * choice reached the editor before the save.
     */
    private static void chooseHomeAlarm(WheelViewActivity editor) {
        editor.findViewById(R.id.shineiji_settime_dokind_image).performClick();
        AlertDialog dialog = (AlertDialog) AppHost.latestDialog();
        dialog.findViewById(R.id.alarm_at_home).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(100);
        assertEquals(editor.getString(R.string.home_alarm_name), editor.doKindText.getText().toString());
    }

    @Test
    public void eachKindsEditorSavesTimeAndItsSwitchFlag() {
        // Kinds 1 and 11, 4 and 16, and 7 and 14 share layouts and ids; the first switch is
        // expected to give 10 | 0x20 = 42 and the second 10 | 0x40 = 74.
        assertEquals(10 | 0x20, save(1, R.id.one_light_switch1, R.id.one_light_save, R.id.one_light_enble_settime_relativelayout));
        assertEquals(10 | 0x20, save(11, R.id.one_light_switch1, R.id.one_light_save, R.id.one_light_enble_settime_relativelayout));
        assertEquals(10 | 0x40, save(2, R.id.two_light_settime_switch2, R.id.two_light_settime_save, R.id.two_light_enble_settime_relativelayout));
        assertEquals(10 | 0x20, save(4, R.id.dimmer_switch1, R.id.save_dimmer, R.id.main_enable_settime_item_dimmer));
        assertEquals(10 | 0x20, save(16, R.id.dimmer_switch1, R.id.save_dimmer, R.id.main_enable_settime_item_dimmer));
        assertEquals(10 | 0x20, save(7, R.id.socket_switch1, R.id.socket_save, R.id.socket_enble_relativelayout));
        assertEquals(10 | 0x20, save(14, R.id.socket_switch1, R.id.socket_save, R.id.socket_enble_relativelayout));
        assertEquals(10 | 0x20, save(8, R.id.curtain_switch1, R.id.curtain_save, R.id.curtain_enable_relativelayout));
        assertEquals(10 | 0x20, save(5, R.id.fengshan_switch1, R.id.fengshan_save, R.id.fengshan_enable_relativelayout));
        // This overload takes the save and enable ids first, followed by the chooser.
        assertEquals(10 | 0x40, save(9, R.id.shineiji_settime_save, R.id.shineiji_settime_enable_relativelayout,
                TimerEditorTest::chooseHomeAlarm));
    }
}
