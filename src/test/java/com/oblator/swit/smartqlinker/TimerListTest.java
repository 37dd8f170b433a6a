/*
 * Checks SetTimeList and WheelViewActivity against the standIn. The list must show timers read
 * from the device, and an edited slot must reach the device bytes and come back on reopening. A
 * device that is gone must lead to failure toasts, with the list falling back to stored values.
 * With net kind 6, frames must still carry the timers. setUp stores the light in the database and
 * gives slot 0 a timer on the standIn. Each screen's DeviceConnection is gathered in connections
 * so that tearDown can stop them. TimerEditorTest also uses await.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.DeviceStandIn;

/** Jobs 16 and 17: the timer list of a device and its editor, against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TimerListTest {
    private static final String LIGHT = "ACCF23A10001";
    private DeviceStandIn standIn;
    private DeviceStandIn.Device light;
    private SmartQlinkerDatabase db;
    /**
     * Gathers every list and editor connection the tests open so that tearDown can stop each one.
     */
    private final List<DeviceConnection> connections = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.freshStart();
        db = SmartQlinkerDatabase.getInstance();
        light = standIn.device(LIGHT);
        // The light is stored as kind 3 with value 0, under the MAC bytes the standIn gave it.
        db.addDevice((byte) 3, light.mac, (byte) 0, (byte) 0, (byte) 0, LIGHT);
        // slot 0 as another phone left it: on, Monday and Wednesday, 07:30
        standIn.timers().setSlots(light, new byte[] { (byte) 0x85, 7, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
    }

    @After
    public void tearDown() {
        // the list and the editor free port 8866 only when left by their own buttons
        for (DeviceConnection c : connections) {
            c.stopAll();
        }
        AppHost.closeAll();
        standIn.stop();
    }

    /** The list as the device menu's SetTimeClickListener opens it. */
    private SetTimeList openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetTimeList.class);
        // The list gets the MAC as bytes, looked up from the database by its string form.
        intent.putExtra("mac", db.getMacByString(LIGHT));
        SetTimeList list = AppHost.launch(SetTimeList.class, intent);
        connections.add(list.connection);
        return list;
    }

    /** Long-presses the device in the device list and picks a menu entry; returns the screen it opens. */
    public static Activity fromDeviceMenu(int entry) throws Exception {
        // The device list is launched alone here, so the resume and pause that the tab host would
        // give it are called by hand.
        ListDeviceActivity devices = AppHost.launch(ListDeviceActivity.class, new Intent());
        devices.myOnResume(); // the tab host's resume
        AppHost.pump(200);
        ((GridView) devices.findViewById(R.id.main_menu_gridview)).getChildAt(0).findViewById(R.id.device_kind).performLongClick();
        AppHost.latestDialog().findViewById(entry).performClick();
        devices.myOnPause(); // the tab host pauses when the next screen comes up
        // followNext returns the screen that the menu entry started.
        return AppHost.followNext();
    }

    public static void await(BooleanSupplier done, long ms) {
        // Returns quietly at the timeout; callers assert the condition afterwards, so a timeout
        // shows up as an assertion failure.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.pump(100);
        }
    }

    private static List<String> texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    private WheelViewActivity openEditor(SetTimeList list, int row) throws Exception {
        list.findViewById(row).performClick();
        // Waits up to 2 s for the editor that the row click started.
        WheelViewActivity editor = (WheelViewActivity) AppHost.awaitNext(2000);
        connections.add(editor.connection);
        return editor;
    }

    @Test
    public void listShowsDeviceTimersAndAnEditedTimerComesBackFromTheDevice() throws Exception {
        SetTimeList list = (SetTimeList) fromDeviceMenu(R.id.device_btn1);
        connections.add(list.connection);
        // 07:30 shows up once the device's answer for slot 0 has been read.
        await(() -> texts(list).contains("07:30"), 3000);
        // The title comes first, then slot 0's time, days and state, then slot 1's empty defaults:
        // 00:00, Once, Off.
        assertEquals(List.of("Timer", "07:30", "Repeat: Mon Wed", "On", "00:00", "Once", "Off"),
                texts(list).subList(0, 7));
        assertFalse(list.progressShowing);

        // The second row's timer takes bytes 3 to 5 of the twelve.
        WheelViewActivity editor = openEditor(list, R.id.list_item_set_time2);
        editor.hourWheel.setCurrentItem(21);
        editor.minuteWheel.setCurrentItem(5);
        editor.findViewById(R.id.main_week_repeat_item).performClick();
        AlertDialog week = (AlertDialog) AppHost.latestDialog();
        // The week dialog's second and fifth entries are expected to give Tuesday and Friday,
        // which the byte 0x92 below carries.
        week.findViewById(R.id.sence_week_relativelayout2).performClick();
        week.findViewById(R.id.sence_week_relativelayout5).performClick();
        week.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(100);
        editor.findViewById(R.id.main_enable_settime_item).performClick();
        // The second switch puts the flag 0x40 on the hour byte.
        editor.findViewById(R.id.Light_switch2).performClick();
        editor.findViewById(R.id.save).performClick();
        await(editor::isFinishing, 3000);

        assertTrue(editor.isFinishing());
        // on, Tuesday and Friday; 21 with the second switch's flag; 05
        assertArrayEquals(new byte[] { (byte) 0x85, 7, 30, (byte) 0x92, 21 | 0x40, 5, 0, 0, 0, 0, 0, 0 },
                standIn.timers().slots(light));

        // With the stored schedules cleared, 21:05 can only come from a new device query.
        db.setAllSchedules(light.mac, new byte[12]); // what the list shows next comes from the device
        // Leaving through the back button frees the list's port before it is opened again.
        list.findViewById(R.id.main_set_time_list_back).performClick();
        AppHost.closeAll();
        SetTimeList again = (SetTimeList) fromDeviceMenu(R.id.device_btn1);
        connections.add(again.connection);
        await(() -> texts(again).contains("21:05"), 3000);
        // Items 4 to 6 are the second row, now holding the edited timer.
        assertEquals(List.of("21:05", "Repeat: Tue Fri", "On"), texts(again).subList(4, 7));
    }

    @Test
    public void unansweredQueryAndSaveEndInTheirFailureMessages() throws Exception {
        SetTimeList list = openList();
        await(() -> texts(list).contains("07:30"), 3000);
        WheelViewActivity editor = openEditor(list, R.id.list_item_set_time1);
        // The device is removed after the editor opens, so the save gets no answer.
        standIn.removeDevice(LIGHT);
        editor.hourWheel.setCurrentItem(9);
        editor.findViewById(R.id.save).performClick();
        // The wait indicator is up straight after the click; it comes down again once the save has
        // failed.
        assertTrue(editor.waitShowing);
        await(() -> !editor.waitShowing, 8000);

        assertEquals(editor.getString(R.string.settimefail), ShadowToast.getTextOfLatestToast());
        // After a failed save the editor stays open, and it is left through its cancel button.
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.cancel).performClick();

        // the list falls back to what the phone stored from the last answer
        SetTimeList again = openList();
        await(() -> !again.progressShowing, 8000);
        assertEquals(again.getString(R.string.checkfail), ShadowToast.getTextOfLatestToast());
        // Item 1 is slot 0's time, so the list still shows 07:30 from the answer stored during the
        // first opening.
        assertEquals("07:30", texts(again).get(1));
    }

    @Test
    public void relayFramesCarryTheTimersBothWays() throws Exception {
        // Net kind 6 is the case this test runs: the list and the editor must still read and write
        // the timers.
        db.setNetKind(LIGHT, (byte) 6);
        SetTimeList list = openList();
        await(() -> texts(list).contains("07:30"), 3000);
        assertEquals("Repeat: Mon Wed", texts(list).get(2));

        // The fourth row's timer takes bytes 9 to 11.
        WheelViewActivity editor = openEditor(list, R.id.list_item_set_time4);
        editor.hourWheel.setCurrentItem(6);
        editor.minuteWheel.setCurrentItem(45);
        editor.findViewById(R.id.main_enable_settime_item).performClick();
        editor.findViewById(R.id.save).performClick();
        await(editor::isFinishing, 3000);

        byte[] slots = standIn.timers().slots(light);
        // Expects the on flag with no days, hour 6 with no switch flag, and minute 45.
        assertArrayEquals(new byte[] { (byte) 0x80, 6, 45 }, java.util.Arrays.copyOfRange(slots, 9, 12));
        // Requires at least one line the standIn received that contains the byte " cc ".
        assertTrue(standIn.log().stream().anyMatch(l -> l.startsWith("in ") && l.contains(" cc ")));
    }
}
