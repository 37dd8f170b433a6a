/*
 * Checks two database rules directly on a newly built SmartQlinkerDatabase: the start-time offline
 * mark leaves folder rows alone, and a device is stored once by its MAC, a dongle starting with
 * PIN 123456.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database rules the start and the dongle gate rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static final byte[] LIGHT = { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, 0x01 };
    private static final byte[] DONGLE = { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, 0x0D };

    private SmartQlinkerDatabase db;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new database rather than keep the
        // previous test's.
        SmartQlinkerDatabase.instance = null;
        db = SmartQlinkerDatabase.getInstance();
    }

    private boolean add(int kind, byte[] mac, String macString) {
        return db.addDevice((byte) kind, mac, (byte) 0, (byte) 0, (byte) 0, macString);
    }

    @Test
    public void startMarksDevicesOfflineButNotFolders() {
        add(3, LIGHT, ListDeviceActivity.macToString(LIGHT));
        add(10, new byte[6], "Kitchen");
        // setNetKindAll(7) gives the light 7, while the kind-10 folder row keeps 5.
        db.setNetKindAll((byte) 7);
        assertEquals(7, db.getNetKind(ListDeviceActivity.macToString(LIGHT)));
        assertEquals(5, db.getNetKind("Kitchen"));
    }

    @Test
    public void aDeviceIsStoredOnceAndADongleStartsWithPin123456() {
        String dongle = ListDeviceActivity.macToString(DONGLE);
        assertFalse(db.groupHasThisKind((byte) 13));
        // The first addDevice for the dongle returns false and the repeat returns true; once it is
        // stored, its kind is found and its schedule bytes hold 1 to 6, the PIN.
        assertFalse(add(13, DONGLE, dongle));
        assertTrue(add(13, DONGLE, dongle));
        assertTrue(db.groupHasThisKind((byte) 13));
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, db.getScheduleByKind((byte) 13));
        assertArrayEquals(DONGLE, db.getMacByKind((byte) 13));

        // a kind with no row template is not stored
        add(99, LIGHT, ListDeviceActivity.macToString(LIGHT));
        assertFalse(db.hasControlMac(ListDeviceActivity.macToString(LIGHT)));
    }
}
