/*
 * Runs the splash screen with a kind-13 dongle stored in the database and answers the dialogs it
 * shows. awaitDialog pumps the looper until a new showing dialog appears, and answer types into
 * one field, confirms and waits for the next, so each step sees the dialog the previous answer led
 * to. The first test expects only the PIN the DeviceStandIn dongle reports to lead to
 * GuideActivity. The second, with no dongle in DeviceStandIn, edits the dongle's MAC and PIN and
 * expects the splash to restart.
 */
package com.oblator.swit.smartqlinker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.oblator.help.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.DeviceStandIn;

/** Job 2: with a dongle stored, the start checks the PIN it reports; a silent dongle leads to the change-dongle-info dialog. */
@RunWith(RobolectricTestRunner.class)
public class DongleGateTest {

    private static final byte[] DONGLE = { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, 0x0D };

    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppHost.freshStart();
        // the dongle as a device search stores it (its row starts with PIN 123456)
        SmartQlinkerDatabase.getInstance().addDevice((byte) 13, DONGLE, (byte) 0, (byte) 0, (byte) 0,
                ListDeviceActivity.macToString(DONGLE));
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
        standIn.stop();
    }

    /**
     * Polls in 100 ms steps for the newest dialog that is showing and is not old, and returns null
     * when ms runs out; the cast assumes each such dialog is an AlertDialog.
     */
    private static AlertDialog awaitDialog(Dialog old, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            AppHost.pump(100);
            Dialog shown = AppHost.latestDialog();
            if (shown != null && shown != old && shown.isShowing()) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    private static AlertDialog answer(AlertDialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return awaitDialog(dialog, 1000);
    }

    @Test
    public void onlyThePinTheDongleReportsOpensTheApp() throws Exception {
        standIn.addDevice(new DeviceStandIn.Device(ListDeviceActivity.macToString(DONGLE), 13, "654321", "Dongle"));
        AppHost.launch(CC3XSplashScreen.class, new Intent());
        // The 15 s bound covers the start's work before the PIN dialog shows.
        AlertDialog pin = awaitDialog(null, 15000);
        assertNotNull(pin);

        // Five digits are refused for their length. 123456, the PIN in the stored row, is refused
        // because the dongle reports 654321. Each refusal brings back a fresh dialog for another
        // try.
        pin = answer(pin, R.id.pwd_editText, "65432");
        assertEquals("Enter the six-digit password", ShadowToast.getTextOfLatestToast());
        pin = answer(pin, R.id.pwd_editText, "123456");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNotNull(pin);

        answer(pin, R.id.pwd_editText, "654321");
        assertTrue(AppHost.awaitNext(2000) instanceof GuideActivity);
        // The accepted PIN is stored as its digits, so 654321 becomes bytes 6, 5, 4, 3, 2, 1.
        assertArrayEquals(new byte[] { 6, 5, 4, 3, 2, 1 }, SmartQlinkerDatabase.getInstance().getScheduleByKind((byte) 13));

        // the PIN is kept: the next start goes on without asking
        AppHost.closeAll();
        AppHost.launch(CC3XSplashScreen.class, new Intent());
        assertTrue(AppHost.awaitNext(15000) instanceof GuideActivity);
    }

    @Test
    public void silentDongleLetsTheUserChangeItsInfo() throws Exception {
        // No dongle was added to DeviceStandIn here, so the start hears nothing and shows a
        // failure dialog; confirming it opens the change dialog.
        CC3XSplashScreen splash = AppHost.launch(CC3XSplashScreen.class, new Intent());
        AlertDialog failed = awaitDialog(null, 15000);
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog change = awaitDialog(failed, 1000);

        ((EditText) change.findViewById(R.id.pwddog_editText2)).setText("ACCF23A1000E");
        // A four-digit PIN gives the Wrong length toast and a new dialog, so the MAC must be typed
        // again.
        AlertDialog again = answer(change, R.id.pwddog_editText1, "2468");
        assertEquals("Wrong length", ShadowToast.getTextOfLatestToast());
        assertNotSame(change, again);

        ((EditText) again.findViewById(R.id.pwddog_editText2)).setText("ACCF23A1000E");
        answer(again, R.id.pwddog_editText1, "246810");
        // On a valid six-digit PIN the splash finishes and starts itself again. The row now holds
        // the digits 2, 4, 6, 8, 1, 0 and the MAC parsed from ACCF23A1000E, whose last byte is
        // 0x0E.
        assertTrue(splash.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CC3XSplashScreen.class.getName(), restart.getComponent().getClassName());
        SmartQlinkerDatabase db = SmartQlinkerDatabase.getInstance();
        assertArrayEquals(new byte[] { 2, 4, 6, 8, 1, 0 }, db.getScheduleByKind((byte) 13));
        assertArrayEquals(new byte[] { (byte) 0xAC, (byte) 0xCF, 0x23, (byte) 0xA1, 0x00, 0x0E }, db.getMacByKind((byte) 13));
    }
}
