package com.velmevan.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DeviceStandIn;

/** Job 26: the device list goes to the other phone (the stand-in) and comes back from it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDataTest {

    static final String LIGHT = "ACCF23A10001";
    static final String DIMMER = "ACCF23A10002";

    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        ConfigTab.reset();
        standIn = AppHost.startStandIn(AppHost.defaultDevices());
    }

    @After
    public void tearDown() {
        ConfigTab.close(standIn);
    }

    /** Two devices, one renamed, and a scene holding the light. */
    static void homeData() {
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        db.addDevice((byte) 3, new byte[] { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 1 }, (byte) 0, (byte) 0, (byte) 0, LIGHT);
        db.addDevice((byte) 4, new byte[] { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 2 }, (byte) 50, (byte) 0, (byte) 0, DIMMER);
        db.setName(LIGHT, "Kitchen", (byte) 0);
        db.insertScene(1, "Evening", (byte) 1);
        db.insertDeviceRecord("Evening", new byte[] { 3, (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0, 1, 1, 5 });
    }

    @Test
    public void shareThenReceiveRestoresTheDeviceList() throws Exception {
        homeData();
        SmartConfigActivityDemo config = ConfigTab.open();
        config.findViewById(R.id.share_device_data_button).performClick();
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        standIn.share().receive();
        assertTrue(ConfigTab.await(5000, () -> standIn.share().lines().size() == config.lineCount
                && config.getString(R.string.finish).equals(config.progressText.getText().toString())));
        assertEquals(4, config.lineCount);
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);

        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        db.deleteControl(DIMMER);
        db.setName(LIGHT, "Hall", (byte) 0);
        db.deleteScene("Evening");

        config.findViewById(R.id.recever_device_data_button).performClick();
        assertTrue(ConfigTab.await(5000, () -> config.restartPending));
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.texts(AppHost.latestDialog().getWindow().getDecorView()).contains("Operation successful, please restart"));
        assertTrue(db.hasControlMac(DIMMER));
        assertEquals("Kitchen", db.getName1(LIGHT));
        assertTrue(db.hasScene("Evening"));
    }
}
