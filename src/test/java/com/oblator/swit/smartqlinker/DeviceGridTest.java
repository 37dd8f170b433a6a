package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceStandIn;

/** Job 6: the device grid from the start, refresh (search) adding what answers, live status and offline marks. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGridTest {

    private static final String LIGHT = "ACCF23A10001";
    private static final String DIMMER = "ACCF23A10002";
    private static final String SOCKET = "ACCF23A10007";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    @Test
    public void refreshFromTheStartListsTheDevicesAndFindsNewOnes() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 3 5 L", DIMMER + " 4 50 D");
        DeviceTab.wifi();
        Context app = RuntimeEnvironment.getApplication();
        // START is written as false into the same "start" preferences that AppHost.freshStart
        // gives the splash screen, before the splash is launched.
        app.getSharedPreferences("start", Context.MODE_PRIVATE).edit().putBoolean("START", false).commit();
        AppHost.launch(CC3XSplashScreen.class, new Intent(app, CC3XSplashScreen.class));
        // The splash leads on its own to the tab host, whose current page is the device list; the
        // list starts empty.
        LBTabActivity host = (LBTabActivity) AppHost.awaitNext(15000);
        ListDeviceActivity list = (ListDeviceActivity) host.currentActivity;
        assertEquals(0, list.deviceList.size());

        list.findViewById(R.id.device_reflash).performClick();
        AppHost.pump(2500);
        assertEquals("Devices(2)", list.titleText.getText().toString());
        assertEquals("[Light1, Light2, Light3]", AppHost.texts(DeviceTab.cell(list, LIGHT)).toString());
        // value 5: channels 1 and 3 on, 2 off
        assertEquals(R.drawable.new_item_light_on, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview1));
        assertEquals(R.drawable.new_item_light_off, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview2));
        assertEquals(R.drawable.new_item_light_on, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview3));
        assertEquals(50, ((SeekBar) DeviceTab.cell(list, DIMMER).findViewById(R.id.device_dimmer_seekbar)).getProgress());
        // On Wi-Fi, the dimmer's net icon is the local line.
        assertEquals(R.drawable.new_local_line, DeviceTab.icon(list, DIMMER, R.id.device_dimmer_net));

        standIn.addDevice(new DeviceStandIn.Device(SOCKET, 7, "1", "S"));
        list.findViewById(R.id.device_reflash).performClick();
        AppHost.pump(2500);
        assertEquals(3, list.deviceList.size());
        assertEquals(R.drawable.socke_open, DeviceTab.icon(list, SOCKET, R.id.device_light_item_imageview2));
        assertFalse(DeviceTab.waiting(list));

        // live status: another phone switched the light, the device reports on its own
        standIn.device(LIGHT).value = 2;
        // Value 2 swaps channels 1 and 2 of value 5, turning channel 1 off and channel 2 on, and
        // is pushed without any request from the app.
        standIn.push(LIGHT);
        AppHost.pump(500);
        assertEquals(R.drawable.new_item_light_off, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview1));
        assertEquals(R.drawable.new_item_light_on, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview2));
    }

    @Test
    public void refreshOffWifiQueriesEachDeviceAndMarksTheSilentOneOffline() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 3 1 L", DIMMER + " 4 70 D");
        DeviceTab.addDevice(LIGHT, 3, 0);
        DeviceTab.addDevice(DIMMER, 4, 0);
        DeviceTab.addDevice(SOCKET, 7, 0);
        ListDeviceActivity list = DeviceTab.open();

        list.findViewById(R.id.device_reflash).performClick();
        // Four seconds let the silent socket's query run out; the answering light shows the remote
        // line and the socket the offline line.
        AppHost.pump(4000);
        assertEquals(R.drawable.new_remote_line, DeviceTab.icon(list, LIGHT, R.id.device_light_item_net));
        assertEquals(R.drawable.new_item_light_on, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview1));
        assertEquals(70, ((SeekBar) DeviceTab.cell(list, DIMMER).findViewById(R.id.device_dimmer_seekbar)).getProgress());
        assertEquals(R.drawable.new_off_line, DeviceTab.icon(list, SOCKET, R.id.device_light_item_net));
        // A received line with cc after port 8866 shows that at least one query went that way, and
        // by then the list is no longer waiting.
        assertTrue(standIn.log().stream().anyMatch(line -> line.startsWith("in ") && line.contains(":8866 cc ")));
        assertFalse(DeviceTab.waiting(list));
    }
}
