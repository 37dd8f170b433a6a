package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Job 7: control by kind; each control changes the device (the stand-in) and the cell shows what it reports. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {

    private static final String LIGHT = "ACCF23A10001";
    private static final String DIMMER = "ACCF23A10002";
    private static final String FAN = "ACCF23A10005";
    private static final String HEAT = "ACCF23A1000B";
    private static final String CURTAIN = "ACCF23A10008";
    private static final String ALARM = "ACCF23A10009";
    private static final String SOCKET = "ACCF23A10007";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    private int value(String mac) {
        return standIn.device(mac).value;
    }

    @Test
    public void eachKindsControlsChangeTheDeviceAndItsCell() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 3 0 L", DIMMER + " 4 0 D", FAN + " 5 0 F", HEAT + " 11 20 T",
                CURTAIN + " 8 1 C", ALARM + " 9 0 A");
        for (DeviceStandIn.Device d : standIn.devices()) {
            DeviceTab.addDevice(d.macString(), d.kind, d.value);
        }
        ListDeviceActivity list = DeviceTab.open();

        DeviceTab.tap(list, LIGHT, R.id.device_kind);
        // Value reads as one bit per channel, as DeviceGridTest notes for 5: the kind tap turns
        // the light from 0 to 7, all three on, and the second icon clears the channel-2 bit (2),
        // leaving 5.
        assertEquals(7, value(LIGHT));
        DeviceTab.tap(list, LIGHT, R.id.device_light_item_imageview2);
        assertEquals(5, value(LIGHT));
        assertEquals(R.drawable.new_item_light_off, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview2));
        assertEquals(R.drawable.new_item_light_on, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview3));

        SeekBar slider = (SeekBar) DeviceTab.cell(list, DIMMER).findViewById(R.id.device_dimmer_seekbar);
        float y = slider.getHeight() / 2f;
        // A press at half width dragged to 80 % and released; after 600 ms the device's value must
        // be above 60, and the slider must show exactly that reported value.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.5f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, slider.getWidth() * 0.8f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, slider.getWidth() * 0.8f, y, 0));
        AppHost.pump(600);
        assertTrue(value(DIMMER) > 60);
        assertEquals(value(DIMMER), ((SeekBar) DeviceTab.cell(list, DIMMER).findViewById(R.id.device_dimmer_seekbar)).getProgress());

        DeviceTab.tap(list, FAN, R.id.device_light_item_imageview2);
        assertEquals(60, value(FAN));
        assertEquals(R.drawable.feng_two_open, DeviceTab.icon(list, FAN, R.id.device_light_item_imageview2));

        DeviceTab.tap(list, HEAT, R.id.device_light_item_imageview3);
        // The heater starts at 20: the third icon raises it by one to 21, shown with a degree
        // sign, and the second icon turns it to 0, shown as OFF.
        assertEquals(21, value(HEAT));
        assertEquals("21 ℃", ((TextView) DeviceTab.cell(list, HEAT).findViewById(R.id.device_light_item_textview2)).getText().toString());
        DeviceTab.tap(list, HEAT, R.id.device_light_item_imageview2);
        assertEquals(0, value(HEAT));
        assertEquals("OFF", ((TextView) DeviceTab.cell(list, HEAT).findViewById(R.id.device_light_item_textview2)).getText().toString());

        DeviceTab.tap(list, CURTAIN, R.id.device_light_item_imageview3);
        // The curtain starts at 1, and its third icon sets it to 4.
        assertEquals(4, value(CURTAIN));
        assertEquals(R.drawable.curtain_open_close, DeviceTab.icon(list, CURTAIN, R.id.device_light_item_imageview3));

        // the alarm host's lock bit: set on the device, shown, then cleared in the list after 2 s
        DeviceTab.tap(list, ALARM, R.id.device_light_item_imageview3);
        assertEquals(0x80, value(ALARM));
        assertEquals(R.drawable.locker_open, DeviceTab.icon(list, ALARM, R.id.device_light_item_imageview3));
        // Three seconds cover the 2 s after which the list clears the lock bit and shows the
        // closed lock again.
        AppHost.pump(3000);
        assertEquals(R.drawable.locker_close, DeviceTab.icon(list, ALARM, R.id.device_light_item_imageview3));
    }

    @Test
    public void aSilentDeviceHoldsTheNextCommandUntilItsTimeout() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 1 0 L");
        DeviceTab.addDevice(LIGHT, 1, 0);
        DeviceTab.addDevice(SOCKET, 7, 0);
        ListDeviceActivity list = DeviceTab.open();

        DeviceTab.tap(list, SOCKET, R.id.device_kind);
        assertTrue(DeviceTab.waiting(list));
        // While the list waits on the socket, the light tap is held back, so the light stays at 0.
        DeviceTab.tap(list, LIGHT, R.id.device_kind);
        assertEquals(0, value(LIGHT));

        // Four seconds exceed the wait's timeout: the list stops waiting and shows the dotimeout
        // toast, after which the same tap reaches the light.
        AppHost.pump(4000);
        assertFalse(DeviceTab.waiting(list));
        assertEquals(list.getString(R.string.dotimeout), ShadowToast.getTextOfLatestToast());
        DeviceTab.tap(list, LIGHT, R.id.device_kind);
        assertEquals(1, value(LIGHT));
        assertEquals(R.drawable.new_item_light_on, DeviceTab.icon(list, LIGHT, R.id.device_light_item_imageview2));
    }

    @Test
    public void aTapWithoutNetworkLeavesLaterCommandsFree() throws Exception {
        standIn = DeviceTab.reset(LIGHT + " 1 0 L");
        DeviceTab.addDevice(LIGHT, 1, 0);
        ListDeviceActivity list = DeviceTab.open();
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved here so it can be restored after the tap made without one.
        NetworkInfo network = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        DeviceTab.tap(list, LIGHT, R.id.device_kind);
        // With no active network the tap sets no wait, so the next tap, made after the network is
        // restored, reaches the light.
        assertFalse(DeviceTab.waiting(list));
        shadowOf(cm).setActiveNetworkInfo(network);
        DeviceTab.tap(list, LIGHT, R.id.device_kind);
        assertEquals(1, value(LIGHT));
    }
}
