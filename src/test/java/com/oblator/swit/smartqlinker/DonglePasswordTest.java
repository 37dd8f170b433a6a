/*
 * Changes and checks the dongle's password from the list tab, with DeviceStandIn's dongle at PIN
 * 123456 and the database row holding the same digits. change taps the dongle's cell and fills the
 * old and new fields of the dialog that opens, so each call is one attempt.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Job 11: the kind-13 dongle's six-digit password: change (cmd 36) and the check before its removal. */
@RunWith(RobolectricTestRunner.class)
public class DonglePasswordTest {

    private static final String DONGLE = "ACCF23A1000D";

    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    private void change(ListDeviceActivity list, String oldPin, String newPin) {
        DeviceTab.tap(list, DONGLE, R.id.device_kind);
        DeviceTab.input(R.id.old_pwd_editText, oldPin, R.id.new_pwd_editText, newPin);
    }

    @Test
    public void wrongPasswordsAreRefusedAndTheRightOneChangesAndRemoves() throws Exception {
        standIn = DeviceTab.reset(DONGLE + " 13 123456 P");
        DeviceTab.addDevice(DONGLE, 13, 0);
        // Stored as one digit per byte, matching the 123456 that DeviceStandIn holds.
        SmartQlinkerDatabase.getInstance().setScheduleByKind((byte) 13, new byte[] { 1, 2, 3, 4, 5, 6 });
        ListDeviceActivity list = DeviceTab.open();

        change(list, "111111", "654321");
        assertEquals(list.getString(R.string.pwdwrong), ShadowToast.getTextOfLatestToast());
        change(list, "12345", "654321");
        assertEquals(list.getString(R.string.sixpwd), ShadowToast.getTextOfLatestToast());
        // No logged frame holds these bytes (hex 24 is 36), so neither refused attempt reached the
        // dongle.
        assertFalse(standIn.log().stream().anyMatch(line -> line.contains(" a0 24 ")));
        assertEquals("123456", standIn.device(DONGLE).getPin());

        change(list, "123456", "654321");
        assertEquals("654321", standIn.device(DONGLE).getPin());
        // A right old PIN changes it on both sides: the dongle reports 654321 and the row holds
        // its digits.
        assertArrayEquals(new byte[] { 6, 5, 4, 3, 2, 1 }, list.database.getScheduleByKind((byte) 13));
        assertEquals(list.getString(R.string.pwdfinish), ShadowToast.getTextOfLatestToast());

        // removing the dongle asks for its password: the old one is refused, the new one removes it
        DeviceTab.menu(list, DONGLE, R.id.device_kind, R.id.picturedelete_btn2);
        DeviceTab.input(R.id.input_editText, "123456");
        assertEquals(list.getString(R.string.pwdwrong), ShadowToast.getTextOfLatestToast());
        // The refused removal leaves the dongle in row 0.
        assertEquals(0, DeviceTab.row(list, DONGLE));
        DeviceTab.menu(list, DONGLE, R.id.device_kind, R.id.picturedelete_btn2);
        DeviceTab.input(R.id.input_editText, "654321");
        assertEquals(0, list.deviceList.size());
        assertFalse(list.database.hasControlMac(DONGLE));
    }
}
