package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.DeviceStandIn;

/** Job 10: the alarm host's zone names, its alarm pop-up (sound, vibration, history) and its modes. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHostTest {

    private static final String ALARM = "ACCF23A10009";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /**
     * Sets the host's value to 0x08 with the given zone bits, pushes its state and pumps 500 ms so
     * the list handles the frame.
     */
    private void alarm(int zoneBits) throws Exception {
        standIn.device(ALARM).value = 0x08;
        standIn.device(ALARM).lock = zoneBits;
        standIn.push(ALARM);
        AppHost.pump(500);
    }

    @Test
    public void alarmFrameShowsThePopupWithTheZoneNameAndRecordsIt() throws Exception {
        standIn = DeviceTab.reset(ALARM + " 9 0 A");
        DeviceTab.addDevice(ALARM, 9, 0);
        SmartQlinkerDatabase.getInstance().insertZoneRecord(ALARM);
        // the phone plays any sound file (Robolectric's player knows none by itself)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ListDeviceActivity list = DeviceTab.open();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        DeviceTab.menu(list, ALARM, R.id.device_kind, R.id.device_btn4);
        DeviceTab.input(R.id.alarm_text_name3, "Door");
        // The third name field maps to index 2 of the stored zone names.
        assertEquals("Door", list.database.getZoneNames(ALARM)[2]);

        alarm(0x04);
        // Zone bit 0x04 is the third zone, so the pop-up shows "Door".
        Dialog popup = AppHost.latestDialog();
        assertTrue(popup.isShowing());
        assertTrue(AppHost.texts(popup.getWindow().getDecorView()).toString().contains("Door"));
        assertTrue(list.playing);
        assertTrue(shadowOf(vibrator).isVibrating());
        // a second alarm while the first still sounds opens no second pop-up
        alarm(0x01);
        assertSame(popup, AppHost.latestDialog());

        ((AlertDialog) popup).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.pump(100);
        assertFalse(list.playing);
        assertFalse(shadowOf(vibrator).isVibrating());
        Dialog history = AppHost.latestDialog();
        assertNotSame(popup, history);
        assertTrue(AppHost.texts(history.getWindow().getDecorView()).contains("Door"));

        // the alarm dialog sets the host's mode: away
        history.getWindow().findViewById(R.id.alarm_out_alarm).performClick();
        DeviceTab.press(R.id.alarm_ok);
        assertEquals(1, standIn.device(ALARM).value);
        assertEquals(R.drawable.out_alarm, DeviceTab.icon(list, ALARM, R.id.device_light_item_imageview1));
    }

    @Test
    public void withNoAlarmSetTheHeatAndLockStateOutlastARedraw() throws Exception {
        standIn = DeviceTab.reset(ALARM + " 9 144 A");
        DeviceTab.addDevice(ALARM, 9, 0x90);
        ListDeviceActivity list = DeviceTab.open();
        assertEquals(R.drawable.no_alarm, DeviceTab.icon(list, ALARM, R.id.device_light_item_imageview1));
        assertEquals(R.drawable.heat_open, DeviceTab.icon(list, ALARM, R.id.device_light_item_imageview2));
        assertEquals(R.drawable.locker_open, DeviceTab.icon(list, ALARM, R.id.device_light_item_imageview3));
    }
}
