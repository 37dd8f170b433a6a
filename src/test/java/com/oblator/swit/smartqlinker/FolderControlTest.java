/*
 * Tests control of devices inside a folder screen, checking each result against the device state
 * held by DeviceStandIn. Each test calls folderWith, which starts DeviceStandIn, adds the Kitchen
 * row, enrols one device into it and opens the folder. After a click, the tests run queued
 * main-thread work with AppHost.pump so replies are handled before they assert on the device's
 * value or lock, the cell's drawables and the progress dialog. tearDown closes every activity,
 * then stops DeviceStandIn.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.DeviceStandIn;

/** Controlling devices inside a folder: sub-buttons, lock, the relay form, timeouts, the alarm host. */
@RunWith(RobolectricTestRunner.class)
public class FolderControlTest {
    DeviceStandIn standIn;

    /**
     * Adds the database row named Kitchen before enrolling, so the device is grouped under an
     * existing folder when openFolder loads the grid. With wifi false the network is left as
     * Robolectric gives it, which is what sends commands through the relay form.
     */
    Group1FolderActivity folderWith(boolean wifi, String mac, int kind) throws Exception {
        standIn = FolderTest.start(wifi);
        SmartQlinkerDatabase.getInstance().addDevice((byte) 10, new byte[6], (byte) 0, (byte) 0, (byte) 0, "Kitchen");
        FolderTest.enrol(mac, kind, "Kitchen");
        return FolderTest.openFolder("Kitchen");
    }

    @After
    public void tearDown() {
        // standIn is only set by folderWith, so every test here must call it or this tearDown
        // fails on a null field.
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void subButtonFlipsItsOwnBitAndLockIsShown() throws Exception {
        // The light is kind 3, with three sub-buttons, shown as imageview1 to imageview3.
        Group1FolderActivity folder = folderWith(true, FolderTest.LIGHT, 3);
        FolderTest.cell(folder, 0).findViewById(R.id.device_light_item_imageview2).performClick(); // second light
        AppHost.pump(600);
        // The value 2 is binary 010: bit 1 is the second light, and bits 0 and 2 stay clear, which
        // the two drawables below confirm.
        assertEquals(2, standIn.device(FolderTest.LIGHT).value);
        View cell = FolderTest.cell(folder, 0);
        assertEquals(R.drawable.new_item_light_on, FolderTest.drawn(cell, R.id.device_light_item_imageview2));
        assertEquals(R.drawable.new_item_light_off, FolderTest.drawn(cell, R.id.device_light_item_imageview1));
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.device_light_item_lock).getVisibility());

        // device_btn2 in the long-press menu is the lock; afterwards the device's lock flag is 1
        // and the cell's lock icon shows.
        FolderTest.deviceMenu(folder, 0).findViewById(R.id.device_btn2).performClick(); // lock
        AppHost.pump(600);
        assertEquals(1, standIn.device(FolderTest.LIGHT).lock);
        assertEquals(View.VISIBLE, FolderTest.cell(folder, 0).findViewById(R.id.device_light_item_lock).getVisibility());
        // deviceMenu long-presses again, so the label is read from a menu opened after the lock
        // took effect.
        Button lock = (Button) FolderTest.deviceMenu(folder, 0).findViewById(R.id.device_btn2);
        assertEquals(folder.getString(R.string.unlocklabel), lock.getText().toString());
    }

    @Test
    public void offWifiTheRelayFormIsSentAndItsReplyRead() throws Exception {
        // No Wi-Fi, so the socket (kind 7) must be reached through the relay form.
        Group1FolderActivity folder = folderWith(false, FolderTest.SOCKET, 7);
        FolderTest.cell(folder, 0).findViewById(R.id.device_kind).performClick();
        AppHost.pump(600);
        assertEquals(1, standIn.device(FolderTest.SOCKET).value);
        // A frame received by DeviceStandIn ("in ") must carry byte cc followed by the socket's
        // address bytes ac cf 23 a1 00 03.
        assertTrue(standIn.log().stream().anyMatch(line -> line.startsWith("in ") && line.contains(" cc ac cf 23 a1 00 03 ")));
        // A closed dialog and the remote network icon show the relay reply was read back.
        assertFalse(folder.progressDialog.isShowing());
        assertEquals(R.drawable.new_remote_line, FolderTest.drawn(FolderTest.cell(folder, 0), R.id.device_light_item_net));
    }

    @Test
    public void curtainTimeWithNoNetworkOnReturnIsNeitherSentNorCounted() throws Exception {
        Group1FolderActivity folder = folderWith(true, "ACCF23A10010", 16);
        ConnectivityManager cm = (ConnectivityManager) folder.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the pause and resume, so onResume sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(folder);
        system.callActivityOnResume(folder);
        FolderTest.deviceMenu(folder, 0).findViewById(R.id.device_btn10).performClick();
        DeviceTab.input(R.id.curtain_edit, "3");
        // listening stays false: no command went out, so no reply is awaited.
        assertFalse(folder.listening);
    }

    @Test
    public void unansweredCommandTimesOut() throws Exception {
        // No device in DeviceStandIn has this address, so the command gets no answer.
        Group1FolderActivity folder = folderWith(true, "ACCF23A100EE", 7); // no such device on the network
        FolderTest.cell(folder, 0).findViewById(R.id.device_kind).performClick();
        AppHost.pump(300);
        // At 300 ms the command is still waiting.
        assertTrue(folder.progressDialog.isShowing());
        // Advancing the main looper by 4 seconds runs the timeout path, which closes the dialog
        // and shows the dotimeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(folder.progressDialog.isShowing());
        assertEquals(folder.getString(R.string.dotimeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmReportPopsUpAndIsKeptInTheHistory() throws Exception {
        String mac = "ACCF23A10009";
        // Gives ShadowMediaPlayer media info for any source, so the alarm sound can be prepared
        // and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the alarm sound plays
        Group1FolderActivity folder = folderWith(true, mac, 9);
        // Value "8" sets bit 3 (0x08), the alarm bit.
        DeviceStandIn.Device host = new DeviceStandIn.Device(mac, 9, "8", "Alarm host"); // value bit 3: alarm
        // Bit 2 (0x04) is zone 3, which is read below as index 2 of the zero-based zone names.
        host.lock = 0x04; // zone bits: zone 3
        standIn.addDevice(host);
        // push makes DeviceStandIn report the host's state without a request.
        standIn.push(mac);
        AppHost.pump(300);
        Dialog popup = AppHost.latestDialog();
        String zone = SmartQlinkerDatabase.getInstance().getZoneNames(mac)[2];
        TextView zoneText = (TextView) popup.findViewById(R.id.alarm_info2);
        assertEquals(folder.getString(R.string.alarmzone) + zone, zoneText.getText().toString());
        assertTrue(folder.alarmPlayer.isPlaying());
        ((android.app.AlertDialog) popup).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick(); // look

        // On the alarm host cell, imageview1 opens the alarm history, which holds the one report
        // above.
        FolderTest.cell(folder, 0).findViewById(R.id.device_light_item_imageview1).performClick(); // alarm history
        ListView history = (ListView) AppHost.latestDialog().findViewById(R.id.alarm_datalist);
        assertEquals(1, history.getAdapter().getCount());
    }
}
