/*
 * Checks the area setting of the config screen in two passes over the same seeded data. The first
 * pass is cancelled and must leave area 0 and every row in place. The second is confirmed to area
 * 7 and must empty the device and scene tables, then relaunch the splash screen. Each pass reopens
 * the area dialog from its row, because ConfigTab.inDialog reads only the dialog shown last.
 */
package com.velmevan.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.oblator.swit.smartqlinker.CC3XSplashScreen;
import com.oblator.swit.smartqlinker.R;
import com.oblator.swit.smartqlinker.SmartQlinkerDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: a new area wipes the data and restarts at the splash screen; cancelling the warning changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class AreaChangeTest extends ConfigTab {

    @Test
    public void areaChangeWipesAndReturnsToSplash() throws Exception {
        // Seeds the rows that the confirmed change must remove, before the screen opens.
        homeData();
        SmartConfigActivityDemo config = ConfigTab.open();
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        assertEquals(config.getString(R.string.areaasia), ((TextView) config.findViewById(R.id.device_area)).getText().toString());

        config.findViewById(R.id.device_erea_relativelayout).performClick();
        ConfigTab.inDialog(R.id.area_btn1).performClick();
        ConfigTab.inDialog(R.id.changearea_cancel).performClick();
        // Picking button 1 and then cancelling keeps the index at 0.
        assertEquals(0, CC3XSplashScreen.getCurrentArea());
        assertTrue(db.hasControlMac(LIGHT));

        config.findViewById(R.id.device_erea_relativelayout).performClick();
        ConfigTab.inDialog(R.id.area_btn7).performClick();
        ConfigTab.inDialog(R.id.changearea_ok).performClick();
        assertEquals(7, CC3XSplashScreen.getCurrentArea());
        assertFalse(db.hasControlMac(LIGHT));
        assertFalse(db.hasControlMac(DIMMER));
        assertFalse(db.hasScene("Evening"));
        // Only dismissing this last dialog starts the splash screen and finishes the config
        // screen.
        ConfigTab.inDialog(R.id.backup_ok).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CC3XSplashScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(config.isFinishing());
    }
}
