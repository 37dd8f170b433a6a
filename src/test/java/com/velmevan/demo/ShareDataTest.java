/*
 * Sends the seeded data to standIn's share endpoint and checks the line count. After the local
 * database is changed, it receives the data back and checks that the change is undone.
 */
package com.velmevan.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.oblator.swit.smartqlinker.AppHost;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 26: the device list goes to the other phone (the stand-in) and comes back from it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDataTest extends ConfigTab {

    @Test
    public void shareThenReceiveRestoresTheDeviceList() throws Exception {
        homeData();
        SmartConfigActivityDemo config = ConfigTab.open();
        config.findViewById(R.id.share_device_data_button).performClick();
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        // Makes standIn accept the transfer.
        standIn.share().receive();
        // Done once standIn holds as many lines as the screen counted and the progress text reads
        // the finish string.
        assertTrue(ConfigTab.await(5000, () -> standIn.share().lines().size() == config.lineCount
                && config.getString(R.string.finish).equals(config.progressText.getText().toString())));
        // Four lines, as many as the backup file of the same data holds.
        assertEquals(4, config.lineCount);
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);

        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        // These changes must be undone by the receive below.
        db.deleteControl(DIMMER);
        db.setName(LIGHT, "Hall", (byte) 0);
        db.deleteScene("Evening");

        config.findViewById(R.id.recever_device_data_button).performClick();
        // Waits for the screen to flag that a restart is due.
        assertTrue(ConfigTab.await(5000, () -> config.restartPending));
        ConfigTab.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.texts(AppHost.latestDialog().getWindow().getDecorView()).contains("Operation successful, please restart"));
        assertTrue(db.hasControlMac(DIMMER));
        assertEquals("Kitchen", db.getName1(LIGHT));
        assertTrue(db.hasScene("Evening"));
    }
}
